/*
 * Collects each User object returned by a subtree search of an NDS tree, or of one context within
 * it, into two row tables keyed by the same DN. The first table holds account, login and intruder
 * settings, and the second holds password rules. getTables builds the column layout from TABLENAME
 * and TABLE_DEFINITION, and executeV2 reuses that layout to write each message's header row before
 * it adds data rows. Before the user search, executeV2 gathers three lookup lists from the tree:
 * subjects in the root ACL, operators of NCP Server objects, and role members. It then matches
 * each user's DN, parent and groups against these lists. A failing check or naming call ends the
 * run with a single error message in place of the tables.
 */
package nw.any;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;
import com.novell.service.nds.NdsBoolean;
import com.novell.service.nds.NdsCounter;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsInterval;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectACL;
import com.novell.service.nds.NdsPath;
import com.novell.service.nds.NdsTime;
import com.novell.service.nds.NdsTypedName;

import java.sql.Types;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Collector that plugs into CollectorV2 through its getter methods. The two tables in TABLENAME
 * and TABLE_DEFINITION must stay in matching order, because index i of one pairs with index i of
 * the other and with messages[i] in executeV2.
 */
public class UserV1 extends CollectorV2 { // NOPMD

  /**
   * Collector release number.
   */
  private static final int RELEASE = 1;

  /**
   * Name of the tables.
   */
  private static final String[] TABLENAME = { "NW_USER_V1",
      "NW_PASSWD_V1" };

  /**
   * Description of the collector.
   */
  private static final String DESCRIPTION = "Description: Returns a list of all the users in the specified NDS context, along with their "
      + "password restrictions, login restrictions, intruder lockout, and other attributes.\n"
      + "Default Parameter: CONTEXT_NAME\n"
      + "Default Value: Search the entire tree.";

  /**
   * Collector parameters.
   */
  private static final String[] PARAMETERS = { "CONTEXT_NAME" };

  /**
   * The table definition required for this collector.
   * It includes table column, column type and length, etc.
   */
  private static final CollectorTable.Column[][] TABLE_DEFINITION = {
    {
      // table 1
      new CollectorTable.Column("DN", Types.VARCHAR, 1024),
      new CollectorTable.Column("PARENT_DN", Types.VARCHAR, 1024),
      new CollectorTable.Column("PROFILE_DN", Types.VARCHAR, 1024),
      new CollectorTable.Column("HOME_DIR", Types.VARCHAR,
          512),
      new CollectorTable.Column("ACCT_DISABLED", Types.SMALLINT, 0),
      new CollectorTable.Column("ACCT_EXPIRE_DATE",
          Types.TIMESTAMP, 0),
      new CollectorTable.Column("CONCURRENT_CONN", Types.INTEGER, 0),
      new CollectorTable.Column("ACCT_LOCKED", Types.SMALLINT, 0),
      new CollectorTable.Column("INTRUDER_LOGIN_COUNT", Types.INTEGER,
          0),
      new CollectorTable.Column("LAST_INTRUDER_ADDR", Types.VARCHAR,
          100),
      new CollectorTable.Column("ACCT_RESET_TIME", Types.TIMESTAMP,
          0),
      new CollectorTable.Column("GRACE_LOGIN_LIMIT", Types.INTEGER,
          0),
      new CollectorTable.Column("ADMIN_USER", Types.SMALLINT, 0),
      new CollectorTable.Column("SECURITY_EQUIVALENT_ADMIN",
          Types.SMALLINT, 0),
      new CollectorTable.Column("OPERATOR", Types.SMALLINT, 0),
      new CollectorTable.Column("ROLE_MEMBER", Types.SMALLINT, 0)
    },
    {
      // table 2
      new CollectorTable.Column("DN", Types.VARCHAR, 1024),
      new CollectorTable.Column("USER_ALLOW_CHANGE_PASSWD",
          Types.SMALLINT, 0),
      new CollectorTable.Column("PASSWD_REQD", Types.SMALLINT, 0),
      new CollectorTable.Column("PASSWD_MIN_LEN", Types.INTEGER, 0),
      new CollectorTable.Column("PASSWD_CHG_INTERVAL", Types.BIGINT, 0),
      new CollectorTable.Column("PASSWD_UNIQUE_REQD", Types.SMALLINT, 0)
    }
  };

