/*
 * Checks that SystemTimeProvider hands out distinct numeric IDs whose value divided by 1000 is no
 * earlier than the millisecond time before the call. It also checks that an ID requested later
 * exceeds every ID in an earlier batch, and that getTime does not lag the clock.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class UniqueIDCreatorTest {
  @Test
  void idsAreUniqueAndRiseWithTime() throws Exception {
    SystemTimeProvider p = new SystemTimeProvider();
    long before = System.currentTimeMillis();
    String[] batch = p.getUniqueIDBatch(5000);
    Set all = new HashSet();
    long max = 0;
    for (int i = 0; i < batch.length; i++) {
      long id = Long.parseLong(batch[i]);
      assertTrue(id / 1000 >= before, batch[i]);
      max = Math.max(max, id);
      all.add(batch[i]);
    }
    assertEquals(5000, all.size());
    // The short pause lets the clock move past the batch before the next ID is taken.
    Thread.sleep(2);
    assertTrue(Long.parseLong(p.getUniqueID()) > max);
    assertTrue(p.getTime() >= before);
  }
}
