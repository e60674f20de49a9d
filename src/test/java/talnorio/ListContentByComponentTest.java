/*
 * Starts an embedded Jetty server whose web app root is a temporary folder and whose descriptor is
 * the project's web.xml. It fetches the ListContentByComponent page over HTTP and checks its HTML.
 * The folder holds two designs, one of them in a subfolder, and one text file. The page must list
 * each design with its subfolder as component and link it in three viewer modes, and must leave
 * the text file out.
 */
package talnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The servlet in a web app that loads the project's web.xml.
 */
public class ListContentByComponentTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Every design of the reports folder is listed with its component and links; other files are
   * left out.
   */
  @Test
  public void listsDesignsByComponent() throws Exception {
    // The web app root is the parent folder, webapp, so the designs sit under reports/ relative to
    // that root.
    Path reports = folder.newFolder("webapp", "reports").toPath();
    Files.createDirectories(reports.resolve("core"));
    Files.createFile(reports.resolve("core/Cases.rptdesign"));
    Files.createFile(reports.resolve("Top.rptdesign"));
    Files.createFile(reports.resolve("core/notes.txt"));

    Server server = new Server();
    // No port is set, so the connector takes a free one, read after start through getLocalPort.
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    server.addConnector(connector);
    WebAppContext webApp = new WebAppContext(reports.getParent().toString(), "/viewer");
    webApp.setDescriptor(new File("src/main/webapp/WEB-INF/web.xml").getAbsolutePath());
    // The test class path is searched first, so the servlet classes under test load from it.
    webApp.setParentLoaderPriority(true);
    server.setHandler(webApp);
    server.start();
    String page;
    try (InputStream in = new URL("http://127.0.0.1:" + connector.getLocalPort()
      + "/viewer/ListContentByComponent").openStream()) {
      page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      // Stopping in finally keeps a failed request from leaving the server running.
      server.stop();
    }

    assertTrue(page.contains("<TD>core/</TD>\n<TD>Cases.rptdesign</TD>"));
    // A design at the top of reports gets an empty component cell.
    assertTrue(page.contains("<TD></TD>\n<TD>Top.rptdesign</TD>"));
    for (String mode : new String[] {"frameset", "run", "preview"}) {
      assertTrue(page.contains("<a href=/viewer/" + mode + "?__report=core/Cases.rptdesign>"));
    }
    // Splitting on the frameset link and subtracting one counts the links: 2, one for each design.
    assertEquals(2, page.split("<TD><a href=/viewer/frameset").length - 1);
    assertFalse(page.contains("notes.txt"));
  }
}
