/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Counter syntax.
 */
package com.novell.service.nds;

public class NdsCounter {

  private final int value;

  public NdsCounter(int value) {
    this.value = value;
  }

  public int intValue() {
    return value;
  }
}
