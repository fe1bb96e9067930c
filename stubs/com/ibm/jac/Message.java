/*
 * Stand-in for the compliance client's collector API, written from the calls of nw.any.UserV1
 * alone. It is not the client's own code.
 */
package com.ibm.jac;

import java.util.Vector;

/**
 * What a collector returns: the rows of one table, or an error with its code and text.
 */
public class Message {

  private final String tableName;

  private final Vector dataVector = new Vector();

  private String code;

  private String text;

  public Message(String tableName) {
    this.tableName = tableName;
  }

  /**
   * An error message, made by CollectorV2.errorMessage. It names no table.
   */
  Message(String code, String text) {
    this(null);
    this.code = code;
    this.text = text;
  }

  public String getTableName() {
    return tableName;
  }

  /**
   * The rows, each an Object[] of column values.
   */
  public Vector getDataVector() {
    return dataVector;
  }

  /**
   * The error's code, null when this message holds a table.
   */
  public String getCode() {
    return code;
  }

  public String getText() {
    return text;
  }
}
