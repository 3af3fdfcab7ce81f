/*
 * Tests that a directory watcher reports files matching a name pattern, including files in
 * subfolders, first as new files and then only when their modification time changes.
 */
package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DirectoryWatcherTest {
  // the watcher strips leading slashes from its root, so the root is relative to the working directory
  private String _rootName = "target/dirwatcher-" + System.nanoTime();
  private File _root = new File(_rootName);

  @AfterEach
  void cleanUp() throws Exception {
    IOUtils.recursiveDelete(_rootName, true);
  }

  @Test
  void reportsNewAndChangedFilesMatchingThePattern() throws Exception {
    File sub = new File(_root, "sub");
    sub.mkdirs();
    File txt = new File(_root, "a.txt");
    File log = new File(_root, "b.log");
    File deep = new File(sub, "c.txt");
    IOUtils.writeTextFile(txt.getPath(), "a", false);
    IOUtils.writeTextFile(log.getPath(), "b", false);
    IOUtils.writeTextFile(deep.getPath(), "c", false);
    final List seen = new ArrayList();
    // The pattern and the recursive flag select a.txt and sub/c.txt; b.log is there to show that
    // changes to non-matching files are ignored.
    DirectoryWatcher w = new DirectoryWatcher(".*\\.txt", "/" + _rootName, true, 1000, new FileChangeListenerIF() {
      public void fileChanged(File f) {
        seen.add(f.getName());
      }
    });
    w.setNotifyOnNew(true);
    w.doFirstRun();
    // Sorted because the order in which files are found is not asserted.
    seen.sort(null);
    assertEquals(Arrays.asList("a.txt", "c.txt"), seen);

    seen.clear();
    // Backdating by ten seconds changes the recorded time without waiting; both files change, but
    // only the matching a.txt is reported.
    txt.setLastModified(txt.lastModified() - 10000);
    log.setLastModified(log.lastModified() - 10000);
    w.doFirstRun();
    assertEquals(Arrays.asList("a.txt"), seen);
  }
}
