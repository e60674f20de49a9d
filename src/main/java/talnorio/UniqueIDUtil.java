package talnorio;

/**
 * Utility class with methods to convert from IEG unique ID data type to other
 * formats
 * 
 */
public final class UniqueIDUtil {

  /** Lookup array (hex) */
  private static final char[] kHexArray = { '0', '1', '2', '3', '4', '5', '6',
    '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  /** Initial capacity of the output buffer */
  private static final int kHexSBCapacity = 40;

  /** Padded string size */
  private static final int kHexBaseStringLength = 32;

  /** Prepend string */
  private static final String kHexSignifier = "x'";

  /** Padded string */
  private static final String kHexBaseString = "00000000000000000000000000000000";

  /**
   * This method converts an IEG unique ID (contained in a byte[] array) to a
   * long
   * 
   * @param pIDBytes
   *          The unique ID bytes to be converted
   * @return The unique IEG identifier in long representation
   */
  public static Long bytesToLong(
    final byte[] pIDBytes) {
    // Null and empty input both map to 0.
    if (pIDBytes == null || pIDBytes.length == 0) {
      return 0L;
    }
    // begin by first converting the byte[] to a char[]
    final char[] returnArray = new char[2 * pIDBytes.length];
    // Each byte becomes two hex characters, high nibble first, so 0xAB gives 'a','b'. The mask
    // drops the sign extension from the shift.
    for (int position = 0; position < pIDBytes.length; position++) {
      final int returnArrayPos = 2 * position;
      returnArray[returnArrayPos] = kHexArray[(pIDBytes[position] >> 4)
        & 0xf];
      returnArray[returnArrayPos + 1] = kHexArray[(pIDBytes[position])
        & 0xf];
    }
    // check if the value is negative
    final boolean isNegative = returnArray[0] == '8';
    // Only a leading '8' means negative. High nibbles 9 to f are read as positive digits.
    if (isNegative) {
      // The sign marker is cleared so that only the magnitude is parsed.
      returnArray[0] = '0';
    }
    final int radix = 16;
    // Next convert the char[] to a Long
    long number = 0;
    int i = 0;
    // Accumulate negatively so the full range can be handled
    int digit = Character.digit(returnArray[i++], radix);
    // Leading zero digits leave the total at zero. Digits beyond what a long holds wrap without
    // any error.
    number = -digit;
    // Process the remaining digits
    while (i < returnArray.length) {
      digit = Character.digit(returnArray[i++], radix);
      number *= radix;
      number -= digit;
    }
    // return the value based on its sign
    return isNegative ? number : -number;
  }

  /**
   * This method takes a Long unique ID and turns it into a byte[]
   * 
   * @param pID
   *          The unique ID to be converted
   * @return A 16 byte length array containing the long as a byte[]
   */
  public static byte[] longToBytes(
    final long pID) {
    // take the absolute value and remember the sign
    long number = pID;
    // The sign is stored as a marker in the top nibble, not in two's complement. For -5, byte 15
    // is 5 and byte 0 is 0x80.
    final boolean isPositive = number >= 0;
    if (!isPositive) {
      number = Math.abs(number);
    }
    // Walk through the bytes and convert to byte[]
    final byte[] bx = new byte[16];
    // Big-endian order: the lowest byte goes last.
    bx[15] = (byte) number;
    int i = 14;
    while (i >= 0) {
      // For a non-negative value the shifts fill with zeros, so bytes 0 to 7 stay 0.
      number = number >> 8;
      bx[i] = (byte) number;
      i--;
    }
    // Handle sign bit
    if (!isPositive) {
      // Byte 0 is 0 here, so adding 128 gives 0x80. This is the leading '8' that bytesToLong reads
      // as negative.
      bx[0] = (byte) (bx[0] + 128);
    }
    return bx;
  }

  /**
   * This method converts a Long unique identifier toa 16 byte hex
   * representation
   * 
   * @param pID
   *          The long value to be converted
   * @return A string containing the initial SQL X statement to generate the
   *         proper unique ID
   */
  public static String longToString(
    final long pID) {
    // take the absolute value and remember the sign
    long number = pID;
    final boolean isPositive = number >= 0;
    if (!isPositive) {
      number = Math.abs(number);
    }
    // convert the long to a string and format it
    final String hexNumber = Long.toHexString(number);
    // 32 digits plus the three wrapping characters fit in 40.
    final StringBuffer hexString = new StringBuffer(kHexSBCapacity);
    hexString.append(kHexBaseString);
    // The digits are right-aligned within 32 zeros. For 255, "ff" fills positions 30 and 31.
    hexString.replace(kHexBaseStringLength - hexNumber.length(),
      kHexBaseStringLength, hexNumber);
    if (!isPositive) {
      // The leading '8' marks a negative value, matching longToBytes and bytesToLong.
      hexString.setCharAt(0, '8');
    }
    return kHexSignifier + hexString + "'";
  }

}
