package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.io.PrintWriter;
import java.util.Properties;

/**
 * Usage.
 *
 * Constants for Connection properties.
 * Method to get connection properties based on the bootstrap property file.
 * Get the instance with getBIRTConnectionDetails
 * call init()
 * call getDriverClass,
 * getURL,
 * getUser
 * getPassword
 *
 */
@AccessLevel(AccessLevelType.RESTRICTED)
public class BIRTConnectionForDB {

  //db type constants
  private final String kOracleDBType = "ora";
  /**
   * Type codes compared against norvora.db.type in buildURLAndContainerInfo; "db2" and "zos" both
   * select the DB2 driver.
   */
  private final String kDB2DBType = "db2";

  private final String kH2DBType = "h2";

  private final String kZOSDBType = "zos";




  /**
   * This constant defines a single instance.
   */
  protected static ThreadLocal<BIRTConnectionForDB> inBIRTConnectionForDB =
      new ThreadLocal<BIRTConnectionForDB>() {
    /**
     * Synchronized State Default Constructor Object
     *
     * @return The synchronized Default Constructor Object
     */
    @Override
    protected synchronized BIRTConnectionForDB initialValue() {
      // Each thread gets its own instance, created on its first get; the constructor ignores the
      // name argument.
      return new BIRTConnectionForDB("");
    }
  };

  /**
   * Static method to get the only instance that exists.
   *
   * @return inBIRTConnectionForDB BIRTConnectionForDB
   */
  public static BIRTConnectionForDB getBIRTConnectionDetails() {
    // Returns the calling thread's instance; until init runs on it, the getters return empty
    // strings.
    return inBIRTConnectionForDB.get();
  }

  protected PrintWriter printWriter = null;
  /**
   * flag to maintain status if initialized or not.
   */
  protected boolean initialized = false;
  /**
   * environment bindings location
   */
  protected String bindingsLocation = "";
  /**
   * stuff the remaining properties here
   */
  protected Properties systemProperties = new  Properties();
  /**
   * the application server that we are running on
   */
  protected  String asVendor = "";



  /**
   * JNDI name of the data source, without the java:comp/env/ prefix
   */
  protected  String norvoraJNDIname = "jdbc/curamdb";
  /**
   * this will set when in app server
   */
  private boolean runningInAppServer = false;
  /**
   * was subsystem property name
   */
  private final String wasproperty = "";
  /**
   * wls subsystem property name
   */
  private final String wlsproperty = "";
  protected String h2Directory = "";
  protected	String driverClass = "";
  protected String url = "";
  protected String dbType = "";
  protected String userName = "";
  protected String password = "";
  protected String passwordC = "";
  protected String server = "";
  protected String port = "";
  protected String dbName = "";

  /**
   * Each instance owns its own reader; debugOn passes the writer on to it.
   */
  protected AppPropertyReader appPropertyReader = new AppPropertyReader();

  /**
   * Get the JNDI name without the comp/env prefix.
   *
   * @return norvoraJNDIname
   */
  public String getNorvoraDBJNDINoPrefix() {
    return norvoraJNDIname;
  }
  /**
   * Get the full JNDI name with the comp/env prefix.
   * @return full JNDI name
   */
  public String getNorvoraDBJNDIFull() {
    // e.g. "java:comp/env/jdbc/curamdb", or "java:comp/env/jdbc/curamdm" in the data mart
    // subclass.
    return "java:comp/env/" + norvoraJNDIname;
  }
  /**
   * get the driver class.
   *
   * @return driverClass
   */
  public String getDriverClass() {
    return driverClass;
  }

  /**
   * Get URL.
   *
   * @return url
   */
  public String getURL() {
    return url;
  }
  /**
   * Get username.
   *
   * @return userName
   */
  public String getUser() {
    return userName;
  }

  /**
   * get the password.
   *
   * @return password
   */
  public String getPassword() {
    return password;
  }