  /**
   * The OS platform that this collector supports,
   */
  private static final String[] COMPATIBLE_OS = { "NetWare" };

  /**
   * Collector name.
   */
  private final String COLLECTOR_NAME = this.getClass().getName(); // NOPMD

  /**
   * Message catalog passed with every error and warning key this collector reports.
   */
  private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";

  // Execute method name used for collector instrumentation.
  private static final String EXECUTE_METHOD_NAME = "executeV2()";

  /**
   * The filter expression.
   * @see #executeV2()
   */
  private static final String FILTER_EXPR_NCP_SERVER = "Object Class=NCP Server";
  /**
   * Matches either of the two role classes; the role search reads rbsMember values from these
   * objects.
   */
  private static final String FILTER_EXPR_RBS_ROLE = "|(Object Class=rbsRole)(Object Class=rbsRole2)";
  /**
   * Filter for the main search that yields one row pair per matching object.
   */
  private static final String FILTER_EXPR_USER = "Object Class=User";

  /**
   * String constant used in the collector.
   */
  private static final String LOCALHOST = "localhost";

  /**
   * Used both to split a DN at its first dot to get the parent and to join address bytes in dotted
   * form.
   */
  private static final String SEPARATOR = ".";

  /**
   * Backslash, the separator that stored home directory paths end up using.
   */
  private static final char FILE_SEPARATOR1 = '\\';

  /**
   * Forward slash, which is replaced by the backslash in stored home directory paths.
   */
  private static final char FILE_SEPARATOR2 = '/';

  /**
   * Value written to SMALLINT flag columns for a set flag; FALSE below is written for a clear one.
   */
  private static final short TRUE = 1;

  private static final short FALSE = 0;

  /**
   * NDS attribute names used to retrieve user information.
   */
  private static final String OPERATOR = "Operator";
  private static final String RBS_MEMBER = "rbsMember";
  /**
   * Root ACL attribute, read to find subjects whose entry rights have bit 0x10 set.
   */
  private static final String ACL = "ACL";
  private static final String PROFILE = "Profile";
  private static final String HOME_DIRECTORY = "Home Directory";
  private static final String LOGIN_DISABLED = "Login Disabled";
  private static final String LOGIN_EXPIRATION_TIME = "Login Expiration Time";
  private static final String LOGIN_MAXIMUM_SIMULTANEOUS = "Login Maximum Simultaneous";
  private static final String LOCKED_BY_INTRUDER = "Locked By Intruder";
  private static final String LOGIN_INTRUDER_ATTEMPTS = "Login Intruder Attempts";
  private static final String LOGIN_INTRUDER_ADDRESS = "Login Intruder Address";
  private static final String LOGIN_INTRUDER_RESET_TIME = "Login Intruder Reset Time";
  private static final String LOGIN_GRACE_LIMIT = "Login Grace Limit";
  private static final String PASSWORD_ALLOW_CHANGE = "Password Allow Change";
  private static final String PASSWORD_REQUIRED = "Password Required";
  private static final String PASSWORD_MINIMUM_LENGTH = "Password Minimum Length";
  private static final String PASSWORD_EXPIRATION_INTERVAL = "Password Expiration Interval";
  private static final String PASSWORD_UNIQUE_REQUIRED = "Password Unique Required";
  /**
   * Multivalued attribute whose group DNs are checked against role members to set ROLE_MEMBER.
   */
  private static final String GROUP_MEMBERSHIP = "Group Membership";

  public String[] getCompatibleOS() {
    return COMPATIBLE_OS;
  }

  public int getReleaseNumber() {
    return RELEASE;
  }

  public String getDescription() {
    return DESCRIPTION;
  }

  /**
   * Returns a new Vector on each call, so a caller can change it without touching PARAMETERS.
   */
  public Vector getParameters() {
    Vector vectorParameters = new Vector();
    vectorParameters.addAll(Arrays.asList(PARAMETERS));
    return vectorParameters;
  }

