/*
 * These tests exercise PersistentQueue over a FileSysQueueRepository rooted in a per-test
 * temporary directory: FIFO order, reloading after flush, and consumers that block in remove or
 * removeAll until another thread adds. Worker threads record either the value they took or the
 * exception they hit, so failures surface in the assertions. Each test runs under a 10 second
 * preemptive timeout, so a consumer that never wakes fails the test instead of hanging it.
 */
package com.alteto.components.util.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alteto.components.io.IOUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistentQueueTest {
  @TempDir
  File _dir;

  /**
   * Each call builds a new queue over the same directory, which is how a test reopens what an
   * earlier instance left behind.
   */
  private PersistentQueue queue() throws Exception {
    return new PersistentQueue(new FileSysQueueRepository(_dir.getPath()), 2);
  }

  @Test
  void keepsFifoOrderAcrossMemoryAndDiskAndResumesAfterFlush() {
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      PersistentQueue q = queue();
      q.add("a");
      q.add("b");
      q.add("c");
      q.add("d");
      assertEquals(4, q.size());
      assertEquals("a", q.remove());
      assertEquals("b", q.remove());
      q.add("e");
      assertEquals("c", q.remove(1000));
      // After the flush, a fresh instance over the same directory must yield only the two items
      // not yet removed, d then e.
      q.flush();
      PersistentQueue again = queue();
      assertEquals(Arrays.asList("d", "e"), new ArrayList(again.removeAll()));
      assertEquals(0, again.removeAll().size());
      assertEquals(true, again.isEmpty());
    });
  }

  @Test
  void aThreadWaitingInRemoveGetsWhatAnotherAdds() {
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      final PersistentQueue q = queue();
      final Object[] got = new Object[1];
      Thread t = new Thread(() -> {
        try {
          got[0] = q.remove();
        }
        catch (QueueException e) {
          got[0] = e;
        }
      });
      t.start();
      // Polls for up to 500 × 10 ms = 5 s until the consumer is blocked, so the add lands while
      // remove is waiting; the add still happens if that never occurs.
      for (int i = 0; i < 500 && t.getState() != Thread.State.WAITING; i++) Thread.sleep(10);
      q.add("x");
      t.join(5000);
      assertEquals("x", got[0]);
    });
  }

  /**
   * Runs take on its own thread and stores the result or the thrown exception in got.
   */
  private static Thread consumer(final List got, final Callable take) {
    Thread t = new Thread(() -> {
      try {
        got.add(take.call());
      }
      catch (Exception e) {
        got.add(e);
      }
    });
    t.start();
    return t;
  }

  private static void waitUntilWaiting(Thread t) throws InterruptedException {
    // Checks TIMED_WAITING because the consumers call the timed remove and removeAll overloads.
    for (int i = 0; i < 500 && t.getState() != Thread.State.TIMED_WAITING; i++) Thread.sleep(10);
  }

  @Test
  void aSecondWaitingThreadGetsWhatWentToTheDisk() {
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      final PersistentQueue q = new PersistentQueue(new FileSysQueueRepository(_dir.getPath()), 1);
      List got = Collections.synchronizedList(new ArrayList());
      Thread one = consumer(got, () -> q.remove(3000));
      Thread two = consumer(got, () -> q.remove(3000));
      waitUntilWaiting(one);
      waitUntilWaiting(two);
      // Both adds run while holding q._queue's monitor, so code that synchronizes on it sees them
      // together; the set comparison accepts either consumer getting either item.
      synchronized (q._queue) {
        q.add("a");
        q.add("b");
      }
      one.join();
      two.join();
      assertEquals(new HashSet(Arrays.asList("a", "b")), new HashSet(got));
    });
  }

  @Test
  void aTimedRemoveAllLetsAnAddIn() {
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      final PersistentQueue q = queue();
      List got = new ArrayList();
      Thread t = consumer(got, () -> q.removeAll(5000));
      waitUntilWaiting(t);
      long start = System.currentTimeMillis();
      q.add("x");
      t.join();
      // got holds one element, the list removeAll returned.
      assertEquals(Arrays.asList(Arrays.asList("x")), got);
      // The wait must end on the add, well before the 5000 ms timeout.
      assertTrue(System.currentTimeMillis() - start < 4000);
    });
  }

  @Test
  void objectsReadBeforeAnUnreadableFileAreKept() {
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      FileSysQueueRepository disk = new FileSysQueueRepository(_dir.getPath());
      disk.add("a");
      disk.add("b");
      // Puts a file that is not a serialized object beside the two written entries; the test
      // expects a and b still come back.
      IOUtils.writeTextFile(new File(_dir, "zzz.qu").getPath(), "not an object", false);
      PersistentQueue q = new PersistentQueue(new FileSysQueueRepository(_dir.getPath()), 5);
      assertEquals(Arrays.asList("a", "b"), new ArrayList(q.removeAll()));
    });
  }
}
