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
 * gets a property from the ear property file, extracted from JAR
 * first=load
 * next= read property
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
class AppPropertyReader {

  /**
   * Debug output goes here only after debugOn; while this is null nothing is printed, except the
   * decryption error, which always goes to standard output.
   */
  private PrintWriter printWriter = null;


  /**
   * @param inPrintWriter PrintWriter
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  protected void debugOn(PrintWriter inPrintWriter){
    printWriter = inPrintWriter;
  }

  /**
   * @param args args
   * @throws Exception Exception
   */
  public static void main(String[] args) throws Exception {

    AppPropertyReader prop = new AppPropertyReader();
    PrintWriter   printWriter   =   new PrintWriter(System.out, true);
    // debugOn has to come before init for the loaded values to be printed.
    prop.debugOn(printWriter);
    prop.init();

  }

  /**
   * - values read from the bootstrap.properties file
   */

  private String databaseName = "";
  private String databaseServer = "";
  private String databasePort = "";
  private String userid = "";
  private String password = "";
  private String passwordClear = "";
  private String databaseType = "";
  private String bindingsLocation = "";
  private String h2DirectoryLocation = "";

  /**
   * - the properties instance for this class
   */
  private  Properties properties = new Properties();

  /**
   *
   * bootstrap property files - constants
   */

    private final String kH2Directory = "norvora.db.h2.directory";
  /**
   * Looked up by name on the system class path by load(), not as a file path.
   */
  private final String kDefaultPropertyFileName = "BootStrap.properties";
  private final String kDatabaseType = "norvora.db.type";
  private final String kDBUserName = "norvora.db.username";
  private final String kDBPassword = "norvora.db.password";
  private final String kDBPasswordClear = "norvora.db.password.clear";
  private final String kDatabaseName = "norvora.db.name";
  private final String kDBServer = "norvora.db.servername";
  private final String kDBPort = "norvora.db.serverport";
  private final String kBindingsLocation = "norvora.environment.bindings.location";

  /**
   * load the properties file
   * @param inPropertiesFile proper file
   * @throws FileNotFoundException FileNotFoundException
   */
  AppPropertyReader(String inPropertiesFile) throws FileNotFoundException{
    // This reads only the given file and leaves the fields empty; init reloads from the class path
    // and replaces what was read here.
    load(inPropertiesFile);
  }

