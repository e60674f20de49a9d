package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import org.eclipse.birt.report.engine.api.script.IDataSetRow;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventhandler.IScriptedDataSetEventHandler;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

/**
 * This class generates Sample CaseDetails
 * 
 */
@AccessLevel(AccessLevelType.EXTERNAL)
public class NorvoraSampleDataRowGeneratorEventHandler
  implements IScriptedDataSetEventHandler {

  /**
   * Created in open with maxRows and set to null in close. fetch reads its rows through readData.
   */
  private CaseStatusData caseData = null;

  /**
   * The current row
   */
  private int currentrow = 0;

  /**
   * The total number of rows
   */
  private int totalRows = 0;

  /**
   * The maximum number of rows
   */
  private int maxRows = 19 ;

  /**
   * @see IScriptedDataSetEventHandler#close(IDataSetInstance)
   */
  public void close(IDataSetInstance dataSet) throws ScriptException {
    // Clear this data source
    caseData = null;
    // With totalRows at 0, fetch returns false after close, before it touches caseData, which is
    // now null.
    totalRows = 0;
    currentrow = 0;

  }

  /**
   * @see IScriptedDataSetEventHandler#describe(IDataSetInstance,
   * IScriptedDataSetMetaData)
   */
  public boolean describe(IDataSetInstance dataSet,
    IScriptedDataSetMetaData metaData) throws ScriptException {
    // Returning false leaves the column metadata to the data set definition in the report design.
    return false;
  }

  /**
   * @see IScriptedDataSetEventHandler#fetch(IDataSetInstance,
   * IUpdatableDataSetRow)
   */
  public boolean fetch(IDataSetInstance dataSet,
    IUpdatableDataSetRow row) throws ScriptException {

    // there's no more data
    if (currentrow >= totalRows) {
      return false;
    }

    // set the individual case details
    String[] caseDataRow = caseData.readData().get(currentrow);
    // Only the first three entries of the row are read: status, count, case type.
    String status = caseDataRow[0];
    String statuscount = caseDataRow[1];
    String casetype = caseDataRow[2];

    // set the row with the data
    row.setColumnValue("STATUS", status);
    row.setColumnValue("CASECOUNT", statuscount);
    row.setColumnValue("CASETYPE", casetype);
    // The row index moves on only after all three columns are set.
    currentrow++;
    // there's more data
    return true;
  }

  /**
   * @see IScriptedDataSetEventHandler#open(IDataSetInstance)
   */
  public void open(IDataSetInstance dataSet) throws ScriptException {

    // Ensure all variables set to zero and generate the data
    // Note. the caseData is only run once because its in the 'open' method.
    caseData = new CaseStatusData(maxRows);

    // totalRows is fixed at open, and fetch stops after this many rows.
    totalRows = caseData.readData().size();
    currentrow = 0;

  }

  /**
   * @see IDataSetEventHandler#afterClose(IReportContext)
   */
  public void afterClose(IReportContext reportContext)
    throws ScriptException {
    // none

  }

  /**
   * @see IDataSetEventHandler#afterOpen(IDataSetInstance,
   * IReportContext)
   */
  public void afterOpen(IDataSetInstance dataSet,
    IReportContext reportContext) throws ScriptException {
    // none

  }

  /**
   * @see IDataSetEventHandler#beforeClose(IDataSetInstance,
   * IReportContext)
   */
  public void beforeClose(IDataSetInstance dataSet,
    IReportContext reportContext) throws ScriptException {
    // none

  }

  /**
   * @see IDataSetEventHandler#beforeOpen(IDataSetInstance,
   * IReportContext)
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public void beforeOpen(IDataSetInstance dataSet,
    IReportContext reportContext) throws ScriptException {

    // Get the parameters passed in
    if (reportContext.getParameterValue("MAX_NUMBER") != null) {

      // The parameter must be an Integer for this cast and unboxing to succeed. MAX_NUMBER only
      // affects the data if it is set before open builds caseData.
      int tempMaxRows = (Integer) reportContext
        .getParameterValue("MAX_NUMBER");

      // If the value is less than 100, use it.
      if (tempMaxRows < 100) {
        // Values of 100 or more are ignored and the current maxRows is kept (19 by default). close
        // does not reset maxRows, so a value set here carries into later opens of this instance.
        maxRows = tempMaxRows;
      }
    }

  }

  /**
   * @see IDataSetEventHandler#onFetch(IDataSetInstance,
   * org.eclipse.birt.report.engine.api.script.IDataSetRow,
   * IReportContext)
   */
  public void onFetch(IDataSetInstance dataSet,
    IDataSetRow dataSetRow, IReportContext reportContext)
    throws ScriptException {

    // none

  }

}
