/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Distinguished Name syntax.
 */
package com.novell.service.nds;

public class NdsDistinguishedName {

  private final String value;

  public NdsDistinguishedName(String value) {
    this.value = value;
  }

  public String getDistinguishedName() {
    return value;
  }
}
