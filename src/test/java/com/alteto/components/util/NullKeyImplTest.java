/*
 * Checks that NullKeyImpl instances with the default key are equal, share a hash and report ID -1,
 * and that compareTo puts the default key after a key of 5.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class NullKeyImplTest {
  @Test
  void nullKeysAreEqualAndOrderedByKey() {
    NullKeyImpl a = new NullKeyImpl();
    NullKeyImpl b = new NullKeyImpl();
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertEquals(-1, a.getID());
    NullKeyImpl five = new NullKeyImpl() {
      { _key = 5; }
    };
    assertNotEquals(a, five);
    assertEquals(1, a.compareTo(five));
    assertEquals(-1, five.compareTo(a));
  }
}