  public String getPasswordC() {
    return passwordC;
  }
  /**
   * Check whether Tomcat is running.
   * @return true or false
   */
  public boolean isRunningInTomCat() {
    String tomcatHome = "";
    tomcatHome = System.getProperty("catalina.home");
    // Only the presence of catalina.home is checked, not its value.
    if (tomcatHome == null) {
      return false;
    }
    return true;
  }
  /**
   * Check whether AppServer is running.
   * @return true or false
   */
  public boolean isRunningInAppServerFromProperty() {
    String wls = "";
    String was = "";

    String appServerVendor = System.getProperty("norvora.environment.as.vendor");

    // The vendor match ignores case; any other vendor value falls through to the property checks,
    // each of which returns true for the first system property that is set, whatever its value.
    if ("IBM".equalsIgnoreCase(appServerVendor)
        || "BEA".equalsIgnoreCase(appServerVendor)
        || "SAP".equalsIgnoreCase(appServerVendor)) {
      if (printWriter != null) {
        printWriter.println("found norvora.environment.as.vendor");
      }
      return true;
    }
    was = System.getProperty("was.repository.root");
    if (was != null) {
      if (printWriter != null) {
        printWriter.println("found was.repository.root");
      }
      return true;
    }
    wls = System.getProperty("weblogic.management.discover");
    if (wls != null) {
      if (printWriter != null) {
        printWriter.println("found weblogic.management.discover");
      }
      return true;
    }
    wls = System.getProperty("WL_HOME");
    if (wls != null) {
      if (printWriter != null) {
        printWriter.println("found WL_HOME");
      }
      return true;
    }
    wls = System.getProperty("WLS_HOME");
    if (wls != null) {
      if (printWriter != null) {
        printWriter.println("found WLS_HOME");
      }
      return true;
    }
    wls = System.getProperty("weblogic.home");
    if (wls != null) {
      return true;
    }

    wls = System.getProperty("weblogic.management.discover");
    if (wls != null) {
      return true;
    }
    wls = System.getProperty("weblogic.Domain");
    if (wls != null) {
      return true;
    }
    wls = System.getProperty("weblogic.management.server");
    if (wls != null) {
      return true;
    }
    wls = System.getProperty("BEA_JAVA_HOME");
    if (wls != null) {
      return true;
    }

    wls = System.getProperty("weblogic.Name");
    if (wls != null) {
      return true;
    }

    wls = System.getProperty("weblogic.management.server");
    if (wls != null) {
      return true;
    }

    if (printWriter != null) {
      printWriter.println("Not running in app server");
    }
    return false;
  }


  /**
   *
   * @return Inherited Properties
   */
  public String getInheritedProperties() {
    StringBuffer message = new StringBuffer();
    message.append("Dislpaying all from Core API Configuration class.\n");
    message.append("all properties=")
     .append(systemProperties.toString())
     .append("\n\t");
   return message.toString();
  }

  public String getDebugInfo() {
    StringBuffer message = new StringBuffer();
    message.append("\n\t");
    message .append("BIRT running in Tomcat=")
    .append(isRunningInTomCat())
    .append("\n\t");

    message .append("getDriverClass=")
    .append(driverClass)
    .append("\n\t");
    message .append("getDBType=")
    .append(dbType)
    .append("\n\t");
    message .append("getDBUsername=")
    .append(userName)
    .append("\n\t");
    // Both passwords are masked in debug output.
    message .append("getDBPassword=")
    .append("***")
    .append("\n\t");
    message .append("getDBPasswordC=")
    .append("***")
    .append("\n\t");
    message .append("ServerName=")
    .append(server)
    .append("\n\t");
    message .append("DatabaseName=")
    .append(dbName)
    .append("\n\t");
    message .append("ServerPort=")
    .append(port)
    .append("\n\t");
    message .append("url=")
    .append(url)
    .append("\n\t");
    message .append("runningInAppServer=")
    .append(runningInAppServer)
    .append("\n\t");
    message .append("wasproperty=")
    .append(wasproperty)
    .append("\n\t");
    message .append("wlsproperty=")
    .append(wlsproperty)
    .append("\n\t");
    message .append("getASVendor=")
    .append(asVendor)
    .append("\n\t");
    message .append("getNorvoraDBJNDIFull:")
    .append(getNorvoraDBJNDIFull())
    .append("\n\t");
    message .append("getNorvoraDBJNDINoPrefix:")
    .append(getNorvoraDBJNDINoPrefix())
    .append("\n\t");
    message
    .append("getBindingsLocation=")
    .append(bindingsLocation)
    .append("\n\t");


    message
    .append("h2directory=")
    .append(h2Directory)
    .append("\n\t");

    return message.toString();
  }



  /**
   * Constructor. Use getBIRTConnectionDetails to return properties.
   * override to stop direct reference/instantiation on class
   *
   * @param inName random name if needed
   */
  protected BIRTConnectionForDB(String inName) {

  }

