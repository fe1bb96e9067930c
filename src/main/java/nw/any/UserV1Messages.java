/*
 * Resource bundle that serves the collector's description text under the key named by description,
 * through getContents. The text repeats DESCRIPTION from UserV1.
 */
package nw.any;

import java.util.ListResourceBundle;

/**
 * Nw.Any.UserV1 collector messages.
 *
 */
public class UserV1Messages extends ListResourceBundle {

  private static final String COPYRIGHT =
      "IBM Confidential OCO Source Materials 5724-F82 (C) " +
      "Copyright IBM Corp. 2004 The source code for this program is " +
      "not published or otherwise divested of its trade secrets, " +
      "irrespective of what has been deposited with the U.S. " +
      "Copyright Office.";

  /**
   * Fully qualified bundle name, matching this class's package and name.
   */
  public final static String CLASS_NAME =
    "nw.any.UserV1Messages";

  // message key
  public static final String description = "description";

  public UserV1Messages() {
  }

  public Object[][] getContents() {
    return contents_;
  }

  /**
   * Each row is a key and value pair; getContents returns this array itself rather than a copy.
   */
  private static final Object[][] contents_ = {
    {
      // desc
      description,
      "Description: Returns a list of all the users in the specified NDS context, along with their password restrictions, login "
      + "restrictions, intruder lockout, and other attributes.\n"
      + "Default Parameter: CONTEXT_NAME\n"
      + "Default Value: Search the entire tree.",
    },
  };
}
