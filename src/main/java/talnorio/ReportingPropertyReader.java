package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * class ReportingPropertyReader
 * 
 */
@AccessLevel(AccessLevelType.INTERNAL)
class ReportingPropertyReader {

  /**
   * PrintWriter ref to write debug info to
   */
  private PrintWriter printWriter = null;

  // ___________________________________________________________________________
  /**
   * Turns on debugging - the PrintWriter passed to this method needs to be
   * closed by the calling class.
   * 
   * @param pPrintWriter
   *          Printwriter to write to
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  protected void debugOn(
    final PrintWriter pPrintWriter) {
    // A non-null writer makes init print the connection details, but never the password. The
    // caller still owns the writer and must close it.
    printWriter = pPrintWriter;
  }

  /**
   * Main used for testing purposes
   * 
   * @param pArgs
   *          Not used
   * @throws Exception
   *           If the properties cannot be loaded
   */

  public static void main(
    final String[] pArgs)
    throws Exception {
    // The no-argument constructor loads nothing. init then reads BIBootstrap.properties from the
    // classpath.
    final ReportingPropertyReader prop = new ReportingPropertyReader();
    final PrintWriter printWriter = new PrintWriter(System.out, true);
    prop.debugOn(printWriter);
    prop.init("centraldm");
  }

  // __________________________________________________________________________
  /**
   * The name of the SID by which the database is known, note not all databases
   * will support this. For those that do not we make DataBaseName the SID
   */
  private String databaseNameSID = "SID";

  /**
   * The database name as set in the properties file
   */
  private String databaseName = "";

  /**
   * The server on which the database is running
   */
  private String databaseServer = "";

  /**
   * The database port number used by listener
   */
  private String databasePort = "";

  /**
   * THe user id used to connect to the database
   */
  private String userid = "";

  /**
   * The user password used to connect to the database
   */
  private String password = "";

  /**
   * The type of the datatbase
   */
  private String databaseType = "";

  /**
   * The datatbase propterties as set in the properties file
   */
  private Properties properties = new Properties();

  /**
   * Constant - the propety file name to use.
   */
  private final String kDefaultPropertyFileName = "BIBootstrap.properties";

  /** Property key of the database type */
  private final String kDatabaseType = "db.type";

  /**
   * These keys are suffixes joined to a database alias. For example, "centraldm" + ".db.username"
   * gives "centraldm.db.username".
   */
  private final String kDBUserName = ".db.username";

  private final String kDBPassword = ".db.password";

  private final String kDatabaseName = ".db.name";

  private final String kDatabaseNameSID = ".db.SID";

  private final String kDBServer = ".db.server";

  private final String kDBPort = ".db.port";

  // _________________________________________________________________________

  ReportingPropertyReader(final String pPropertiesFile)
    throws FileNotFoundException {
    // init reloads from the classpath and replaces whatever this file loaded.
    load(pPropertiesFile);
  }

  /**
   * The properties stay empty until init or load runs.
   */
  ReportingPropertyReader() throws FileNotFoundException {
  }

