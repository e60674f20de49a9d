/*
 * Serves a fixed table of sample rows to a BIRT scripted data set: open builds 24 rows (six
 * months, four statuses each) and resets the cursor, fetch copies one row per call into the
 * STATUS, CASECOUNT, MONTH and SORTORDER columns until the cursor reaches the row count, and close
 * discards the rows and zeroes both counters. The three fields are shared state between these
 * calls, so open must run before fetch. Before open, totalRows is 0, so fetch returns false
 * without touching the null list. The remaining event hooks do nothing.
 */
package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.util.Vector;

import org.eclipse.birt.report.engine.api.script.IDataSetRow;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventhandler.IScriptedDataSetEventHandler;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

/**
 * Example retrieval of sample data.
 * 
 *
 */
@AccessLevel(AccessLevelType.EXTERNAL)
public class NorvoraSampleDataLineChartEventHandler implements
  IScriptedDataSetEventHandler {

  /**
   * The rows
   */
  private Vector<String[]> reportData = null;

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
  public void close(IDataSetInstance dataSet) throws ScriptException {
    // Clear this data source
    reportData = null;
    currentrow = 0;
    // Zeroing totalRows along with dropping the list means a fetch after close stops at the bound
    // check instead of reading a null list.
    totalRows = 0;

  }

  /**
   * @see IScriptedDataSetEventHandler#describe(IDataSetInstance,
   * IScriptedDataSetMetaData)
   */
  public boolean describe(IDataSetInstance dataSet,
    IScriptedDataSetMetaData metaData) throws ScriptException {
    // Returning false leaves the column metadata to the data set's definition in the report
    // design.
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
      // False tells the engine the data set is exhausted; with 24 rows, the 25th call sees
      // currentrow 24 equal to totalRows.
      return false;
    }

    // set the individual case details
    String[] caseDataRow = reportData.get(currentrow);

    // Positions are fixed by open: 0 status, 1 count, 2 month, 3 sort order. Every row has exactly
    // four entries, so these indexes stay in range.
    String status = caseDataRow[0];
    String statuscount = caseDataRow[1];
    String month = caseDataRow[2];
    String sort = caseDataRow[3];

    // set the row with the data
    row.setColumnValue("STATUS", status);
    // The count is passed as text, for example "255", not as a number.
    row.setColumnValue("CASECOUNT", statuscount);
    row.setColumnValue("MONTH", month);
    row.setColumnValue("SORTORDER", sort);

    // The cursor moves only after the columns are filled, so the first call reads index 0 and each
    // later call reads the next row.
    currentrow++;
    // there's more data
    return true;
  }

  /**
   * @see IScriptedDataSetEventHandler#open(IDataSetInstance)
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public void open(IDataSetInstance dataSet) throws ScriptException {

    // A new list on every open keeps a reopened data set from appending a second copy of the rows.
    reportData = new Vector<String[]>();

    // These array values are what is displayed in the report
    // Case Status Type, Number of Cases, Month, Sort Order

    reportData.add(new String[]{"Open", "255", "Jan", "1"});
    reportData.add(new String[]{"closed", "121", "Jan", "1"});
    reportData.add(new String[]{"Active", "300", "Jan", "1"});
    reportData.add(new String[]{"Recieved", "300", "Jan", "1"});

    // Each month repeats the same four statuses in the same order. The last column numbers the
    // month by its position, Jan 1 through June 6, so a report can order months by it rather than
    // by name.
    reportData.add(new String[]{"Open", "400", "Feb", "2"});
    reportData.add(new String[]{"closed", "80", "Feb", "2"});
    reportData.add(new String[]{"Active", "121", "Feb", "2"});
    reportData.add(new String[]{"Recieved", "350", "Feb", "2"});

    reportData.add(new String[]{"Open", "600", "Mar", "3"});
    reportData.add(new String[]{"closed", "600", "Mar", "3"});
    reportData.add(new String[]{"Active", "181", "Mar", "3"});
    reportData.add(new String[]{"Recieved", "400", "Mar", "3"});

    reportData.add(new String[]{"Open", "550", "Apr", "4"});
    reportData.add(new String[]{"closed", "800", "Apr", "4"});
    reportData.add(new String[]{"Active", "301", "Apr", "4"});
    reportData.add(new String[]{"Recieved", "500", "Apr", "4"});

    reportData.add(new String[]{"Open", "550", "May", "5"});
    reportData.add(new String[]{"closed", "400", "May", "5"});
    reportData.add(new String[]{"Active", "261", "May", "5"});
    reportData.add(new String[]{"Recieved", "550", "May", "5"});

    reportData.add(new String[]{"Open", "660", "June", "6"});
    reportData.add(new String[]{"closed", "300", "June", "6"});
    reportData.add(new String[]{"Active", "241", "June", "6"});
    reportData.add(new String[]{"Recieved", "660", "June", "6"});

    // Set your iterators - 0 row
    totalRows = reportData.size();
    // Taken after all adds, this gives 24, the bound fetch checks against.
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
