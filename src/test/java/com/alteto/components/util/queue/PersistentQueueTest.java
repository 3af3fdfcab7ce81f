package com.alteto.components.util.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistentQueueTest {
  @TempDir
  File _dir;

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
      for (int i = 0; i < 500 && t.getState() != Thread.State.WAITING; i++) Thread.sleep(10);
      q.add("x");
      t.join(5000);
      assertEquals("x", got[0]);
    });
  }
}
