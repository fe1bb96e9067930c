/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Boolean syntax.
 */
package com.novell.service.nds;

public class NdsBoolean {

  private final boolean value;

  public NdsBoolean(boolean value) {
    this.value = value;
  }

  public boolean getBoolean() {
    return value;
  }
}
