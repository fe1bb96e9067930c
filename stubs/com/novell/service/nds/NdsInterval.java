/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Interval syntax, in seconds.
 */
package com.novell.service.nds;

public class NdsInterval {

  private final long value;

  public NdsInterval(long value) {
    this.value = value;
  }

  public long getInterval() {
    return value;
  }
}
