package talnorio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Conversions of the unique ids.
 */
public class UniqueIDUtilTest {

  /**
   * Bytes and back give the same id, the sign held in the top nibble.
   */
  @Test
  public void roundTrip() {
    for (long id : new long[] {0L, 255L, 1234567890123L, -5L, -1234567890123L}) {
      assertEquals(Long.valueOf(id), UniqueIDUtil.bytesToLong(UniqueIDUtil.longToBytes(id)));
    }
    byte[] negative = UniqueIDUtil.longToBytes(-5L);
    assertEquals((byte) 0x80, negative[0]);
    assertEquals(5, negative[15]);
  }

  /**
   * Null and empty bytes give 0.
   */
  @Test
  public void noBytes() {
    assertEquals(Long.valueOf(0L), UniqueIDUtil.bytesToLong(null));
    assertEquals(Long.valueOf(0L), UniqueIDUtil.bytesToLong(new byte[0]));
  }

  /**
   * The SQL hex literal: 32 digits, a leading 8 for a negative id.
   */
  @Test
  public void hexLiteral() {
    assertEquals("x'000000000000000000000000000000ff'", UniqueIDUtil.longToString(255L));
    assertEquals("x'800000000000000000000000000000ff'", UniqueIDUtil.longToString(-255L));
  }
}
