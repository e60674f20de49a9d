package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.io.PrintWriter;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.DataSourceEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSourceInstance;

/**
 * Must add the wrapper class to the reporting data source.
 * 
 * Event handlers provide an implementation of
 * IReportEventHandler to handle events in the lifecycle of a
 * BIRT engine object. Event handlers are used during report
 * generation, once BIRT has finished parsing the report design.
 * 
 */
@AccessLevel(AccessLevelType.EXTERNAL)
public class NorvoraDMDataSourceEventHandler extends
  DataSourceEventAdapter {

  /**
   * Get logging parameter
   * @param reportContext
   * @return boolean parameter
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public boolean getLoggingParameter(
    IReportContext reportContext) {

    // Logging is always switched off.
    // The reportContext argument is not read, so this always returns false and turnOnLogging
    // always returns null.
    return false;

  }

  /**
   * This method calls a method to figure out if the
   * logging parameter had been set. If this indicator is true,
   * then the report logging is switched on.
   * 
   * @return a writer to standard output, or null if logging is off
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public PrintWriter turnOnLogging(IReportContext reportContext) {
    // Initialise the boolean parameter to be false
    boolean loggingParametervalue = getLoggingParameter(reportContext);
    // Stays null unless logging is on, and every caller checks for null before writing to it.
    PrintWriter pw = null;

    // if logging is parameter is true, then switch the logging on.
    if (loggingParametervalue == true) {
      // Note, all logging will switch to StdOut, so don't use DebugLogging
      // if you are trying to look for other details in the trace.log
      // but use it if you are trying to simplify the logging file to look
      // at the parameters passed into the report.
      try {
        // The true flag makes each println flush straight away, so messages reach standard output
        // in order.
        pw = new PrintWriter(System.out, true);
      } catch (Exception e) {
        // If the writer cannot be created, pw stays null and the report runs with logging off.
        e.printStackTrace();
      }
    }

    return pw;

  }

  /**
   * @see IDataSourceEventHandler#afterClose(IReportContext)
   */
  public void afterClose(IReportContext reportContext)
    throws ScriptException {
    // none

  }

  /**
   * @see IDataSourceEventHandler#afterOpen(IDataSourceInstance,
   * IReportContext)
   */
  public void afterOpen(IDataSourceInstance dataSource,
    IReportContext reportContext) throws ScriptException {
    // none

  }

  /**
   * @see IDataSourceEventHandler#beforeClose(IDataSourceInstance,
   * IReportContext)
   */
  public void beforeClose(IDataSourceInstance dataSource,
    IReportContext context) throws ScriptException {
    // none

  }

  /**
   * @see IDataSourceEventHandler#beforeOpen(IDataSourceInstance,
   * IReportContext)
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public void beforeOpen(IDataSourceInstance iDataSourceInstance,
    IReportContext reportContext) throws ScriptException {

    // See NorvoraDataSourceEventHandler for more info...

    // Turn on debugging if logging is enabled
    PrintWriter pw = turnOnLogging(reportContext);

    //
    // *Initialise the data sources
    //
    // Load data-source properties and determine what 'mode' the viewer is
    // being called in - ie. are we running in an App server or Eclipse.
    BIRTConnectionForDB connectionDetails = BIRTConnectionForDataMart.getBIRTConnectionDetails();

    // debugOn is called on both paths, with the writer or with null, so the connection details
    // follow this run's logging state.
    if (pw != null) {
      connectionDetails.debugOn(pw);
      pw.println("setDataSourceToNorvoraDB:before open: about to check isRunningInTomCat...for NorvoraDM...\n");
      pw.flush();
    } else {
      connectionDetails.debugOn(null);
    }

    //
    // Check if running in Tomcat
    if (connectionDetails.isRunningInTomCat()) {

      // init is called before any of the connection getters below are read.
      connectionDetails.init();

      if (pw != null) {

        pw.println("     init called \n\n"
          + connectionDetails.getDebugInfo());

        pw
          .println("Reading all properties \n\n"
            + connectionDetails.getInheritedProperties());
        pw.flush();
      }

      // Override attributes with the loaded connection details.
      iDataSourceInstance
        .setExtensionProperty("odaDriverClass",
          connectionDetails.getDriverClass());
      // These replace the driver, URL, user and password held in the report design for this run.
      iDataSourceInstance.setExtensionProperty("odaURL",
        connectionDetails.getURL());
      iDataSourceInstance.setExtensionProperty(
        "odaUser", connectionDetails.getUser());
      iDataSourceInstance.setExtensionProperty(
        "odaPassword", connectionDetails.getPassword());

    } else {
      // not running in Tomcat
      if (pw != null) {
        pw
          .println("DataSource:before open: not running in Tomcat \n");
      }
    }

    // If running in the Appserver the JNDI name is used to bind to the
    // data source; the other values are placeholders.
    if (connectionDetails.isRunningInAppServerFromProperty()) {

      // Flush the properties if in the App server
      if (pw != null) {
        pw
          .println("DataSource:before open: isRunningInAppServerFromProperty=true, calling init \n");
        pw.flush();
        connectionDetails.init();
      }

      if (pw != null) {
        pw.println("     init called \n\n"
          + connectionDetails.getDebugInfo());
        pw.println("     setting odaJndiName  to =["
          + connectionDetails.getNorvoraDBJNDIFull() + "]");
        pw.flush();
      }

      if (pw != null) {
        pw
          .println("Reading all properties \n\n"
            + connectionDetails.getInheritedProperties());
        pw.flush();
      }

      iDataSourceInstance.setExtensionProperty(
        "odaJndiName", connectionDetails
          .getNorvoraDBJNDIFull());
      // These run after the Tomcat block. When both checks hold, they overwrite the driver, URL,
      // user and password that block set.
      iDataSourceInstance.setExtensionProperty(
        "odaDriverClass", "a");
      iDataSourceInstance.setExtensionProperty("odaURL",
        "b");
      iDataSourceInstance.setExtensionProperty(
        "odaUser", "c");
      iDataSourceInstance.setExtensionProperty(
        "odaPassword", "d");

    } else {
      // not running in the app server
      if (pw != null) {
        pw
          .println("DataSource:before open: not running in  the app server \n");
      }
    }

  }

}
