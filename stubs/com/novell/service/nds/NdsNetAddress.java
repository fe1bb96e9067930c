/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Net Address syntax.
 */
package com.novell.service.nds;

public class NdsNetAddress {

  private final int type;

  private final byte[] address;

  public NdsNetAddress(int type, byte[] address) {
    this.type = type;
    this.address = address;
  }

  public int getType() {
    return type;
  }

  /**
   * The raw address bytes.
   */
  public byte[] getAddress() {
    return address;
  }
}
