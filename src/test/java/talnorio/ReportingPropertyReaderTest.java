package talnorio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Reading BIBootstrap.properties from the class path.
 */
public class ReportingPropertyReaderTest {

  /**
   * The data mart's values, the SID as the database name.
   */
  @Test
  public void readsDataMart() throws Exception {
    ReportingPropertyReader reader = new ReportingPropertyReader();
    reader.init("centraldm");
    assertEquals("tmp/norvora-h2/centraldm", reader.getDatabaseName());
    assertEquals("127.0.0.1:9092", reader.getDatabaseServer());
    assertEquals("9092", reader.getDatabasePort());
    assertEquals("CENTRALDM", reader.getUserid());
    assertEquals("centraldm", reader.getPassword());
    assertEquals("h2", reader.getDatabaseType());
  }
}
