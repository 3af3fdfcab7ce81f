/*
 * Checks that EnumMap looks up Enum values by name and by index, checks its text form, and checks
 * that adding a value whose index is already present fails.
 */
package com.alteto.components.util.enum_;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EnumMapTest {
  /**
   * A minimal Enum subclass. The test shows that the base constructor registers the value under
   * its name in the given map.
   */
  static class Color extends Enum {
    Color(String name, Map list, int index) {
      super(name, list, index);
    }
  }

  @Test
  void findsValuesByNameAndIndexAndRefusesADuplicateIndex() throws Exception {
    Map byName = new HashMap();
    Color red = new Color("red", byName, 1);
    Color green = new Color("green", byName, 2);
    assertSame(red, byName.get("red"));
    EnumMap m = new EnumMap();
    m.add(green);
    m.add(red);
    assertSame(red, m.get("red"));
    assertSame(green, m.get(2));
    // The text lists red before green, although green was added first.
    assertEquals("Enumeration values : red = 1, green = 2.", m.toString());
    assertThrows(Exception.class, () -> m.add(new Color("blue", null, 2)));
  }
}
