package talnorio;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/*
 * Password-based encryption using a string as a passphrase.
 * Extends the Encryption code.
 */
@AccessLevel(AccessLevelType.INTERNAL)
class PBEEncryption extends Encryption {
  PBEEncryption() {
    super();
    // The mode is fixed at construction, and getPassPhrase below supplies the passphrase.
    setEncryptionMode(kPassPhraseMode);
  }

  String getPassPhrase() {
    return "<PASS_PHRASE>";
  }

}
