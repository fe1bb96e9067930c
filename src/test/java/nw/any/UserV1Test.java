/*
 * Tests the UserV1 collector end to end on the stub tree, the way the client calls it. setUp
 * points SCM_NDS_TREE at the example tree before each test, and tearDown clears
 * SCM_NDS_AUTH_STATUS, so a tree or auth setting made by one test never reaches the next. Each
 * test sets CONTEXT_NAME through execute and checks the Message array that executeV2 returns.
 * Success gives two table messages, users then passwords, each starting with a header row. A bad
 * parameter, context, tree or login gives one error message with its code.
 */
package nw.any;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.jac.CollectorV2.CollectorTable;
import com.ibm.jac.Message;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives UserV1 as the client does, on the example tree in stubs/.
 */
public class UserV1Test {

  /**
   * Flag columns hold Short 1 or 0, not Boolean or Integer, so expected rows must use these
   * constants for assertArrayEquals to match.
   */
  private static final Short T = 1;

  private static final Short F = 0;

  /**
   * JUnit creates a new test instance for each test method, so each test gets a fresh collector
   * with no parameters left over.
   */
  private final UserV1 collector = new UserV1();

  @Before
  public void setUp() {
    System.setProperty("SCM_NDS_TREE", "stubs/example.tree");
  }

  @After
  public void tearDown() {
    // Only the auth status needs clearing, because setUp sets the tree property again before every
    // test.
    System.clearProperty("SCM_NDS_AUTH_STATUS");
  }

  /**
   * Runs the collector with these CONTEXT_NAME values.
   */
  private Message[] execute(String... contexts) {
    // With no arguments the list is empty, which these tests use to read the whole tree.
    collector.setParameterValues("CONTEXT_NAME", new Vector(Arrays.asList(contexts)));
    return collector.executeV2();
  }

  /**
   * The rows of a table message, header first.
   */
  private static Vector rows(Message message) {
    // A table message has no code; the error text is the assertion message, so an unexpected error
    // shows its text when this fails.
    assertNull(message.getText(), message.getCode());
    return message.getDataVector();
  }

  private static void assertError(String code, String text, Message[] messages) {
    assertEquals(1, messages.length);
    assertEquals(code, messages[0].getCode());
    // Matching only a fragment keeps the test independent of how the rest of the message is
    // formatted.
    assertTrue(messages[0].getText(), messages[0].getText().contains(text));
  }

  @Test
  public void describesItself() {
    assertEquals(ResourceBundle.getBundle(UserV1Messages.CLASS_NAME).getString(UserV1Messages.description),
        collector.getDescription());
    assertArrayEquals(new String[] {"NetWare"}, collector.getCompatibleOS());
    assertEquals(1, collector.getReleaseNumber());
    Vector parameters = collector.getParameters();
    assertEquals(Arrays.asList("CONTEXT_NAME"), parameters);
    // Clearing the returned Vector must not change the collector's own list, so the next call
    // returns another object that still holds CONTEXT_NAME.
    parameters.clear();
    assertNotSame(parameters, collector.getParameters());
    assertEquals(1, collector.getParameters().size());
  }

  @Test
  public void definesTwoTables() {
    CollectorTable[] tables = collector.getTables();
    assertEquals(2, tables.length);
    assertEquals("NW_USER_V1", tables[0].getName());
    assertEquals("NW_PASSWD_V1", tables[1].getName());
    assertEquals("DN PARENT_DN PROFILE_DN HOME_DIR ACCT_DISABLED ACCT_EXPIRE_DATE CONCURRENT_CONN ACCT_LOCKED "
        + "INTRUDER_LOGIN_COUNT LAST_INTRUDER_ADDR ACCT_RESET_TIME GRACE_LOGIN_LIMIT ADMIN_USER "
        + "SECURITY_EQUIVALENT_ADMIN OPERATOR ROLE_MEMBER", names(tables[0]));
    assertEquals("DN USER_ALLOW_CHANGE_PASSWD PASSWD_REQD PASSWD_MIN_LEN PASSWD_CHG_INTERVAL PASSWD_UNIQUE_REQD",
        names(tables[1]));
  }

  /**
   * Joins the column names in order with single spaces, so a table's whole schema compares as one
   * string.
   */
  private static String names(CollectorTable table) {
    StringBuffer names = new StringBuffer();
    for (int i = 0; i < table.getColumns().size(); i++) {
      names.append(i == 0 ? "" : " ").append(((CollectorTable.Column)table.getColumns().elementAt(i)).getName());
    }
    return names.toString();
  }

