package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.io.PrintWriter;

/**
 * Usage.
 *
 * Connection properties for the data mart.
 * Method to get connection properties based on the reporting property file.
 * Get the instance with getBIRTConnectionDetails
 * call init()
 * call getDriverClass,
 * getURL,
 * getUser
 * getPassword
 *
 */
@AccessLevel(AccessLevelType.RESTRICTED)

public class BIRTConnectionForDataMart extends BIRTConnectionForDB {

  private static final String kDatamart = "centraldm";

  /**
   * JNDI name of the data mart data source
   */
  private static final String kNorvoraJNDIname = "jdbc/curamdm";

  /**
   * This constant defines a single instance.
   */
  protected static ThreadLocal<BIRTConnectionForDataMart> inBIRTConnectionForDM =
      new ThreadLocal<BIRTConnectionForDataMart>() {
    /**
     * Synchronized State Default Constructor Object
     *
     * @return The synchronized Default Constructor Object
     */
    @Override
    protected synchronized BIRTConnectionForDataMart initialValue() {
      // A ThreadLocal separate from the parent's, so each thread can hold one instance of each
      // class.
      return new BIRTConnectionForDataMart();
    }
  };

  /**
   * Static method to get the only instance that exists.
   *
   * @return inBIRTConnectionForDM BIRTConnectionForDataMart
   */
  public static BIRTConnectionForDataMart getBIRTConnectionDetails() {
    // Hides the parent's static accessor; BIRTConnectionForDB.getBIRTConnectionDetails still
    // returns the database instance, not this one.
    return inBIRTConnectionForDM.get();
  }

  /**
   * Constructor. Use getBIRTConnectionDetails to return properties.
   * override to stop direct reference/instantiation on class
   */
  protected BIRTConnectionForDataMart() {
    super("");
    // Switches both JNDI getters to the data mart name, e.g. "java:comp/env/jdbc/curamdm".
    norvoraJNDIname =  kNorvoraJNDIname;
  }

  @Override
  public void init() {
    //return immediately if already initialized.
    if (isInitialized()) {
      return;
    }

    // Unlike the parent, an exception here skips initialized(), so the next init call reads the
    // properties again.
    try {

      ReportingPropertyReader reportingPropertyReader = new ReportingPropertyReader();
    reportingPropertyReader.init(kDatamart);


    server = reportingPropertyReader.getDatabaseServer();
    // passwordC, h2Directory and bindingsLocation are not set here and stay empty.
    password = reportingPropertyReader.getPassword();
    userName =  reportingPropertyReader.getUserid();
    dbName =  reportingPropertyReader.getDatabaseName();
    port =  reportingPropertyReader.getDatabasePort();
    String tempdbType = "";
    if (reportingPropertyReader.getDatabaseType() != null) {
      // Not lowercased here; buildURLAndContainerInfo compares without case.
      tempdbType = reportingPropertyReader.getDatabaseType();
    }
    dbType = tempdbType;

    buildURLAndContainerInfo();
    inBIRTConnectionForDM.set(this);
    initialized();

    } catch (Exception e) {
      if (printWriter != null) {
        printWriter.println(
            e.getClass().getName()
            +  ", error reading reporting bootstrap file (or properties table), "
            + e.getMessage());
      } else {
        System.out.println(
          e.getClass().getName()
          +  ", error reading BI bootstrap file, "
          + e.getMessage());
      }

    } catch (NoClassDefFoundError e) {
      if (printWriter != null) {
      printWriter.println(e.getClass().getName()
         + ":NoClassDefFoundError:"
         +   e
         .getMessage()
         + "cause="
          + e.getCause());
      } else {
        System.out.println(e.getClass().getName()
            + ":NoClassDefFoundError:"
            +   e
            .getMessage()
            + "cause="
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
    BIRTConnectionForDataMart properties = BIRTConnectionForDataMart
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
