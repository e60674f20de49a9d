package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.io.PrintWriter;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.DataSourceEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSourceInstance;

/**
 * The BIRT Report Engine API provides an extensible mechanism to
 * handle the events within the lifecycle of a BIRT Report Engine
 * Object.
 * 
 * The data source interface provides ways to manage data source
 * connections.
 * 
 */
@AccessLevel(AccessLevelType.EXTERNAL)
public class NorvoraDataSourceEventHandler extends DataSourceEventAdapter {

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
  public void afterClose(IReportContext context)
    throws ScriptException {
    // none

  }

  /**
   * @see IDataSourceEventHandler#afterOpen(IDataSourceInstance,
   * IReportContext)
   */
  public void afterOpen(IDataSourceInstance dataSource,
    IReportContext context) throws ScriptException {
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

    // Turn on debugging if logging is enabled
    PrintWriter pw = turnOnLogging(reportContext);

    // A non-null value forces the connection details to be set
    // even when not running in Tomcat.
    String testAccess = null;
 
    //
    // *Initialise the data sources
    //
    // Load data-source properties and determine what 'mode' the viewer is
    // being called in - ie. are we running in an App server or Eclipse.
    BIRTConnectionForDB connectionDetails = BIRTConnectionForDB.getBIRTConnectionDetails();
    
    // debugOn is called on both paths, with the writer or with null, so the connection details
    // follow this run's logging state.
    if( pw != null ) { 
      connectionDetails.debugOn(pw);
      pw.println("setDataSourceToNorvoraDB:before open: about to check isRunningInTomCat...for NorvoraDB...\n");
      pw.flush();
    }else {
      connectionDetails.debugOn(null);
    }

    // Set the connection details if running in Tomcat or if testAccess is set.
    if ( testAccess != null ||  connectionDetails.isRunningInTomCat()) {
      
      // testAccess is left null above, so only isRunningInTomCat decides whether this block runs.
      // init comes before the getters are read.
      connectionDetails.init();
      
      if( pw != null ) {       
        pw.println("isRunningInTomCat? Yes \n\n");
        
        pw.println("     init called \n\n"
            + connectionDetails.getDebugInfo());
        
        pw.println("Reading all properties \n\n" +
            connectionDetails.getInheritedProperties());
        pw.flush();
      }
        
      // Override attributes with the loaded connection details.
      iDataSourceInstance.setExtensionProperty(
        "odaDriverClass",connectionDetails.getDriverClass());
      // These replace the driver, URL, user and password held in the report design for this run.
      iDataSourceInstance.setExtensionProperty("odaURL",
          connectionDetails.getURL());
      iDataSourceInstance.setExtensionProperty(
        "odaUser", connectionDetails.getUser());
      iDataSourceInstance.setExtensionProperty(
        "odaPassword", connectionDetails.getPassword());

    } else {
      // not running in Tomcat
      if( pw != null ) {
        pw.println("DataSource:before open: not running in Tomcat \n");
      }
    }

    // If running in the app server, bind to the JNDI variable; the other
    // values are placeholders.
    if (  connectionDetails.isRunningInAppServerFromProperty()  ) {
      
        // Flush the properties if in the App server
        if( pw != null ) {       
            pw.println(
              "DataSource:before open: isRunningInAppServerFromProperty=true, calling init \n");
            pw.flush();
            connectionDetails.init();
        }
        
        if( pw != null ) {       
          pw.println("     init called \n\n"
          + connectionDetails.getDebugInfo());         
          pw.println(
          "     setting odaJndiName  to =[" 
          + connectionDetails.getNorvoraDBJNDIFull()
          + "]"); 
          pw.flush();
        }
      
      
      if( pw != null ) {       
        pw.println("Reading all properties \n\n" +
          connectionDetails.getInheritedProperties());
        pw.flush();
      }
        
        // The JNDI name is set first. When both checks hold, the four values after it overwrite
        // those set in the Tomcat block.
        iDataSourceInstance.setExtensionProperty(
          "odaJndiName",
          connectionDetails.getNorvoraDBJNDIFull());
        iDataSourceInstance.setExtensionProperty(
          "odaDriverClass","a");
        iDataSourceInstance.setExtensionProperty(
          "odaURL","b");
        iDataSourceInstance.setExtensionProperty(
          "odaUser", "c");
        iDataSourceInstance.setExtensionProperty(
          "odaPassword", "d");

    }else {
      // not running in the app server
      if( pw != null ) {       
        pw.println("DataSource:before open: not running in  the app server \n");
        pw.flush();
      }       
    }

  }

}
