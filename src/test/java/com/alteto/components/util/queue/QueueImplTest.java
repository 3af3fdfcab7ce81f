/*
 * Checks QueueImpl's FIFO removal, the timed remove throwing TimeElapsedException and the timed
 * removeAll returning an empty collection when nothing arrives, and a timed remove waking when
 * another thread adds.
 */
package com.alteto.components.util.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class QueueImplTest {
  @Test
  void removesInTheOrderAddedAndTimesOut() throws Exception {
    final QueueImpl q = new QueueImpl();
    q.add("a");
    q.add("b");
    q.add("c");
    assertEquals("a", q.remove());
    assertEquals(Arrays.asList("b", "c"), new ArrayList(q.removeAll()));
    assertTrue(q.isEmpty());
    assertThrows(TimeElapsedException.class, () -> q.remove(20));
    assertEquals(0, q.removeAll(20).size());
    // Adds after about 20 ms, so remove(5000) below has to wait and be woken.
    new Thread(() -> {
      try {
        Thread.sleep(20);
      }
      catch (InterruptedException e) {
      }
      q.add("late");
    }).start();
    assertEquals("late", q.remove(5000));
  }
}
