/*
 * Checks file watchers: FileWatcher reports a file when it is added and again when its
 * modification time changes, and SingleFileWatcher reports a change from its own thread.
 */
package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileWatcherTest {
  @TempDir
  File _dir;

  @Test
  void reportsANewThenAChangedFile() throws Exception {
    File f = new File(_dir, "watched.txt");
    IOUtils.writeTextFile(f.getPath(), "one", false);
    final List seen = new ArrayList();
    FileWatcher w = new FileWatcher(1000, new FileChangeListenerIF() {
      public void fileChanged(File file) {
        seen.add(file.getName());
      }
    });
    w.addFile(_dir.getPath(), "watched.txt");
    // Adding the file already notifies the listener once.
    assertEquals(Arrays.asList("watched.txt"), seen);
    w.doFirstRun();
    // An unchanged file is not reported again.
    assertEquals(1, seen.size());
    // Backdating the time makes the next run see a change without waiting.
    f.setLastModified(f.lastModified() - 10000);
    w.doFirstRun();
    assertEquals(2, seen.size());
    assertThrows(FileNotFoundException.class, () -> w.addFile(new File(_dir, "missing").getPath()));
  }

  @Test
  void singleFileWatcherReportsAChange() throws Exception {
    File f = new File(_dir, "single.txt");
    IOUtils.writeTextFile(f.getPath(), "one", false);
    final List seen = new ArrayList();
    SingleFileWatcher w = new SingleFileWatcher(f.getPath(), new FileChangeListenerIF() {
      public void fileChanged(File file) {
        seen.add(file);
      }
    }, 10);
    w.start();
    // Gives the thread time to take its first reading; nothing may be reported for an unchanged
    // file.
    Thread.sleep(50);
    assertEquals(0, seen.size());
    f.setLastModified(f.lastModified() - 10000);
    // Polls up to 200 times at 10 ms, about two seconds, and leaves early once the change arrives.
    for (int i = 0; i < 200 && seen.isEmpty(); i++) Thread.sleep(10);
    w.interrupt();
    assertEquals(Arrays.asList(f), seen);
  }
}