  /**
   * Loads the property file from the classpath and reads the connection
   * details of the given database.
   * 
   * @param pDatabaseName
   *          the database alias used as the property key prefix
   * @throws Exception
   *           if the properties cannot be loaded or the password cannot be
   *           decrypted
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void init(
    final String pDatabaseName)
    throws Exception {
    // load up the property file
    load();

    // get the values from the database section
    // the names are used in the form <DatabaseName>.db.xxx where
    // <DatabaseName> is the database alias

    this.databaseName = this.getValue(pDatabaseName + this.kDatabaseName);
    // databaseName is then overwritten with this SID value, so the ".db.name" entry has no lasting
    // effect.
    this.databaseNameSID = this.getValue(pDatabaseName + this.kDatabaseNameSID);

    // the SID is used as the database name
    this.databaseName = this.databaseNameSID;
    // A missing entry yields the key text itself, not an empty string.
    this.databaseServer = this.getValue(pDatabaseName + this.kDBServer);
    this.databasePort = this.getValue(pDatabaseName + this.kDBPort);

    this.userid = this.getValue(pDatabaseName + this.kDBUserName);
    // getValue never returns null. A missing password key returns the key text, which is
    // non-empty, so that text is passed to decryption.
    final String localpassword = this.getValue(pDatabaseName + this.kDBPassword);
    if (localpassword != null && localpassword.length() > 0) {
      // An empty entry leaves the password as it was before, which is "" on first use.
      this.password = EncryptionUtil.decryptDBPasswordDefaulted(localpassword);
    }
    // get the database Type
    this.databaseType = this.getValue(this.kDatabaseType);

    if (this.printWriter != null) {
      this.printWriter.println("databaseName=" + this.databaseName);
      this.printWriter.println("databaseServer=" + this.databaseServer);
      this.printWriter.println("databasePort=" + this.databasePort);
      this.printWriter.println("userid=" + this.userid);
      this.printWriter.println("databaseType=" + this.databaseType);

    }

  }

  /**
   * Returns the value of a property.
   * 
   * @return the property value, or the key itself if the property is not set
   * @param pKey
   *          the property key
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getValue(
    final String pKey) {
    // A missing key is returned unchanged, so callers never see null. An absent
    // "centraldm.db.port" comes back as "centraldm.db.port".
    return this.properties.getProperty(pKey) != null ? this.properties
      .getProperty(pKey) : pKey;
  }

  /**
   * Loads up file and populates properties.
   * 
   * @throws FileNotFoundException
   *           if the file is missing, not a file, not readable or cannot be
   *           read
   * @throws IllegalArgumentException
   *           if the path is empty
   * @param pathAndFileName
   *          - the path and file name to load
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  private void load(
    final String pathAndFileName) throws
      IllegalArgumentException, FileNotFoundException {
    final File bootstrapProperties = new File(pathAndFileName);
    // The properties are reset before any check, so a failed load leaves an empty set and the
    // earlier values are gone.
    properties = null;
    properties = new Properties();
    // Check parameter
    if (pathAndFileName == null || pathAndFileName.length() == 0) {
      throw new IllegalArgumentException(
        "PropertyReaderImpl:load:pathAndFileName cannot be null or of length zero");

    }

    // Check exists
    if (!bootstrapProperties.exists()) {
      throw new FileNotFoundException(pathAndFileName
        + " does not exist");

    }

    // Check is a file
    if (!bootstrapProperties.isFile()) {
      throw new FileNotFoundException(pathAndFileName
        + " is a directory not a file");

    }

    // Check can read
    if (!bootstrapProperties.canRead()) {
      throw new FileNotFoundException(pathAndFileName
        + " is a not a readable file");

    }

    // OK, so read the file
    try (final FileInputStream fis = new FileInputStream(bootstrapProperties)) {
      // Load the properties
      properties.load(fis);
    } catch (final IOException e) {
      // Failed to load properties file
      // Any read error surfaces as FileNotFoundException. The cause is kept only as message text.
      throw new FileNotFoundException(
        "Error reading bootstrap.properties file, " + e.getMessage());
    }

  }

  // __________________________________________________
  /**
   * Loads up the property file from the classpath and populates properties.
   * 
   * @throws FileNotFoundException
   *           if the file is not on the classpath or cannot be read
   * @throws IllegalArgumentException
   *           not thrown here
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  private void load() throws IllegalArgumentException, FileNotFoundException {

    // The properties are reset first, so a failure leaves an empty set.
    properties = null;
    properties = new Properties();

    // Check resource exists
    try (final InputStream fis = ClassLoader
        .getSystemResourceAsStream(this.kDefaultPropertyFileName)) {
      // The system class loader is used. A null stream means the file is not on the system
      // classpath.
      if (fis == null) {
        // FileNotFoundException is an IOException, so the catch below rewraps it with an "Error
        // reading property file, " prefix.
        throw new FileNotFoundException(
          "BIBootstrap.properties could not be found on classpath, put the property file location on the classpath.");
      }
      // Load the properties
      properties.load(fis);
    } catch (final IOException e) {
      // Failed to load properties file
      throw new FileNotFoundException(
        "Error reading property file, " + e.getMessage());
    }

  }

  /**
   * 
   * @return the database name
   */

  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getDatabaseName() {
    // After init this holds the SID value.
    return databaseName;
  }

  /**
   * 
   * @return the database server
   */

  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getDatabaseServer() {
    return databaseServer;
  }

  /**
   * 
   * @return the database port
   */

  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getDatabasePort() {
    return databasePort;
  }

  /**
   * 
   * @return the user id
   */

  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getUserid() {
    return userid;
  }

  /**
   * 
   * @return the decrypted password
   */

  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getPassword() {
    return password;
  }

  /**
   * 
   * @return the database type
   */

  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getDatabaseType() {
    return databaseType;
  }

  /**
   * 
   * @return the loaded properties as a string
   */
  @Override
  public String toString() {

    // The output lists every loaded entry, including the stored password values.
    return properties.toString();

  }

}
