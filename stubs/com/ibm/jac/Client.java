/*
 * Stand-in for the compliance client: the example that starts a collector. It does the client's
 * part and no more. Usage, with the tree named by the system property SCM_NDS_TREE:
 *   java -DSCM_NDS_TREE=stubs/example.tree -cp target/classes com.ibm.jac.Client nw.any.UserV1 [context]
 */
package com.ibm.jac;

import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

public class Client {

  /**
   * Loads the collector named by the first argument, prints its description, sets CONTEXT_NAME
   * to the other arguments and prints what executeV2() returns.
   */
  public static void main(String[] args) throws Exception {
    CollectorV2 collector = (CollectorV2)Class.forName(args[0]).getDeclaredConstructor().newInstance();
    System.out.println(ResourceBundle.getBundle(args[0] + "Messages").getString("description"));
    collector.setParameterValues("CONTEXT_NAME", new Vector(Arrays.asList(args).subList(1, args.length)));
    Message[] messages = collector.executeV2();
    for (int i = 0; i < messages.length; i++) {
      System.out.println();
      if (messages[i].getCode() != null) {
        System.out.println(messages[i].getCode() + " " + messages[i].getText());
        continue;
      }
      System.out.println(messages[i].getTableName());
      for (int j = 0; j < messages[i].getDataVector().size(); j++) {
        Object[] row = (Object[])messages[i].getDataVector().elementAt(j);
        StringBuffer line = new StringBuffer();
        for (int k = 0; k < row.length; k++) {
          line.append(k == 0 ? "" : "\t").append(row[k]);
        }
        System.out.println(line);
      }
    }
  }
}
