/*
 * Checks that Chrono reports "[a/b]" times in milliseconds, a since the last display and b since
 * the start, and that reset restarts the count.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ChronoTest {
  /**
   * Strips the brackets and splits at the slash into the two numbers.
   */
  private static long[] times(String s) {
    String[] parts = s.substring(1, s.length() - 1).split("/");
    return new long[] {Long.parseLong(parts[0]), Long.parseLong(parts[1])};
  }

  @Test
  void showsTimeSinceTheLastDisplayAndSinceTheStart() throws Exception {
    Chrono c = Chrono.getNewInstance();
    assertEquals("[0/0]", c.start());
    Thread.sleep(30);
    long[] first = times(c.display());
    assertTrue(first[0] >= 30 && first[1] >= 30);
    Thread.sleep(30);
    long[] second = times(c.reset());
    // reset reports the times as they stood, then starts again, so the next total is under 30 ms.
    assertTrue(second[0] >= 30 && second[0] < second[1] && second[1] >= 60);
    long[] after = times(c.display());
    assertTrue(after[1] < 30);
  }
}
