/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Integer syntax.
 */
package com.novell.service.nds;

public class NdsInteger {

  private final int value;

  public NdsInteger(int value) {
    this.value = value;
  }

  public int intValue() {
    return value;
  }
}
