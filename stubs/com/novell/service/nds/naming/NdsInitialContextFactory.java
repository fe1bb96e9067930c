/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone: a small
 * in-memory NDS tree read from the plain-text file that Context.PROVIDER_URL names. The format is
 * described at the top of stubs/example.tree.
 */
package com.novell.service.nds.naming;

import com.novell.service.nds.NdsBoolean;
import com.novell.service.nds.NdsCounter;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsInterval;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectACL;
import com.novell.service.nds.NdsPath;
import com.novell.service.nds.NdsTime;
import com.novell.service.nds.NdsTypedName;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.InitialContextFactory;

public class NdsInitialContextFactory implements InitialContextFactory {

  /**
   * Reads the tree and returns its root context. A proxy over DirContext keeps the context to
   * lookup, getAttributes, search and close; any other call throws OperationNotSupportedException.
   */
  public Context getInitialContext(Hashtable environment) throws NamingException {
    final Map tree = read((String)environment.get(Context.PROVIDER_URL));
    return (Context)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DirContext.class},
        (proxy, method, args) -> {
          int count = args == null ? 0 : args.length;
          if (method.getName().equals("lookup") && count == 1) {
            return find(tree, args[0].toString());
          }
          // InitialDirContext.getAttributes(name) asks for all of them with null ids.
          if (method.getName().equals("getAttributes") && count == 2 && args[1] == null) {
            return find(tree, args[0].toString()).getAttributes();
          }
          if (method.getName().equals("search") && count == 3 && args[2] instanceof SearchControls) {
            return search(tree, args[0].toString(), (String)args[1]);
          }
          // The tree is held in memory, so closing has nothing to release.
          if (method.getName().equals("close") && count == 0) {
            return null;
          }
          throw new OperationNotSupportedException(method.getName());
        });
  }

  /**
   * Reads the tree file into a map of full name to NdsObject, in the file's order. The root,
   * "[Root]" in the file, is named "". An unreadable file is an unreachable tree.
   */
  private static Map read(String file) throws NamingException {
    if (file == null) {
      throw new CommunicationException("No tree is named by " + Context.PROVIDER_URL);
    }
    Map tree = new LinkedHashMap();
    try (BufferedReader in = new BufferedReader(new FileReader(file))) {
      Attributes attributes = null;
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (line.trim().length() == 0 || line.startsWith("#")) {
          continue;
        }
        String name = line.substring(0, line.indexOf(": "));
        String value = line.substring(name.length() + 2).trim();
        if (name.equals("dn")) {
          attributes = new BasicAttributes(true);
          tree.put(value.equals("[Root]") ? "" : value, new NdsObject(attributes, tree));
        } else {
          if (attributes.get(name) == null) {
            attributes.put(new BasicAttribute(name));
          }
          attributes.get(name).add(value(name, value));
        }
      }
    } catch (IOException e) {
      CommunicationException unreachable = new CommunicationException("Cannot read the tree " + file);
      unreachable.setRootCause(e);
      throw unreachable;
    }
    return tree;
  }

  /**
   * Parses a value into the type of its attribute's syntax. Compound values hold their fields
   * separated by '#'. Attributes not listed here, such as Object Class, keep plain strings.
   */
  private static Object value(String attribute, String value) {
    String[] fields = value.split("#", -1);
    switch (attribute) {
      case "Login Disabled":
      case "Locked By Intruder":
      case "Password Allow Change":
      case "Password Required":
      case "Password Unique Required":
        return new NdsBoolean(Boolean.parseBoolean(value));
      case "Login Maximum Simultaneous":
      case "Login Grace Limit":
      case "Password Minimum Length":
        return new NdsInteger(Integer.parseInt(value));
      case "Login Intruder Attempts":
        return new NdsCounter(Integer.parseInt(value));
      case "Password Expiration Interval":
        return new NdsInterval(Long.parseLong(value));
      case "Login Expiration Time":
      case "Login Intruder Reset Time":
        return new NdsTime(new java.util.Date(Timestamp.valueOf(value).getTime()));
      case "Profile":
      case "Operator":
      case "Group Membership":
      case "Security Equals":
        return new NdsDistinguishedName(value);
      case "rbsMember":
        return new NdsTypedName(value);
      case "Home Directory":
        return new NdsPath(fields[0], fields[1]);
      case "Login Intruder Address":
        String[] parts = fields[1].split("\\.");
        byte[] address = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
          address[i] = (byte)Integer.parseInt(parts[i]);
        }
        return new NdsNetAddress(Integer.parseInt(fields[0]), address);
      case "ACL":
        return new NdsObjectACL(fields[0], fields[1], Long.parseLong(fields[2]));
      default:
        return value;
    }
  }

  /**
   * The entry of that full name. "" is the root. A name is dotted, typed components, such as
   * CN=jdoe.OU=Sales.O=Acme; one with an empty or untyped component is malformed.
   */
  private static NdsObject find(Map tree, String name) throws NamingException {
    String[] components = name.split("\\.", -1);
    for (int i = 0; name.length() > 0 && i < components.length; i++) {
      if (components[i].indexOf('=') < 1 || components[i].endsWith("=")) {
        throw new InvalidNameException(name);
      }
    }
    NdsObject entry = (NdsObject)tree.get(name);
    if (entry == null) {
      throw new NameNotFoundException(name);
    }
    return entry;
  }

  /**
   * The entries in base's subtree that match the filter, each named by its full name. Scope is
   * always the subtree, the one that the collector asks for.
   */
  private static NamingEnumeration search(Map tree, String base, String filter) throws NamingException {
    find(tree, base);
    // An ordered BasicAttribute keeps the results in the tree's order and enumerates them.
    Attribute results = new BasicAttribute("results", true);
    for (Iterator i = tree.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry)i.next();
      String name = (String)entry.getKey();
      Attributes attributes = ((NdsObject)entry.getValue()).getAttributes();
      if ((base.length() == 0 || name.equals(base) || name.endsWith("." + base)) && matches(filter, attributes)) {
        results.add(new SearchResult(name, null, attributes));
      }
    }
    return results.getAll();
  }

  /**
   * Matches "Attribute=value", or "|(f)(f)..." for any of the filters f.
   */
  private static boolean matches(String filter, Attributes attributes) {
    if (filter.startsWith("|(") && filter.endsWith(")")) {
      String[] filters = filter.substring(2, filter.length() - 1).split("\\)\\(");
      for (int i = 0; i < filters.length; i++) {
        if (matches(filters[i], attributes)) {
          return true;
        }
      }
      return false;
    }
    int equals = filter.indexOf('=');
    Attribute attribute = attributes.get(filter.substring(0, equals));
    return attribute != null && attribute.contains(filter.substring(equals + 1));
  }
}