  /**
   * Reads the connection properties from the bootstrap property file
   * and builds the connection URL.
   */
  public void init() {
    //return immediately if already initialized.
    if (isInitialized()) {

      return;
    }

    try {
      // Failures are only printed; init goes on and still marks the instance initialized, so a
      // later call does not retry.
      appPropertyReader.init();
    } catch (Exception e) {
      if (printWriter != null) {
        printWriter.println(e.getClass().getName() + "," + e.getMessage());
      }
    }
    try {
      server = appPropertyReader.getDatabaseServer();

    } catch (Exception e) {
      if (printWriter != null) {
        printWriter
       .println(e.getClass().getName()
         + ", possible cause if missing PROPERTIES table");
      }

    } catch (NoClassDefFoundError e) {
      if (printWriter != null) {
      printWriter.println(
          e.getClass().getName()
         + ":NoClassDefFoundError:"
         + e.getMessage()
         + "cause="
          + e.getCause());
      }
    }
    password = appPropertyReader.getPassword();
    passwordC = appPropertyReader.getPasswordC();
    userName =  appPropertyReader.getUserid();
    dbName =  appPropertyReader.getDatabaseName();
    port =  appPropertyReader.getDatabasePort();
    String tempdbType = "";
    if (appPropertyReader.getDatabaseType() != null) {
      // Lowercased here; the URL builder also compares without case.
      tempdbType = appPropertyReader.getDatabaseType().toLowerCase();
    }

    h2Directory = appPropertyReader.getH2Directory();

    dbType = tempdbType;
    bindingsLocation  = appPropertyReader.getBindingsLocation();
    buildURLAndContainerInfo();
    // Storing this makes it the calling thread's instance even if it was not created through the
    // ThreadLocal.
    inBIRTConnectionForDB.set(this);
    initialized();

  }

  /**
   * check if initialized
   *
   * @return flag
   */
  protected boolean isInitialized() {
    return initialized;
  }

  /**
   * set to say that this instance of the class has
   * been instantiated to a point where it is ok to exit
   */
  protected void initialized() {
    initialized = true;
  }



  /**
   * display debug messages if print writer has been turned on.
   *
   * @param inPrintWriter PrintWriter
   */
  public void debugOn(PrintWriter inPrintWriter) {
    printWriter = inPrintWriter;
    appPropertyReader.debugOn(inPrintWriter);
  }

  /**
   * This sets the driver class, url and whether running in an app server.
   */
  protected void buildURLAndContainerInfo() {

    if (kDB2DBType.toLowerCase().equalsIgnoreCase(dbType)
          || kZOSDBType.toLowerCase().equalsIgnoreCase(dbType)) {
//    jdbc:db2://*dbserver:50000/databasename
    driverClass =  "com.ibm.db2.jcc.DB2Driver";
    url = "jdbc:db2://" + server + ":" + port + "/" + dbName;
    } else {
      // Matches when the type contains "ora", e.g. "ora" or "oracle"; an empty type does not. The
      // URL ends host:port:name, e.g. "jdbc:oracle:thin:@dbhost:1521:norvora".
      if (dbType.toLowerCase().contains(kOracleDBType.toLowerCase())) {
      driverClass = "oracle.jdbc.OracleDriver";
        url = "jdbc:oracle:thin:@" + server + ":" + port + ":"
        + dbName;
      } else {
        // Matches types that contain "h2". The port is not part of this URL and the schema is the
        // user name. With no match at all, driverClass and url keep their earlier values.
        if (dbType.toLowerCase().contains(kH2DBType.toLowerCase())) {
          driverClass = "org.h2.Driver";

          url = "jdbc:h2:tcp://" + server + "/"+"file:"
          + h2Directory + "/"+dbName+";schema="+userName+";FILE_LOCK=SOCKET";
        }
      }
    }

    runningInAppServer = isRunningInAppServerFromProperty();

    try {
      // Holds the live system properties object; on SecurityException the previous, empty,
      // Properties stays.
      systemProperties = System.getProperties();
    } catch (SecurityException e) {
      if (printWriter != null) {
        printWriter.println(e.getClass().getName()
           + " cannot get systemProperties, "
           +  e.getMessage()
           +  "cause="
           + e.getCause());
      }
    }
 }







  /**
   * for testing.
   *
   * @param args args
   */
  public static void main(String[] args) {
    BIRTConnectionForDB properties = BIRTConnectionForDB
      .getBIRTConnectionDetails();
    PrintWriter   printWriter   =   new PrintWriter(System.out, true);

    printWriter.println("BIRT properties are  (empty)"
      + properties.getDebugInfo());

    properties.init();

    printWriter.println("BIRT properties are  (after init)"
      + properties.getDebugInfo());

    try {

      printWriter.println("all properties from the core api Configuration class = "
         + properties.getInheritedProperties());

    } catch (RuntimeException e) {
      printWriter.println("SQLException:" + e.getMessage());
      e.printStackTrace();
    }
  }
}
