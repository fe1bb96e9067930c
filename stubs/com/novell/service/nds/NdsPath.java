/*
 * Stand-in for the NDS JNDI provider, written from the calls of nw.any.UserV1 alone:
 * a value of Path syntax.
 */
package com.novell.service.nds;

public class NdsPath {

  /**
   * Full name of the volume object.
   */
  private final String volumeName;

  private final String path;

  public NdsPath(String volumeName, String path) {
    this.volumeName = volumeName;
    this.path = path;
  }

  public String getVolumeName() {
    return volumeName;
  }

  public String getPath() {
    return path;
  }
}
