package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.security.GeneralSecurityException;

/**
 * Decrypts the database passwords held in the bootstrap property files.
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
final class EncryptionUtil {

  /**
   * Static methods only.
   */
  private EncryptionUtil() {
  }

  /**
   * @param inEncryptedPassword the encrypted password
   * @return the clear text password
   * @throws GeneralSecurityException if the text cannot be decrypted
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  static String decryptDBPassword(String inEncryptedPassword)
      throws GeneralSecurityException {
    return new PBEEncryption().decrypt(inEncryptedPassword);
  }

  /**
   * @param inPassword the password, encrypted or in clear text
   * @return the decrypted password, or the text as given when it is not
   *         an encrypted one
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  static String decryptDBPasswordDefaulted(String inPassword) {
    try {
      return decryptDBPassword(inPassword);
    } catch (GeneralSecurityException e) {
      return inPassword;
    }
  }
}
