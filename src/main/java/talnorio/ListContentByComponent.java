package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Displays all of the available content. Should not be used in
 * production. (Justification is this is only for testing the
 * viewer)
 * 
 * Must add this to web.xml if you want to see it working. You
 * can then test the rptDesign files via the servlet path
 * ListContentByComponent under the viewer's context root.
 * 
 */
@AccessLevel(AccessLevelType.RESTRICTED)
public class ListContentByComponent extends HttpServlet {

  /**
   * Default serial constant. Exists so that the compiler does
   * not generate a warning.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Create all the elements as an index page for all the
   * reports available in the BIRT viewer working folder.
   */
  public void doGet(HttpServletRequest request,
    HttpServletResponse response) throws ServletException,
    IOException {

    // The content type is set before getWriter so that it applies to the writer that is returned.
    response.setContentType("text/html");

    PrintWriter out = response.getWriter();
    out.println("<title>Norvora BIRT Viewer Test Harness</title><body bgcolor=FFFFFF>");
    out.println("<h1>Norvora BIRT Viewer Test Harness</h1>");

    // Get file contents of working directory
    ServletContext context = getServletContext();
    // getRealPath can return null, in which case "/" is used as the root.
    String root = context.getRealPath(request.getContextPath());
    StringBuffer messages = new StringBuffer();
    messages.append("<br>root=[" + root + "]");

    if (root == null)
      root = "/";

    int lastFileSeparator = root
      .lastIndexOf(File.separator);

    messages.append("<br>lastFileSeparator=["
      + lastFileSeparator + "]");

    if (lastFileSeparator != -1) {

      // This drops the last path element, so a root ending in "webapps/viewer" becomes
      // ".../webapps". A root with no separator is left unchanged.
      root = root.substring(0, lastFileSeparator);
    }

    // Find the content root.
    ArrayList<File> entries = new ArrayList<File>();
    String biContentRoot = context
      .getInitParameter("BIRT_VIEWER_WORKING_FOLDER");

    messages.append(",biContentRoot=[" + biContentRoot + "]");

    // Set the content root to the opened parent plus the
    // location of the reporting content from the web.xml.
    File biContentPath = new File(root, biContentRoot);
    // The +1 skips the separator after the content path. For "/srv/bi", the length 7 becomes 8, so
    // the component text starts after "/srv/bi/".
    int biPathLength = biContentPath.getAbsolutePath().length() + 1;
    String componentName = "";
    String previousComponentName = "";
    String kFrameset = "frameset";
    String kRun = "run";
    String kPreview = "preview";

    out.println("<body>");
    out.println("<h4>Reports available in directory '"
      + biContentPath.getAbsolutePath() + "'");
    out.println("<br>debug messages=" + messages.toString());
    out.println("<br>(F=frameset, R=run, P=preview)<br>");

    out
      .println("<TABLE cellSpacing=0 cols=2 cellPadding=3 border=1 width=&quot;100%&quot;>");
    out.println("<TR>");
    out
      .println("<TD width=&quot;40%&quot;><b>Component</b>   </TD><TD width=&quot;20%&quot;><b>name</b>        </TD><TD width=&quot;5%&quot;><b>Mode</b>    </TD>");
    out.println(" </TR>");

    // Traverse the content root and add the BIRT content
    FileTraversal files = new FileTraversal(entries);
    // Files are collected depth-first in listFiles order, which is not sorted.
    files.traverse(biContentPath);

    // Add each entry to an HTML element
    for (int i = 0; i < entries.size(); i++) {

      File report = entries.get(i);
      out.println("<TR>");

      // Remove root, switch slash, remove file.
      String fileName = report.getName();
      int lastSlash = report.getAbsolutePath().lastIndexOf(
        System.getProperty("file.separator"));
      // For a file directly in the content root, such as "/srv/bi/a.rptdesign", lastSlash is 7. It
      // is raised to 8, so componentName is "". For "/srv/bi/core/a.rptdesign", it gives "core".
      if (lastSlash <= biPathLength) {
        lastSlash = biPathLength;
      }
      previousComponentName = componentName;
      componentName = report.getAbsolutePath().substring(
        biPathLength, lastSlash);
      // Windows separators become forward slashes so the path can be used in the __report link.
      componentName = componentName.replace('\\', '/');

      if (componentName != null && componentName.length() > 0) {
        // The trailing slash lets componentName + fileName form a relative path. Files in the root
        // get no prefix.
        componentName = componentName + "/";
      }

      // Create the URL and replace MODE with 'Run,Preview,Frameset'
      String url = new StringBuilder().append("<a href=")
        .append(request.getContextPath()).append("/").append(
          "MODE?__report=").append(componentName).append(fileName)
        .append(">").append("DISPLAY").append("</a>")
        .toString();

      // The component is printed only when it differs, ignoring case, from the previous row. This
      // groups the rows only because the traversal returns files directory by directory.
      out
        .println("<TD>"
          + (componentName
            .equalsIgnoreCase(previousComponentName) ? ""
            : componentName) + "</TD>");

      out.println("<TD>" + fileName + "</TD>");

      // replace returns a new string, so url keeps its MODE and DISPLAY markers for the next two
      // links.
      out
        .println("<TD>"
          + url.replace("MODE", kFrameset).replace(
            "DISPLAY", "F") + " ");

      out.println(url.replace("MODE", kRun).replace("DISPLAY",
        "R")
        + " ");
      out.println(url.replace("MODE", kPreview).replace(
        "DISPLAY", "P ") + "</TD>");
      out.println("</TR>");

    }
    out.println("</table>");
    out.println("</body>");
    out.close();

  }

  /**
   * Read the files from the directory
   */
  public class FileTraversal {

    /**
     * An ArrayList to store all of the files which match the
     * RptDesign
     */
    private final ArrayList<File> files;

    /**
     * The list of BIRT content
     * 
     * @param inFiles
     */
    FileTraversal(ArrayList<File> inFiles) {
      // pick up the ArrayList
      files = inFiles;
    }

    /**
     * Traverse all directories and collect .rptdesign files
     * 
     * @param f
     *            the file or directory to traverse
     * @throws IOException
     */
    public final void traverse(File f) throws IOException {
      // Directories are walked recursively, and only files reach onFile. A directory that cannot
      // be read lists no children and is passed over.
      if (f.isDirectory()) {
        onDirectory(f);
        File[] childs = f.listFiles();
        for (File child : (childs == null ? new File[0] : childs)) {
          traverse(child);
        }
        return;
      }
      onFile(f);
    }

    /**
     * Called for each directory visited.
     * 
     * @param d
     *            the directory
     */
    public void onDirectory(File d) {
      // Skip directory
    }

    /**
     * Logic to be applied to each file.
     * 
     * @param f
     *            the file
     */
    public void onFile(File f) {

      // Add every file identifed to the ArrayList if it ends with the
      // extension 'rptdesign'.
      if (f.getName().endsWith(".rptdesign")) {
        // The match is case-sensitive, so a name ending in ".RPTDESIGN" is not listed.
        files.add(f);
      }
    }
  }

}
