/*
 * Checks that URLWatcher notifies a listener when the last-modified time behind a URL changes,
 * using a local file URL.
 */
package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class URLWatcherTest {
  @TempDir
  File _dir;

  @Test
  void reportsAURLWhoseLastModifiedTimeChanged() throws Exception {
    File f = new File(_dir, "page.html");
    IOUtils.writeTextFile(f.getPath(), "<p/>", false);
    URL url = f.toURI().toURL();
    final List seen = new ArrayList();
    URLWatcher w = new URLWatcher();
    w.addURL(url, new URLChangeListenerIF() {
      public void urlChanged(URL u) {
        seen.add(u);
      }
    });
    w.doFirstRun();
    // The first run records the time without reporting.
    assertEquals(0, seen.size());
    // Backdating the file by ten seconds changes its URL's last-modified time without waiting.
    f.setLastModified(f.lastModified() - 10000);
    w.doFirstRun();
    assertEquals(Arrays.asList(url), seen);
  }
}
