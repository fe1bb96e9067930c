/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Typed Name syntax; only its object name is kept.
 */
package com.novell.service.nds;

public class NdsTypedName {

  private final String value;

  public NdsTypedName(String value) {
    this.value = value;
  }

  public String getObjectName() {
    return value;
  }
}
