/*
 * Checks the JDBC driver class, URL, user, password and JNDI name that the connection classes
 * build, and how they tell whether they run in an app server. The factory methods followed by init
 * read the shipped bootstrap property files. The constructor taking an empty string lets a test
 * set server, port, name and type directly and then call buildURLAndContainerInfo to rebuild
 * driver and URL. System properties a test sets are cleared in finally blocks, so no later test
 * sees them.
 */
package talnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The driver and URL built from the bootstrap property files.
 */
public class BIRTConnectionForDBTest {

  /**
   * h2 from BootStrap.properties.
   */
  @Test
  public void h2FromBootStrap() {
    BIRTConnectionForDB connection = BIRTConnectionForDB.getBIRTConnectionDetails();
    connection.init();
    assertEquals("org.h2.Driver", connection.getDriverClass());
    assertEquals("jdbc:h2:tcp://127.0.0.1:9092/file:/tmp/norvora-h2/norvora;schema=NORVORA;"
      + "FILE_LOCK=SOCKET", connection.getURL());
    assertEquals("NORVORA", connection.getUser());
    assertEquals("norvora", connection.getPassword());
    assertEquals("java:comp/env/jdbc/curamdb", connection.getNorvoraDBJNDIFull());
  }

  /**
   * db2 and zos, and ora.
   */
  @Test
  public void db2AndOracle() {
    BIRTConnectionForDB connection = new BIRTConnectionForDB("");
    connection.server = "dbhost";
    connection.port = "50000";
    connection.dbName = "norvora";
    // One object is reused, so each type change needs buildURLAndContainerInfo before the getters
    // show the new driver and URL; upper-case ZOS gives the same result as db2.
    for (String type : new String[] {"db2", "ZOS"}) {
      connection.dbType = type;
      connection.buildURLAndContainerInfo();
      assertEquals("com.ibm.db2.jcc.DB2Driver", connection.getDriverClass());
      assertEquals("jdbc:db2://dbhost:50000/norvora", connection.getURL());
    }
    connection.dbType = "ora";
    connection.buildURLAndContainerInfo();
    assertEquals("oracle.jdbc.OracleDriver", connection.getDriverClass());
    assertEquals("jdbc:oracle:thin:@dbhost:50000:norvora", connection.getURL());
  }

  /**
   * The data mart from BIBootstrap.properties: no H2 directory, the SID as the path.
   */
  @Test
  public void dataMart() {
    BIRTConnectionForDataMart connection = BIRTConnectionForDataMart.getBIRTConnectionDetails();
    connection.init();
    assertEquals("org.h2.Driver", connection.getDriverClass());
    // The reader gives this name as tmp/norvora-h2/centraldm, so the path comes from that name and
    // not from an H2 directory.
    assertEquals("jdbc:h2:tcp://127.0.0.1:9092/file:/tmp/norvora-h2/centraldm;schema=CENTRALDM;"
      + "FILE_LOCK=SOCKET", connection.getURL());
    assertEquals("java:comp/env/jdbc/curamdm", connection.getNorvoraDBJNDIFull());
  }

  /**
   * An app server is told by its vendor, in any case, or by a WebSphere or WebLogic property.
   */
  @Test
  public void appServerFromProperties() {
    BIRTConnectionForDB connection = new BIRTConnectionForDB("");
    // With none of the properties set, no app server is found.
    assertFalse(connection.isRunningInAppServerFromProperty());
    for (String property : new String[] {"norvora.environment.as.vendor", "was.repository.root",
      "weblogic.Name"}) {
      System.setProperty(property, "bea");
      try {
        assertTrue(property, connection.isRunningInAppServerFromProperty());
      } finally {
        System.clearProperty(property);
      }
    }
    System.setProperty("norvora.environment.as.vendor", "Tomcat");
    try {
      // A vendor of Tomcat does not count, so the vendor's value matters and not just its
      // presence.
      assertFalse(connection.isRunningInAppServerFromProperty());
    } finally {
      System.clearProperty("norvora.environment.as.vendor");
    }
  }
}
