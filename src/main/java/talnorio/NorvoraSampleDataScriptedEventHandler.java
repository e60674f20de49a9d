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
 * This class is to create a Scripted Data Source for BIRT
 * reporting.
 * 
 */
@AccessLevel(AccessLevelType.EXTERNAL)
public class NorvoraSampleDataScriptedEventHandler
  implements IScriptedDataSetEventHandler {

  /**
   * Created with the no-argument constructor in open and set to null in close.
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
   * @see IScriptedDataSetEventHandler#close(IDataSetInstance)
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public void close(IDataSetInstance dataSet) throws ScriptException {
    // Clear this data source
    caseData = null;
    // open recomputes totalRows, so only the row index is reset here.
    currentrow = 0;

  }

  /**
   * @see IScriptedDataSetEventHandler#describe(IDataSetInstance,
   * IScriptedDataSetMetaData)
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public boolean describe(IDataSetInstance dataSet,
    IScriptedDataSetMetaData metaData) throws ScriptException {

    // Returning false leaves the column metadata to the data set definition in the report design.
    return false;
  }

  /**
   * @see IScriptedDataSetEventHandler#fetch(IDataSetInstance,
   * IUpdatableDataSetRow)
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public boolean fetch(IDataSetInstance dataSet,
    IUpdatableDataSetRow row) throws ScriptException {

    // there's no more data
    if (currentrow >= totalRows) {
      // False tells the engine the data set is finished.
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
  @AccessLevel(AccessLevelType.EXTERNAL)
  public void open(IDataSetInstance dataSet) throws ScriptException {

    // Ensure all variables set to zero and generate the data
    // Note. the caseData is only run once because its in the 'open' method.
    caseData = new CaseStatusData();

    // The row count is taken once at open, and fetch stops after this many rows.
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
  public void beforeOpen(IDataSetInstance dataSet,
    IReportContext reportContext) throws ScriptException {

    // none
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
