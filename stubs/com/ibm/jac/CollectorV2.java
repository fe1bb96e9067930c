/*
 * Stand-in for the compliance client's collector API, written from the calls of nw.any.UserV1
 * alone. It is not the client's own code: parameters are set by the caller, and trace and log
 * lines go to standard error.
 */
package com.ibm.jac;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of collectors. The client sets the parameter values, then calls executeV2().
 */
public abstract class CollectorV2 {

  /**
   * Parameter name to the Vector of values that the client set for it.
   */
  private final Hashtable parameterValues = new Hashtable();

  public abstract Message[] executeV2();

  /**
   * Sets the values of one parameter, as the client does from the policy.
   */
  public void setParameterValues(String name, Vector values) {
    parameterValues.put(name, new Vector(values));
  }

  /**
   * Returns a copy of the values set for the parameter, empty when none were set.
   */
  protected Vector getParameterValues(String name) {
    Vector values = (Vector)parameterValues.get(name);
    return values == null ? new Vector() : new Vector(values);
  }

  protected void entry(Object collector, String method) {
    System.err.println("entry " + collector.getClass().getName() + "." + method);
  }

  protected void exit(Object collector, String method) {
    System.err.println("exit " + collector.getClass().getName() + "." + method);
  }

  protected void stackTrace(Throwable throwable, Object collector, String method) {
    System.err.println("exception in " + collector.getClass().getName() + "." + method);
    throwable.printStackTrace();
  }

  protected void logMessage(String code, String catalog, String text, Object[] args) {
    System.err.println(code + " " + MessageFormat.format(text, args));
  }

  protected Message errorMessage(String code, String catalog, String text) {
    return errorMessage(code, catalog, text, null);
  }

  protected Message errorMessage(String code, String catalog, String text, Object[] args) {
    return new Message(code, MessageFormat.format(text, args));
  }

  /**
   * A table that the collector fills: its name and its columns in order.
   */
  public static class CollectorTable {

    private final String name;

    private final Vector columns = new Vector();

    public CollectorTable(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void addColumn(Column column) {
      columns.addElement(column);
    }

    public Vector getColumns() {
      return columns;
    }

    /**
     * A column: its name, its java.sql.Types code and its length (0 where the type has none).
     */
    public static class Column {

      private final String name;

      private final int type;

      private final int length;

      public Column(String name, int type, int length) {
        this.name = name;
        this.type = type;
        this.length = length;
      }

      public String getName() {
        return name;
      }
    }
  }
}
