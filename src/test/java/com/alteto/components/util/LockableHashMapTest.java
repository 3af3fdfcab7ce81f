/*
 * Checks the lock that LockableHashMap and LockableHashtable add to their map behaviour. A timed
 * acquireLock returns false while the lock is held. waitUnlock blocks until unlock or its timeout.
 * unlock wakes every thread that waits on it.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LockableHashMapTest {
  @Test
  void aTimedLockFailsWhileLockedAndSucceedsAfterUnlock() throws Exception {
    final LockableHashMap m = new LockableHashMap();
    m.acquireLock();
    assertTrue(m.isLocked());
    // Even the thread that holds the lock cannot take it again, so its 20 ms attempt fails.
    assertFalse(m.acquireLock(20));
    assertFalse(m.waitUnlock(20));
    Thread t = new Thread(() -> {
      try {
        Thread.sleep(20);
      }
      catch (InterruptedException e) {
      }
      m.unlock();
    });
    t.start();
    // This succeeds once the helper thread calls unlock after about 20 ms, which shows that a
    // thread other than the locker may release the lock.
    assertTrue(m.acquireLock(5000));
    m.unlock();
    assertTrue(m.waitUnlock(10));
  }

  @Test
  void theHashtableLocksTheSameWay() throws Exception {
    LockableHashtable h = new LockableHashtable();
    h.put("k", "v");
    assertTrue(h.acquireLock(10));
    assertFalse(h.acquireLock(20));
    h.unlock();
    h.waitUnlock();
    assertTrue(h.acquireLock(10));
    assertEquals("v", h.get("k"));
  }

  @Test
  void unlockWakesEveryWaiter() throws Exception {
    final LockableHashMap m = new LockableHashMap();
    final LockableHashtable h = new LockableHashtable();
    m.acquireLock();
    h.acquireLock();
    // There are two waiters on each object, and each records whether its wait ended through unlock
    // rather than through the timeout.
    final boolean[] woken = new boolean[4];
    Thread[] waiters = new Thread[4];
    for (int i = 0; i < 4; i++) {
      final int n = i;
      waiters[i] = new Thread(() -> woken[n] = n < 2 ? m.waitUnlock(5000) : h.waitUnlock(5000));
      waiters[i].start();
    }
    for (int i = 0; i < 4; i++) {
      // Waits up to two seconds per waiter until it sits in its timed wait, so the unlocks below
      // happen while all four are waiting.
      for (int wait = 0; wait < 200 && waiters[i].getState() != Thread.State.TIMED_WAITING; wait++) Thread.sleep(10);
    }
    m.unlock();
    h.unlock();
    for (int i = 0; i < 4; i++) {
      waiters[i].join(2000);
      assertTrue(woken[i], "waiter " + i);
    }
  }
}
