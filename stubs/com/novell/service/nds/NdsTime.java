/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Time syntax.
 */
package com.novell.service.nds;

import java.util.Date;

public class NdsTime {

  private final Date date;

  public NdsTime(Date date) {
    this.date = date;
  }

  public Date getDate() {
    return date;
  }
}
