package talnorio;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each report design rendered by the report engine, which loads the event handlers. The JDBC
 * designs read an H2 server on 127.0.0.1, at the address of the bootstrap property files.
 */
public class ReportDesignsTest {

  private static IReportEngine engine;

  private static Server server;

  /** The designs' table rows, cells joined by a space */
  private static final Pattern kRow = Pattern.compile("<tr valign=\"top\" align=\"left\">(.*?)</tr>",
    Pattern.DOTALL);

  private static final Pattern kCell = Pattern.compile("<div>([^<]*)</div>");

  @BeforeClass
  public static void startEngineAndDatabases() throws Exception {
    EngineConfig config = new EngineConfig();
    Platform.startup(config);
    engine = ((IReportEngineFactory) Platform.createFactoryObject(
      IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY)).createReportEngine(config);
    server = Server.createTcpServer("-tcp", "-tcpPort", "9092", "-ifNotExists").start();
    String h2 = "jdbc:h2:tcp://127.0.0.1:9092/file:/tmp/norvora-h2/";
    RunScript.execute(h2 + "norvora", "NORVORA", "norvora", "src/main/resources/sql/norvora.sql",
      StandardCharsets.UTF_8, false);
    RunScript.execute(h2 + "centraldm", "CENTRALDM", "centraldm",
      "src/main/resources/sql/centraldm.sql", StandardCharsets.UTF_8, false);
  }

  @AfterClass
  public static void stop() {
    engine.destroy();
    server.stop();
  }

  @After
  public void leaveTomcatAndAppServer() {
    System.clearProperty("catalina.home");
    System.clearProperty("norvora.environment.as.vendor");
  }

  /**
   * Renders a design to HTML and returns its table rows.
   */
  private static List<String> render(String design, Integer maxNumber) throws Exception {
    IRunAndRenderTask task = engine.createRunAndRenderTask(
      engine.openReportDesign("src/main/webapp/reports/" + design + ".rptdesign"));
    if (maxNumber != null) {
      task.setParameterValue("MAX_NUMBER", maxNumber);
    }
    ByteArrayOutputStream html = new ByteArrayOutputStream();
    HTMLRenderOption options = new HTMLRenderOption();
    options.setOutputFormat("html");
    options.setOutputStream(html);
    task.setRenderOption(options);
    task.run();
    task.close();
    List<String> rows = new ArrayList<String>();
    Matcher row = kRow.matcher(html.toString("UTF-8"));
    while (row.find()) {
      StringBuilder cells = new StringBuilder();
      Matcher cell = kCell.matcher(row.group(1));
      while (cell.find()) {
        cells.append(cells.length() > 0 ? " " : "").append(cell.group(1));
      }
      rows.add(cells.toString());
    }
    return rows;
  }

  @Test
  public void scriptedRows() throws Exception {
    assertEquals(Arrays.asList("Open 255 Investigation", "closed 121 Investigation",
      "Active 300 Investigation", "Recieved 400 Investigation"),
      render("NorvoraSampleDataScripted", null));
  }

  /**
   * MAX_NUMBER under 100 sets the row count; none, or 100 and over, keeps 19.
   */
  @Test
  public void generatedRows() throws Exception {
    assertEquals(Arrays.asList("0 100 Investigation", "1 100 Investigation",
      "2 100 Investigation", "3 100 Investigation", "4 100 Investigation"),
      render("NorvoraSampleDataRowGenerator", 5));
    for (Integer maxNumber : new Integer[] {null, 150}) {
      List<String> rows = render("NorvoraSampleDataRowGenerator", maxNumber);
      assertEquals(19, rows.size());
      assertEquals("18 100 Investigation", rows.get(18));
    }
  }

  @Test
  public void lineChartRows() throws Exception {
    List<String> rows = render("NorvoraSampleDataLineChart", null);
    assertEquals(24, rows.size());
    assertEquals("Open 255 Jan 1", rows.get(0));
    assertEquals("Recieved 660 June 6", rows.get(23));
  }

  /**
   * In Tomcat the handlers point the design at the databases of the bootstrap files.
   */
  @Test
  public void databaseRowsInTomcat() throws Exception {
    System.setProperty("catalina.home", "target");
    assertEquals(Arrays.asList("Submitted 12 Benefit", "Approved 7 Benefit", "Rejected 3 Benefit"),
      render("NorvoraDataSource", null));
    assertEquals(Arrays.asList("Jan 40", "Feb 55", "Mar 61"), render("NorvoraDMDataSource", null));
  }

  /**
   * Outside Tomcat the design's own connection is kept, and it has no such table.
   */
  @Test
  public void noDatabaseRowsOutsideTomcat() throws Exception {
    assertEquals(Arrays.asList(), render("NorvoraDataSource", null));
  }

  /**
   * In an app server the data mart is bound by its JNDI name, served by the stand-in.
   */
  @Test
  public void dataMartRowsThroughJndi() throws Exception {
    System.setProperty("norvora.environment.as.vendor", "ibm");
    assertEquals(Arrays.asList("Jan 40", "Feb 55", "Mar 61"), render("NorvoraDMDataSource", null));
  }
}
