package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/*
 * Decrypts the Base64 text of a password. Subclasses choose the mode and
 * supply the passphrase.
 */
@AccessLevel(AccessLevelType.INTERNAL)
abstract class Encryption {

  /**
   * The mode of password-based encryption keyed by getPassPhrase.
   */
  static final int kPassPhraseMode = 3;

  /** The cipher of the password-based mode */
  private static final String kAlgorithm = "PBEWithMD5AndDES";

  /** Salt of the password-based mode */
  private static final byte[] kSalt = { (byte) 0xc7, (byte) 0x73, (byte) 0x21,
    (byte) 0x8c, (byte) 0x7e, (byte) 0xc8, (byte) 0xee, (byte) 0x99 };

  /** Iteration count of the password-based mode */
  private static final int kIterationCount = 20;

  /**
   * The encryption mode
   */
  private int encryptionMode = 0;

  /**
   * Default constructor, the subclass sets the mode.
   */
  Encryption() {
  }

  /**
   * @param inEncryptionMode the encryption mode
   */
  void setEncryptionMode(int inEncryptionMode) {
    encryptionMode = inEncryptionMode;
  }

  /**
   * @return the passphrase the key is made from
   */
  abstract String getPassPhrase();

  /**
   * Decrypts Base64 cipher text.
   *
   * @param inCipherText the Base64 cipher text
   * @return the clear text
   * @throws GeneralSecurityException if the text cannot be decrypted in this mode
   */
  String decrypt(String inCipherText) throws GeneralSecurityException {
    if (encryptionMode != kPassPhraseMode) {
      throw new GeneralSecurityException("unsupported encryption mode " + encryptionMode);
    }
    final Cipher cipher = Cipher.getInstance(kAlgorithm);
    cipher.init(Cipher.DECRYPT_MODE,
      SecretKeyFactory.getInstance(kAlgorithm).generateSecret(
        new PBEKeySpec(getPassPhrase().toCharArray())),
      new PBEParameterSpec(kSalt, kIterationCount));
    try {
      return new String(cipher.doFinal(Base64.getDecoder().decode(inCipherText)),
        StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      throw new GeneralSecurityException("not Base64 text", e);
    }
  }
}
