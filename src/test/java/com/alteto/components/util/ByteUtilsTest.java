/*
 * Checks that ByteUtils converts each primitive type to bytes and back, most significant byte
 * first, and tests single bits.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ByteUtilsTest {
  @Test
  void valuesGoToBigEndianBytesAndBack() {
    // Big-endian: 0x12345678 gives 12, 34, 56, 78.
    assertArrayEquals(new byte[] {0x12, 0x34, 0x56, 0x78}, ByteUtils.toByte(0x12345678));
    assertEquals(-123456789, ByteUtils.toInt(ByteUtils.toByte(-123456789)));
    assertEquals((short) -2, ByteUtils.toShort(ByteUtils.toByte((short) -2)));
    assertEquals(-1234567890123L, ByteUtils.toLong(ByteUtils.toByte(-1234567890123L)));
    assertEquals('\u00e9', ByteUtils.toChar(ByteUtils.toByte('\u00e9')));
    assertEquals(-1.5f, ByteUtils.toFloat(ByteUtils.toByte(-1.5f)));
    assertEquals(Math.PI, ByteUtils.toDouble(ByteUtils.toByte(Math.PI)));
    // 4 is binary 100, so bit 2, counting from the least significant bit at 0, is on and bit 1 is
    // off.
    assertTrue(ByteUtils.isBitOn((byte) 4, 2));
    assertFalse(ByteUtils.isBitOn((byte) 4, 1));
  }
}
