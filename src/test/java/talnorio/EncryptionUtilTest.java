package talnorio;

import static org.junit.Assert.assertEquals;

import java.security.GeneralSecurityException;

import org.junit.Test;

/**
 * Decryption of the database passwords.
 */
public class EncryptionUtilTest {

  /** "norvora", encrypted once with PBEEncryption's cipher and passphrase */
  private static final String kEncrypted = "9O0H17V38o0=";

  /**
   * The encrypted password decrypts.
   */
  @Test
  public void decrypts() throws Exception {
    assertEquals("norvora", EncryptionUtil.decryptDBPassword(kEncrypted));
    assertEquals("norvora", EncryptionUtil.decryptDBPasswordDefaulted(kEncrypted));
  }

  /**
   * Text that is not Base64 is refused.
   */
  @Test(expected = GeneralSecurityException.class)
  public void refusesClearText() throws Exception {
    EncryptionUtil.decryptDBPassword("not encrypted!");
  }

  /**
   * Base64 text that is no cipher text of this passphrase is refused.
   */
  @Test(expected = GeneralSecurityException.class)
  public void refusesOtherCipherText() throws Exception {
    EncryptionUtil.decryptDBPassword("bm9ydm9yYQ==");
  }

  /**
   * Plain text comes back as given.
   */
  @Test
  public void defaultsToClearText() {
    assertEquals("centraldm", EncryptionUtil.decryptDBPasswordDefaulted("centraldm"));
  }
}
