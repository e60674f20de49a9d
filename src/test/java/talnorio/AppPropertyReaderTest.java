package talnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Reading BootStrap.properties from the class path.
 */
public class AppPropertyReaderTest {

  /**
   * The shipped values, the password decrypted.
   */
  @Test
  public void readsBootStrap() throws Exception {
    AppPropertyReader reader = new AppPropertyReader();
    reader.init();
    assertEquals("norvora", reader.getDatabaseName());
    assertEquals("127.0.0.1:9092", reader.getDatabaseServer());
    assertEquals("NORVORA", reader.getUserid());
    assertEquals("norvora", reader.getPassword());
    assertEquals("h2", reader.getDatabaseType());
    assertEquals("/tmp/norvora-h2", reader.getH2Directory());
  }

  /**
   * With no BootStrap.properties on the class path, init still reads each value, as its key.
   */
  @Test
  public void missingBootStrap() throws Exception {
    File file = new File(ClassLoader.getSystemResource("BootStrap.properties").toURI());
    File aside = new File(file.getPath() + ".aside");
    assertTrue(file.renameTo(aside));
    try {
      AppPropertyReader reader = new AppPropertyReader();
      reader.init();
      assertEquals("norvora.db.name", reader.getDatabaseName());
    } finally {
      assertTrue(aside.renameTo(file));
    }
  }

  /**
   * An empty or absent password gives the clear one, an undecryptable one is kept as given, and a
   * missing key reads as its name. The file is put ahead of the shipped one on the class path.
   */
  @Test
  public void passwordFallbacks() throws Exception {
    File file = new File(AppPropertyReaderTest.class.getProtectionDomain().getCodeSource()
      .getLocation().toURI().getPath(), "BootStrap.properties");
    try {
      assertEquals("clear", readPassword(file, ""));
      assertEquals("clear", readPassword(file, null));
      assertEquals("not encrypted!", readPassword(file, "not encrypted!"));
    } finally {
      Files.deleteIfExists(file.toPath());
    }
  }

  private static String readPassword(File file, String password) throws Exception {
    Files.write(file.toPath(), ((password == null ? "" : "norvora.db.password=" + password + "\n")
      + "norvora.db.password.clear=clear\n").getBytes(StandardCharsets.ISO_8859_1));
    AppPropertyReader reader = new AppPropertyReader();
    reader.init();
    assertEquals("norvora.db.name", reader.getDatabaseName());
    return reader.getPassword();
  }
}
