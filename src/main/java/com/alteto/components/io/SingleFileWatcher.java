/*
 * Polls one file on a daemon thread, sleeping for the interval between checks, and calls the
 * listener whenever the file exists with a modification time different from the last one recorded.
 */
package com.alteto.components.io;

import java.io.File;

public class SingleFileWatcher extends Thread {

  private FileChangeListenerIF _listener ;
  private File _toWatch;
  /**
   * _lastModified stays 0 when the file is absent at construction, so its first appearance counts
   * as a change.
   */
  private long _watchInterval, _lastModified;

  public SingleFileWatcher(String filePath, FileChangeListenerIF listener,
                           long watchInterval) {
    _listener = listener;
    _toWatch = new File(filePath);

    // still allow non-existent start condition
    if (_toWatch.exists())
      _lastModified = _toWatch.lastModified();

    setName("SingleFileWatcher: "+filePath);
    setDaemon(true);
    _watchInterval = watchInterval;
  }

  public void run() {
    try {
      while(true) {
        // Interrupting the thread during sleep ends run.
        Thread.sleep(_watchInterval);
        if (_toWatch.exists() && _toWatch.lastModified() != _lastModified) {
          _listener.fileChanged(_toWatch);
          _lastModified = _toWatch.lastModified();
        }
      }
    } catch (InterruptedException ix) {}
  }
}