  /**
   * Builds one CollectorTable per name. Column order here fixes the index each row array uses in
   * executeV2; for example, HOME_DIR is column 3, so it fills objectUser[3].
   */
  public CollectorTable[] getTables() {
    CollectorTable[] tables = new CollectorTable[TABLENAME.length];
    for (int i = 0; i < TABLENAME.length; i++) {
      tables[i] = new CollectorTable(TABLENAME[i]);
      for (int j = 0; j < TABLE_DEFINITION[i].length; j++) {
        tables[i].addColumn(TABLE_DEFINITION[i][j]);
      }
    }

    return tables;
  }
  /**
   * Checks the authentication flag, prepares header rows and validates CONTEXT_NAME. It then reads
   * the lookup lists and searches for users, adding one row per user to each table. Returns the
   * two messages on success, or a one-element array holding an error message.
   */
  public Message[] executeV2() {

    NamingEnumeration enumNDS;

    // Array of size 2 defined for the number of tables required for this collector.
    Message[] messages = new Message[TABLENAME.length];

    try {
      entry(this, EXECUTE_METHOD_NAME);

      // A system property set to FAILURE stops the run before any directory access; exit is called
      // first so that the entry call is paired.
      if ("FAILURE".equalsIgnoreCase(System.getProperty("SCM_NDS_AUTH_STATUS"))) {
        exit(this, EXECUTE_METHOD_NAME);
        return new Message[] {errorMessage("HCVHC0105E", COMMON_MESSAGE_CATALOG,
          "The Tivoli Security Compliance Manager client failed to authenticate with NDS.")};
      }

      // Array size to TABLENAME.length
      Vector[] vectorColumn = new Vector[TABLENAME.length];
      // The first row of each message is the column-name header, taken from the same definitions
      // as getTables, so data rows added later line up by index.
      CollectorTable tables[] = getTables();
      for (int i = 0; i < TABLENAME.length; i++) {
        messages[i] = new Message(TABLENAME[i]);
        vectorColumn[i] = tables[i].getColumns();
        String[] stringColumn = new String[vectorColumn[i].size()];
        for (int j = 0; j < vectorColumn[i].size(); j++) {
          stringColumn[j] = ((CollectorTable.Column)vectorColumn[i].elementAt(j)).getName();
        }
        messages[i].getDataVector().addElement(stringColumn);
      }

      /*------------------------------------------------------------------------------------------
       * Get parameter and parameter values from the policy.
       *------------------------------------------------------------------------------------------*/
      String ndsTree = System.getProperty("SCM_NDS_TREE");

      /* Single-value parameter. */
      Vector vectorValues = getParameterValues("CONTEXT_NAME");

      // Drop null and blank values of "CONTEXT_NAME"; more than one remaining value
      // generates an error.
      if (vectorValues.size() > 0) {
        // Walks backward so that removing element i does not shift the indexes still to be
        // visited. For example, values "", " " and "O=x" leave just "O=x".
        for (int i = vectorValues.size() - 1; i >= 0; i--) {
          if ((vectorValues.elementAt(i) == null) || (((String)vectorValues.elementAt(i)).trim().length() == 0)) {
            vectorValues.removeElementAt(i);
          }
        }
      }
      // Once blanks are removed, zero values mean the whole tree is searched and one value names
      // the start context.
      if (vectorValues.size() > 1) {
        exit(this, EXECUTE_METHOD_NAME);
        return new Message[] {errorMessage("HCVHC0010E", COMMON_MESSAGE_CATALOG,
          "Parameter {0} cannot have more than one value.", new Object[]{"CONTEXT_NAME"})};
      }
      // Declared outside the inner try so that the finally block can close it whichever path is
      // taken.
      InitialDirContext dirContext = null;
      try {

        // Entry counter used to track the number of users found in the NDS tree.
        int entries = 0;

        // Attributes obtained from NamingEnumeration variable.
        Attributes attributes1 = null;
        Attributes attributes2 = null;

        // Enumeration variable that will hold the search results.
        enumNDS = null;

        // Lookup lists filled before the user loop: operator DNs of NCP Server objects, role
        // member names, and below, the root-ACL subjects.
        Vector vOperator = new Vector();
        Vector vRoleMember = new Vector();

        Vector vAdmin = new Vector();

        // The provider is chosen by factory class name and the SCM_NDS_TREE value is the provider
        // URL, so the empty name used in the lookups below refers to the tree root.
        Hashtable environment = new Hashtable();
        environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
        environment.put(Context.PROVIDER_URL, ndsTree);
        // dirContext will be positioned at the root of the NDS tree.
        dirContext = new InitialDirContext(environment);

        // NdsObject representing the root of the NDS tree.
        NdsObject ndsobject = (NdsObject)dirContext.lookup("");
        // The ACL of the root.
        Attributes objattr = dirContext.getAttributes("");
        // For each root ACL entry that protects [Entry Rights] with bit 0x10 set in its
        // privileges, the subject name is stored. A user DN found in this list later gets
        // ADMIN_USER 1. Duplicates do no harm, since the list is only tested with contains.
        Attribute attrACL = objattr.get(ACL);
        if (attrACL != null) {
          NamingEnumeration enumACL = attrACL.getAll();
          while (enumACL.hasMore()) {
            NdsObjectACL objectACL = (NdsObjectACL)enumACL.next();
            String attrName = objectACL.getProtectedAttrName();
            String acl_entry = objectACL.getSubjectName();
            long privileges = objectACL.getPrivileges();
            if (attrName.equals("[Entry Rights]") && ((privileges & 0x10) != 0)) {
              vAdmin.addElement(acl_entry);
            }
          }
        }

        SearchControls searchControles = new SearchControls();
        searchControles.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // Subtree search from the root for NCP Server objects. Each DN in their Operator values is
        // added once, and users whose DN appears in this list get OPERATOR 1.
        enumNDS = dirContext.search("", FILTER_EXPR_NCP_SERVER, searchControles);
        while (enumNDS.hasMore()) {
          SearchResult searchresult = (SearchResult)enumNDS.next();
          attributes1 = searchresult.getAttributes();
          Attribute attrOp = attributes1.get(OPERATOR);
          if (attrOp != null) {
            NamingEnumeration enumOp = attrOp.getAll();
            while (enumOp.hasMore()) {
              NdsDistinguishedName dn = (NdsDistinguishedName) enumOp.next();
              if (!vOperator.contains(dn.getDistinguishedName())) {
                vOperator.addElement(dn.getDistinguishedName());
              }
            }
          }
        }

        // Reuses the same subtree controls; role members are stored by object name, without
        // duplicates, for the ROLE_MEMBER test.
        enumNDS  = dirContext.search("", FILTER_EXPR_RBS_ROLE, searchControles);
        while (enumNDS.hasMore()) {
          SearchResult searchresult = (SearchResult)enumNDS.next();
          attributes2 = searchresult.getAttributes();
          Attribute attrRoleMem = attributes2.get(RBS_MEMBER);
          if (attrRoleMem != null) {
            NamingEnumeration enumRoleMem = attrRoleMem.getAll();
            while (enumRoleMem.hasMore()) {
              NdsTypedName member = (NdsTypedName)enumRoleMem.next();
              if (!vRoleMember.contains(member.getObjectName())) {
                vRoleMember.addElement(member.getObjectName());
              }
            }
          }
        }

        // Perform an NDS search beginning at the NDS context object specified in vectorValues.
        if (vectorValues.size() == 0) {
          // No context given, so the whole tree is searched from the root.
          enumNDS  = dirContext.search("", FILTER_EXPR_USER, searchControles);
        } else {
          enumNDS = null;
          // The lookup runs before the search, so a context name that is malformed or unknown to
          // the directory raises a naming exception. The catches below then report that exception
          // against CONTEXT_NAME.
          Object obj = dirContext.lookup(vectorValues.elementAt(0).toString());
          if (obj != null) {
            enumNDS  = dirContext.search(vectorValues.elementAt(0).toString(),FILTER_EXPR_USER,searchControles);
          }
        }

        // Builds one row for each table per search result. Both arrays are sized from
        // TABLE_DEFINITION, so their indexes match the header columns.
        while (enumNDS.hasMore()) {
          // Row of data that will be added each table in the row.
          Object[] objectUser = new Object[TABLE_DEFINITION[0].length];
          Object[] objectPasswd = new Object[TABLE_DEFINITION[1].length];
          SearchResult searchresult = (SearchResult)enumNDS.next();
          // Distinguished name string of the entry object.
          String dn = searchresult.getName();
          attributes1 = searchresult.getAttributes();
          objectUser[0] = dn;
          // Keeps everything after the first dot, so CN=u1.OU=x.O=y gives OU=x.O=y. With no dot,
          // indexOf returns -1, the substring starts at 0, and the whole DN is kept.
          String parentDN = dn.substring(dn.indexOf(SEPARATOR) + 1);
          objectUser[1] = parentDN;

          // Single-valued attributes are read through get(), which takes the first value; an
          // absent attribute leaves the column null.
          Attribute attr = attributes1.get(PROFILE);
          if (attr != null) {
            NdsDistinguishedName profileDN = (NdsDistinguishedName)attr.get();
            objectUser[2] = profileDN.getDistinguishedName();
          } else {
            objectUser[2] = null;
          }

          Attribute attr2 = attributes1.get(HOME_DIRECTORY);
          if (attr2 != null) {
            NdsPath homeDir = (NdsPath)attr2.get();
            StringBuffer sb = new StringBuffer(homeDir.getVolumeName());
            String sHomeDir = homeDir.getPath();
            if (sHomeDir.length() == 0 || (sHomeDir.charAt(0) != FILE_SEPARATOR1) && sHomeDir.charAt(0) != FILE_SEPARATOR2) {
              sHomeDir = sb.append(FILE_SEPARATOR1).append(sHomeDir).toString();
              objectUser[3] = sHomeDir.replace(FILE_SEPARATOR2, FILE_SEPARATOR1);
            } else {
              objectUser[3] = sb.append(sHomeDir).toString().replace(FILE_SEPARATOR2, FILE_SEPARATOR1);
            }
          } else {
            objectUser[3] = null;
          }

          // A missing Login Disabled attribute is recorded as 0, not null, and a missing Locked By
          // Intruder attribute below is handled the same way.
          Attribute attr3 = attributes1.get(LOGIN_DISABLED);
          if (attr3 != null) {
            NdsBoolean dis = (NdsBoolean)attr3.get();
            if (dis.getBoolean()) {
              objectUser[4] = new Short(TRUE);
            } else {
              objectUser[4] = new Short(FALSE);
            }
          } else {
            objectUser[4] = new Short(FALSE);
          }

          Attribute attr4 = attributes1.get(LOGIN_EXPIRATION_TIME);
          if (attr4 != null) {
            NdsTime exptime = (NdsTime)attr4.get();
            // The NdsTime is converted through its Date to epoch milliseconds for the TIMESTAMP
            // column.
            objectUser[5] = new java.sql.Timestamp(exptime.getDate().getTime());
          } else {
            objectUser[5] = null;
          }

          Attribute attr5 = attributes1.get(LOGIN_MAXIMUM_SIMULTANEOUS);
          if (attr5 != null) {
            NdsInteger concurrentConn = (NdsInteger)attr5.get();
            objectUser[6] = new Integer(concurrentConn.intValue());
          } else {
            objectUser[6] = null;
          }

          Attribute attr6 = attributes1.get(LOCKED_BY_INTRUDER);
          if (attr6 != null) {
            NdsBoolean locked = (NdsBoolean)attr6.get();
            if (locked.getBoolean()) {
              objectUser[7] = new Short(TRUE);
            } else {
              objectUser[7] = new Short(FALSE);
            }
          } else {
            objectUser[7] = new Short(FALSE);
          }

          Attribute attr7 = attributes1.get(LOGIN_INTRUDER_ATTEMPTS);
          if (attr7 != null) {
            NdsCounter count = (NdsCounter)attr7.get();
            objectUser[8] = new Integer(count.intValue());
          } else {
            objectUser[8] = null;
          }

          Attribute attr8 = attributes1.get(LOGIN_INTRUDER_ADDRESS);
          if (attr8 != null) {
            NdsNetAddress addr = (NdsNetAddress)attr8.get();
            // Address type 12 is written as the fixed localhost string. Any other type has its
            // bytes printed unsigned and joined with dots; bytes -64 and 1 give 192.1, because &
            // 0xff turns -64 into 192.
            if (addr.getType() != 12) {
              byte[] byaddr = addr.getAddress();
              StringBuffer sb = new StringBuffer();
              for (int i = 0; i < byaddr.length; i++) {
                sb.append(byaddr[i] & 0xff);
                if (i != byaddr.length - 1) {
                  sb.append(SEPARATOR);
                }
              }
              objectUser[9] = sb.toString();
            } else {
              objectUser[9] = LOCALHOST;
            }
          } else {
            objectUser[9] = null;
          }

          Attribute attr9 = attributes1.get(LOGIN_INTRUDER_RESET_TIME);
          if (attr9 != null) {
            NdsTime resetTime = (NdsTime)attr9.get();
            objectUser[10] = new java.sql.Timestamp(resetTime.getDate().getTime());
          } else {
            objectUser[10] = null;
          }

          Attribute attr10 = attributes1.get(LOGIN_GRACE_LIMIT);
          if (attr10 != null) {
            NdsInteger graceLimit = (NdsInteger)attr10.get();
            objectUser[11] = new Integer(graceLimit.intValue());
          } else {
            objectUser[11] = null;
          }

          // ADMIN_USER and SECURITY_EQUIVALENT_ADMIN are set together. A DN listed in the root ACL
          // gets 1 and null. Otherwise the root object's effective rights for the DN are queried:
          // a supervisor right gives 0 and 1, and anything else gives 0 and 0. The rights query is
          // therefore made only for users not in vAdmin.
          if (vAdmin.contains(dn)) {
              objectUser[12] = new Short(TRUE);
              objectUser[13] = null;
          } else if (ndsobject.getObjectEffectiveRights(dn).hasSupervisor()) {
            objectUser[12] = new Short(FALSE);
            objectUser[13] = new Short(TRUE);
          } else {
              objectUser[12] = new Short(FALSE);
              objectUser[13] = new Short(FALSE);
          }

          if (vOperator.contains(dn)) {
              objectUser[14] = new Short(TRUE);
          } else {
              objectUser[14] = new Short(FALSE);
          }

          // Collects the user's group DNs so that role membership through a group can be tested
          // below.
          Vector vGroup = new Vector();
          Attribute attr11 = attributes1.get(GROUP_MEMBERSHIP);
          if (attr11 != null) {
            NamingEnumeration enumAttr = attr11.getAll();
            while (enumAttr.hasMore()) {
              NdsDistinguishedName group = (NdsDistinguishedName)enumAttr.next();
              vGroup.addElement(group.getDistinguishedName());
            }
          }

          boolean found = false;
          // ROLE_MEMBER is 1 when the role member list holds the user's DN, its parent container,
          // or any of its group DNs; the group loop stops at the first match.
          if (vRoleMember.contains(dn) || vRoleMember.contains(parentDN)) {
            found = true;
          } else {
            for (int i = 0; i < vGroup.size(); i++) {
              if (vRoleMember.contains(vGroup.elementAt(i))) {
                found = true;
                break;
              }
            }
          }
          if (found) {
            objectUser[15] = new Short(TRUE);
          } else {
            objectUser[15] = new Short(FALSE);
          }

          // The password row is keyed by the same DN as the user row, which links the two tables.
          objectPasswd[0] = dn;

          Attribute attrUserAllowChg = attributes1.get(PASSWORD_ALLOW_CHANGE);
          if (attrUserAllowChg != null) {
            NdsBoolean passwordUserChg = (NdsBoolean)attrUserAllowChg.get();
            if (passwordUserChg.getBoolean()) {
              objectPasswd[1] = new Short(TRUE);
            } else {
              objectPasswd[1] = new Short(FALSE);
            }
          } else {
            // Unlike the other flags, a missing Password Allow Change attribute is recorded as 1.
            objectPasswd[1] = new Short(TRUE);
          }

          Attribute attrPasswdReqd = attributes1.get(PASSWORD_REQUIRED);
          if (attrPasswdReqd != null) {
            NdsBoolean passwordReqd = (NdsBoolean)attrPasswdReqd.get();
            if (passwordReqd.getBoolean()) {
              objectPasswd[2] = new Short(TRUE);
            } else {
              objectPasswd[2] = new Short(FALSE);
            }
          } else {
            objectPasswd[2] = new Short(FALSE);
          }

          Attribute attrPasswdMinLength = attributes1.get(PASSWORD_MINIMUM_LENGTH);
          if (attrPasswdMinLength != null) {
            NdsInteger minLength = (NdsInteger)attrPasswdMinLength.get();
            objectPasswd[3] = new Integer(minLength.intValue());
          } else {
            objectPasswd[3] = null;
          }

          Attribute attrPasswdChgInterval = attributes1.get(PASSWORD_EXPIRATION_INTERVAL);
          if (attrPasswdChgInterval != null) {
            NdsInterval chgInterval = (NdsInterval)attrPasswdChgInterval.get();
            // The interval is divided by 60 using integer division, so 2592000 gives 43200 and any
            // remainder under 60 is dropped.
            objectPasswd[4] = new Long(chgInterval.getInterval()/60);
          } else {
            objectPasswd[4] = null;
          }

          Attribute attrPasswdUnique = attributes1.get(PASSWORD_UNIQUE_REQUIRED);
          if (attrPasswdUnique != null) {
            NdsBoolean passwordUnique = (NdsBoolean)attrPasswdUnique.get();
            if (passwordUnique.getBoolean()) {
              objectPasswd[5] = new Short(TRUE);
            } else {
              objectPasswd[5] = new Short(FALSE);
            }
          } else {
            objectPasswd[5] = new Short(FALSE);
          }

          // Add the rows of data to both tables.
          messages[0].getDataVector().addElement(objectUser);
          // Both rows are added in the same pass, so the two tables always hold the same DNs in
          // the same order.
          messages[1].getDataVector().addElement(objectPasswd);
          entries++;
        }

        // When no rows are found, a warning is logged but the header-only messages are still
        // returned. The text names the tree or the context depending on whether CONTEXT_NAME was
        // given.
        if (entries == 0) {
          if (vectorValues.size() == 0) {
            logMessage("HCVHC0103W", COMMON_MESSAGE_CATALOG, "No object of type {0} was found when the entire tree {1} was searched.", new Object[]{"User",ndsTree});
          } else {
            logMessage("HCVHC0104W", COMMON_MESSAGE_CATALOG, "No object of type {0} was found when the context {1} of the tree {2} was searched.", new Object[]{"User",vectorValues.elementAt(0).toString(), ndsTree});
          }
        }
      } catch (InvalidNameException e) {
        // Each naming catch calls exit and returns a single error message in place of both tables.
        // The values it names depend on whether CONTEXT_NAME was set.
        exit(this, EXECUTE_METHOD_NAME);
        stackTrace(e, this, EXECUTE_METHOD_NAME);
        return new Message[] {errorMessage("HCVHC0101E", COMMON_MESSAGE_CATALOG,
          "The {0} value specified by the {1} parameter does not conform to the NDS naming conventions.",
          vectorValues.size() == 0 ? new Object[]{ndsTree, "SCM_NDS_TREE"} : new Object[]{vectorValues.elementAt(0).toString(), "CONTEXT_NAME"})};
      } catch (NameNotFoundException e) {
        exit(this, EXECUTE_METHOD_NAME);
        stackTrace(e, this, EXECUTE_METHOD_NAME);
        return new Message[] {errorMessage("HCVHC0102E", COMMON_MESSAGE_CATALOG,
          "The {0} value specified by the {1} parameter was not found in the NDS naming system.",
          vectorValues.size() == 0 ? new Object[]{ndsTree, "SCM_NDS_TREE"} : new Object[]{vectorValues.elementAt(0).toString(), "CONTEXT_NAME"})};
      }catch (NamingException e) {
        // Caught after its two subclasses above, so only other naming failures reach this handler.
        exit(this, EXECUTE_METHOD_NAME);
        stackTrace(e, this, EXECUTE_METHOD_NAME);
        return new Message[] {errorMessage("HCVHC0100E", COMMON_MESSAGE_CATALOG,
          "The {0} collector encountered a naming exception in the {1} method.  The following exception was not handled: {2}.", new Object[]{COLLECTOR_NAME, EXECUTE_METHOD_NAME, e.getClass().getName()})};
      } finally {
        // Releases the connection to the tree. Searches read to the end free their own resources.
        if (dirContext != null) {
          try {
            dirContext.close();
          } catch (NamingException e) {
            // The result is already decided; a failed close does not change it.
          }
        }
      }
    } catch (Exception e) {
      // Any other exception ends the run with the generic error message, including runtime ones
      // such as a failed cast of an attribute value.
      exit(this, EXECUTE_METHOD_NAME);
      stackTrace(e, this, EXECUTE_METHOD_NAME);
      return new Message[] {errorMessage("HCVHC0000E", COMMON_MESSAGE_CATALOG,
        "The {0} collector encountered an exception in the {1} method. The following exception was not handled: {2}", new Object[]{COLLECTOR_NAME, EXECUTE_METHOD_NAME, e.getClass().getName()})};
    }
    // Reached only when the inner try completes; this exit pairs with the entry call at the start
    // of the method.
    exit(this, EXECUTE_METHOD_NAME);
    return messages;
  }
}
