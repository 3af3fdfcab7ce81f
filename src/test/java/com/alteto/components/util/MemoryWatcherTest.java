/*
 * Checks that a MemoryWatcher built with a threshold of 0 reports memory over its limit and calls
 * its listener, polling for up to five seconds. It also checks that a threshold of 101 stays under
 * the limit.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MemoryWatcherTest {
  @Test
  void aThresholdOfZeroNotifiesTheListener() throws Exception {
    MemoryWatcher w = new MemoryWatcher(10, 0);
    final int[] calls = new int[1];
    w.addMemoryListener(new MemoryListenerIF() {
      public void onMaxMemoryReached() {
        calls[0]++;
      }
    });
    for (int i = 0; i < 500 && calls[0] == 0; i++) Thread.sleep(10);
    assertTrue(calls[0] > 0);
    assertTrue(!w.isUnderMax() && w.getFreeMemoryInBytes() > 0);
    assertTrue(new MemoryWatcher(60000, 101).isUnderMax());
  }
}
