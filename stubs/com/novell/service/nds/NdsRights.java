/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * the entry rights that a subject holds.
 */
package com.novell.service.nds;

public class NdsRights {

  /**
   * Supervisor bit of the entry rights.
   */
  private static final long SUPERVISOR = 0x10;

  private final long privileges;

  public NdsRights(long privileges) {
    this.privileges = privileges;
  }

  public boolean hasSupervisor() {
    return (privileges & SUPERVISOR) != 0;
  }
}
