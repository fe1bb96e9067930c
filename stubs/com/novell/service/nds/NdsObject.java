/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * an entry of the tree.
 */
package com.novell.service.nds;

import java.util.Map;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class NdsObject {

  private final Attributes attributes;

  /**
   * The whole tree, full name to NdsObject, so that a subject's own attributes can be read.
   */
  private final Map tree;

  public NdsObject(Attributes attributes, Map tree) {
    this.attributes = attributes;
    this.tree = tree;
  }

  public Attributes getAttributes() {
    return attributes;
  }

  /**
   * The [Entry Rights] that this entry's ACL grants to the subject, to each object in the
   * subject's Security Equals and Group Membership, to each container above the subject and to
   * [Public], ORed together.
   */
  public NdsRights getObjectEffectiveRights(String subject) throws NamingException {
    Vector trustees = new Vector();
    trustees.addElement(subject);
    trustees.addElement("[Public]");
    for (int dot = subject.indexOf('.'); dot >= 0; dot = subject.indexOf('.', dot + 1)) {
      trustees.addElement(subject.substring(dot + 1));
    }
    NdsObject entry = (NdsObject)tree.get(subject);
    if (entry != null) {
      addNames(trustees, entry.attributes.get("Security Equals"));
      addNames(trustees, entry.attributes.get("Group Membership"));
    }
    long privileges = 0;
    Attribute acl = attributes.get("ACL");
    for (int i = 0; acl != null && i < acl.size(); i++) {
      NdsObjectACL grant = (NdsObjectACL)acl.get(i);
      if (grant.getProtectedAttrName().equals("[Entry Rights]") && trustees.contains(grant.getSubjectName())) {
        privileges |= grant.getPrivileges();
      }
    }
    return new NdsRights(privileges);
  }

  private static void addNames(Vector names, Attribute attribute) throws NamingException {
    for (int i = 0; attribute != null && i < attribute.size(); i++) {
      names.addElement(((NdsDistinguishedName)attribute.get(i)).getDistinguishedName());
    }
  }
}
