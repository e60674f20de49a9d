package talnorio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The sample case status rows.
 */
public class CaseStatusDataTest {

  /**
   * The no-argument constructor gives the four sample rows.
   */
  @Test
  public void sampleRows() {
    Vector<String[]> rows = new CaseStatusData().readData();
    assertEquals(4, rows.size());
    assertArrayEquals(new String[] {"Open", "255", "Investigation"}, rows.get(0));
    assertArrayEquals(new String[] {"Recieved", "400", "Investigation"}, rows.get(3));
  }

  /**
   * The generated rows are numbered from 0; no rows for zero.
   */
  @Test
  public void generatedRows() {
    Vector<String[]> rows = new CaseStatusData(2).readData();
    assertEquals(2, rows.size());
    assertArrayEquals(new String[] {"1", "100", "Investigation", "1"}, rows.get(1));
    assertEquals(0, new CaseStatusData(0).readData().size());
  }
}
