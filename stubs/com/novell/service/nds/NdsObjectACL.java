/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Object ACL syntax.
 */
package com.novell.service.nds;

public class NdsObjectACL {

  /**
   * The attribute protected, or "[Entry Rights]" for rights to the entry itself.
   */
  private final String protectedAttrName;

  /**
   * Full name of the trustee, or "[Public]".
   */
  private final String subjectName;

  private final long privileges;

  public NdsObjectACL(String protectedAttrName, String subjectName, long privileges) {
    this.protectedAttrName = protectedAttrName;
    this.subjectName = subjectName;
    this.privileges = privileges;
  }

  public String getProtectedAttrName() {
    return protectedAttrName;
  }

  public String getSubjectName() {
    return subjectName;
  }

  public long getPrivileges() {
    return privileges;
  }
}
