package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.util.Vector;

/**
 * class to test out the functionality of the
 * talnorio data sources
 *
 */
@AccessLevel(AccessLevelType.EXTERNAL)
public class CaseStatusData {

  /**
   * report data
   */
  private Vector<String[]> reportData = new Vector<String[]>();



  /**
   * Constructor.
   */
  public CaseStatusData() {
     reportData = new Vector<String[]>();
     // Rows from this constructor have three columns.
     reportData.add(new String[]{
         "Open","255","Investigation"});
     reportData.add(new String[]{
         "closed","121","Investigation" });
     reportData.add(new String[]{
         "Active","300","Investigation" });
     reportData.add(new String[]{
         "Recieved","400","Investigation" });
   }
  /**
   *
   *
   * @param numberOfRows number of rows to add data
   */
  public CaseStatusData(int numberOfRows) {
    reportData = new Vector<String[]>();
    // Zero or negative numberOfRows gives no rows; 2 gives {"0","100","Investigation","0"} and
    // {"1","100","Investigation","1"}, four columns unlike the no-argument constructor.
    for (int i=0; i< numberOfRows; i++) {
    reportData.add(new String[]{
        String.valueOf(i), "100","Investigation", String.valueOf(i) });
    }
  }
  /**
   * Vector of string arrays returns the case status report
   *
   *
   * @return Vector
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public Vector<String[]> readData() {
    // Returns the internal Vector itself, so changes made by the caller show in later reads.
    return reportData;
  }

  /**
   * showing the data
   * @param args args
   *
   */
  @AccessLevel(AccessLevelType.RESTRICTED)
  public static  void main(String[] args) {
    CaseStatusData data = new CaseStatusData();
    Vector<String[]> rows = data.readData();
    System.out.println("Number of Rows = " + rows.size());

    for (int i=0;i<rows.size(); i++)  {
      String[] record = rows.get(i);
      System.out.print("data[");
      for (int j=0; j< record.length; j++) {
        System.out.print(record[j] + " ");
      }
      System.out.println("]");
    }

  }
}