  /**
   * Default constructor, call init to load the properties.
   */
  AppPropertyReader() {
  }
  /**
   * @throws Exception Exception
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void init () throws Exception {

    try {
    // A missing resource is only reported on the debug writer; the lookups below still run.
    load();

    } catch (FileNotFoundException e) {
      if (printWriter != null) {
        printWriter.println(e.getMessage());
      }
    }

    databaseName = getValue(kDatabaseName);
    databaseServer = getValue(kDBServer);
    databasePort = getValue(kDBPort);
    userid = getValue(kDBUserName);
    try {
      password ="";
      // An absent key reads as empty here, so the clear-text value below takes its place.
      password = properties.getProperty(kDBPassword, "");
      // Only a non-empty stored value is passed to decryption.
      if ( (password != null) && (password.length()>0) ) {
        password = EncryptionUtil.decryptDBPassword( getValue(kDBPassword));
      }

      if (printWriter != null) {
      }
    } catch (Exception e) {
      System.out.println("Apppropertiy reader, error, EncryptionUtil.decryptDBPassword"
                         + e.getMessage()
                         + "\n"
                         +e.getClass().getCanonicalName());
    } finally {
      if (printWriter != null) {
        printWriter.flush();
      }
      // Read in finally so the clear-text value is set even when decryption throws. It replaces
      // password only when password is still null or empty.
      passwordClear      = getValue(kDBPasswordClear);
      if ( (password ==null) || (password.length()==0)) {
      password      = passwordClear;
    }
    }


    databaseType = getValue(kDatabaseType);

    bindingsLocation = getValue(kBindingsLocation);

    h2DirectoryLocation = getValue(kH2Directory);

    if (printWriter != null) {
    printWriter.println("databaseName="+ databaseName);
    printWriter.println("databaseServer="+databaseServer);
    printWriter.println("databasePort="+ databasePort);
    printWriter.println("userid="+userid);
    // The password is always masked in debug output.
    printWriter.println("password="+"******");
    printWriter.println("databaseType="+databaseType);
    printWriter.println("bindingsLocation="+bindingsLocation);
    printWriter.println("h2DirectoryLocation="+h2DirectoryLocation);

  }
  }




  /**
   * this will return the default value of the key if it cannot
   * find a value
   *
   * @param inKey key to look for
   * @return String resolved property
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getValue(String inKey) {
    // An absent key yields the key itself, e.g. getValue("norvora.db.name") returns "norvora.db.name"
    // when that entry is missing, so values read through here are never null.
    return ((properties.getProperty(inKey) != null) ? properties
        .getProperty(inKey)   : inKey);
  }


  /**
   * load the property file
   * @param inPathAndFileName the path and file name
   * @throws IllegalArgumentException IllegalArgumentException
   * @throws FileNotFoundException FileNotFoundException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  private void load(String inPathAndFileName) throws IllegalArgumentException,
      FileNotFoundException {

    File bootstrapProperties = new File(inPathAndFileName);

    // Each load starts from a fresh Properties, so keys from an earlier load never survive.
    properties = null;
    properties  = new Properties();

    // The checks run in order: existence, then regular file, then readable. Each failure has its
    // own message.
    if ( (inPathAndFileName == null)
    || (inPathAndFileName.length() == 0) ) {
      throw new IllegalArgumentException("PropertyReaderImpl"
          + ":load:pathAndFileName cannot be null or of length zero");
    }
    if
    ( !bootstrapProperties.exists() ) {
      throw new FileNotFoundException
      (inPathAndFileName
        + " does not exist"
      );
    }

    if ( !bootstrapProperties.isFile() ) {
      throw new FileNotFoundException
      (inPathAndFileName
        + " is a directory not a file"
      );
    }

    if ( !bootstrapProperties.canRead() ) {
      throw new FileNotFoundException
      (inPathAndFileName
        + " is a not a readable file"
      );
    }

    try (FileInputStream fis = new FileInputStream(bootstrapProperties)) {

      properties.load(fis);

    } catch (IOException e) {
      // Read errors are rethrown as FileNotFoundException carrying only the message, so callers
      // need to catch that one type.
      throw new FileNotFoundException
      ("Error reading bootstrap.properties file, " + e.getMessage());
    }

  }

  /**
   * load the property file from the classpath, into a properties class
   * throws Exceptions, File Not Found Exception if the file is not on
   * the classpath or cannot be read
   *
   * @throws IllegalArgumentException IllegalArgumentException
   * @throws FileNotFoundException FileNotFoundException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  private void load() throws IllegalArgumentException,
  FileNotFoundException {

    properties = null;
    properties  = new Properties();

    try (InputStream fis =
        ClassLoader.getSystemResourceAsStream(kDefaultPropertyFileName)) {

      if (fis != null) {
        properties.load(fis);
      }

      // With no resource found, properties is left empty and FileNotFoundException is thrown.
      if (fis == null) {
        //so put the property file location on the classpath to read the file
      throw new FileNotFoundException (
          kDefaultPropertyFileName
          + " could not be found on classpath, put the property file location on the classpath."
      );
      }


    } catch (IOException e) {
      throw new FileNotFoundException
          ("Error reading property file, " + e.getMessage());
    }
  }


  /**
   * @return h2 database directory
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getH2Directory() {
    return h2DirectoryLocation;
  }
  /**
   * @return database name
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getDatabaseName() {
    return databaseName;
  }

  
  
  /**
   * @return database server
   */
  public String getDatabaseServer() {
    return databaseServer;
  }

  /**
   * @return database port number
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getDatabasePort() {
    return databasePort;
  }

  /**
   * @return user id for the database
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getUserid() {
    return userid;
  }

  /**
   * @return DB password
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getPassword() {
    return password;
  }

  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getPasswordC() {
    return passwordClear;
  }

  /**
   * added for kDatabaseType
   * @return  DB layer for which we want report data
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getDatabaseType(){
    return databaseType;
  }

  /**
   * @return bindings location
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public String getBindingsLocation(){
    return bindingsLocation;
  }

  @Override
  public String toString(){
    // Lists every loaded entry as stored.
    return properties.toString();
  }
}