  @Test
  public void listsEveryUserOfTheTree() {
    Message[] messages = execute();
    assertEquals(2, messages.length);
    assertEquals("NW_USER_V1", messages[0].getTableName());
    Vector users = rows(messages[0]);
    Vector passwords = rows(messages[1]);
    // Header plus the five users of the tree, in the tree file's order; the password table has one
    // row per user too.
    assertEquals(6, users.size());
    assertEquals(6, passwords.size());
    assertEquals("DN", ((Object[])users.elementAt(0))[0]);
    assertEquals("USER_ALLOW_CHANGE_PASSWD", ((Object[])passwords.elementAt(0))[1]);
    assertArrayEquals(new Object[] {"CN=Admin.O=Acme", "O=Acme", null, "CN=FS1_SYS.O=Acme\\users\\admin", F,
        Timestamp.valueOf("2027-12-31 00:00:00"), 2, F, null, null, null, 6, T, null, F, F},
        (Object[])users.elementAt(1));
    assertArrayEquals(new Object[] {"CN=Helpdesk.OU=IT.O=Acme", "OU=IT.O=Acme", null,
        "CN=FS1_VOL1.O=Acme\\users\\helpdesk", F, null, null, F, null, "localhost", null, null, F, F, T, T},
        (Object[])users.elementAt(2));
    assertArrayEquals(new Object[] {"CN=Backup.OU=IT.O=Acme", "OU=IT.O=Acme", "CN=Standard.O=Acme", null, T,
        null, null, F, null, null, null, null, F, T, F, T}, (Object[])users.elementAt(3));
    assertArrayEquals(new Object[] {"CN=jdoe.OU=Sales.O=Acme", "OU=Sales.O=Acme", null, null, F, null, null, T,
        5, "10.1.200.254", Timestamp.valueOf("2026-12-01 08:30:00"), null, F, F, F, T},
        (Object[])users.elementAt(4));
    // A home directory at the volume root has an empty path.
    assertArrayEquals(new Object[] {"CN=Guest.O=Acme", "O=Acme", null, "CN=FS1_SYS.O=Acme\\", F, null, null, F,
        null, null, null, null, F, F, F, F}, (Object[])users.elementAt(5));
    // The password interval comes back as a Long, while the minimum length is an Integer.
    assertArrayEquals(new Object[] {"CN=Admin.O=Acme", T, T, 8, 129600L, T}, (Object[])passwords.elementAt(1));
    assertArrayEquals(new Object[] {"CN=Helpdesk.OU=IT.O=Acme", F, F, null, 1L, F},
        (Object[])passwords.elementAt(2));
    assertArrayEquals(new Object[] {"CN=Guest.O=Acme", T, F, null, null, F}, (Object[])passwords.elementAt(5));
  }

  @Test
  public void listsOnlyTheUsersOfTheContext() {
    Vector tree = rows(execute()[0]);
    // The blank and null values are dropped, so this counts as one context and not the
    // more-than-one error; three rows are the header plus the two IT users.
    Message[] messages = execute("OU=IT.O=Acme", " ", null);
    Vector users = rows(messages[0]);
    assertEquals(3, users.size());
    assertEquals(3, rows(messages[1]).size());
    // Operator, role and security equivalence still come from objects outside the context.
    assertArrayEquals((Object[])tree.elementAt(2), (Object[])users.elementAt(1));
    assertArrayEquals((Object[])tree.elementAt(3), (Object[])users.elementAt(2));
  }

  @Test
  public void logsAContextWithoutUsers() {
    // The stub logs to System.err, so the stream is captured and restored in finally even if
    // execute throws.
    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setErr(new PrintStream(log, true));
    Message[] messages;
    try {
      messages = execute("OU=Empty.O=Acme");
    } finally {
      System.setErr(err);
    }
    // An empty context still yields both tables with only their header rows, and the warning is
    // logged instead of returned as an error.
    assertEquals(1, rows(messages[0]).size());
    assertEquals(1, rows(messages[1]).size());
    assertTrue(log.toString(), log.toString().contains(
        "HCVHC0104W No object of type User was found when the context OU=Empty.O=Acme of the tree stubs/example.tree"));
  }

  @Test
  public void returnsOneErrorBeforeReadingTheTree() {
    assertError("HCVHC0010E", "Parameter CONTEXT_NAME cannot have more than one value", execute("O=Acme", "OU=IT.O=Acme"));
    System.setProperty("SCM_NDS_AUTH_STATUS", "FAILURE");
    assertError("HCVHC0105E", "failed to authenticate with NDS", execute());
  }

  @Test
  public void returnsOneErrorForABadContextOrTree() {
    assertError("HCVHC0102E", "OU=Nope.O=Acme value specified by the CONTEXT_NAME parameter was not found",
        execute("OU=Nope.O=Acme"));
    assertError("HCVHC0101E", "OU=Sales..O=Acme value specified by the CONTEXT_NAME parameter does not conform",
        execute("OU=Sales..O=Acme"));
    System.setProperty("SCM_NDS_TREE", "stubs/missing.tree");
    // An unreadable tree file is reported through the name of the CommunicationException in the
    // error text.
    assertError("HCVHC0100E", "javax.naming.CommunicationException", execute());
  }
}
