/*
 * Polls a set of URLs on a daemon thread and calls each URL's listener when its last-modified
 * value changes. addURL records the starting value, and run calls checkUrls and then waits the
 * interval, over and over. Both paths lock the _urls collection, so registering and polling never
 * overlap. getInstance creates, starts and returns one shared watcher using the default interval.
 */
package com.alteto.components.io;

import com.alteto.components.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class URLWatcher extends Thread implements ResourceWatcherIF {
  public static final long DEFAULT_INTERVAL = 30000;
  private long _interval =DEFAULT_INTERVAL;
  private Collection _urls = new LinkedList();
  private Logger _log = Logger.getInstance().
                        forID(getClass().getName());
  private static URLWatcher _instance;

  public URLWatcher() {
    this(DEFAULT_INTERVAL);
  }

  public URLWatcher(long interval) {
    // Daemon, so a running watcher does not keep the JVM alive on its own.
    super.setDaemon(true);
    _interval = interval;
  }

  public void addURL(URL url, URLChangeListenerIF listener) throws IOException {
    synchronized(_urls) {
      System.out.println(url.openConnection().getLastModified());
      // The value read at registration is the baseline, so the listener fires only when a later
      // poll sees a different value.
      URLInfo i = new URLInfo(url, url.openConnection().getLastModified(), listener);
      _urls.add(i);
    }
  }

  /**
   * Runs one check on the caller's thread, independent of the polling loop.
   */
  public void doFirstRun() {
    checkUrls();
  }

  public void setNotifyOnNew(boolean notify) {
    // not implemented
  }

  /**
   * Synchronized so that wait may be called on this thread object; wait releases the monitor
   * during the pause. An interrupt logs the exception and ends the thread.
   */
  public synchronized void run() {
    while(true) {
      try {
        checkUrls();
        wait(_interval);
      }
      catch (InterruptedException ex1) {
        Logger.getInstance().error(ex1);
        return;
      }
    }
  }

  private void checkUrls() {
    URLInfo i=null;
    synchronized(_urls) {
      for (Iterator itr=_urls.iterator(); itr.hasNext();) {
        try {
          i = (URLInfo) itr.next();
          URLConnection connection = i.url.openConnection();
          System.out.println(i.lastModif);
          System.out.println(connection.getLastModified());
          long lastMod;
          // Any difference, older or newer, notifies the listener; the new value then becomes the
          // baseline for the next poll.
          if (i.lastModif != (lastMod=connection.getLastModified())) {
            i.listener.urlChanged(i.url);
            i.lastModif = lastMod;
          }
          if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        }
        catch (IOException ex) {
          // One failing URL is logged and the loop goes on with the next entry.
          Logger.getInstance().error(ex, "could not open url: " + (i == null ? "" : "" + i.url));
        }
      }
    }
  }

  /**
   * Synchronized on the class, so concurrent first calls still create and start only one watcher.
   */
  public static synchronized URLWatcher getInstance() {
    if (_instance == null) {
      _instance = new URLWatcher();
      _instance.setDaemon(true);
      _instance.start();
    }
    return _instance;
  }

  class URLInfo {
    private URL url;
    private long lastModif;
    private URLChangeListenerIF listener;

    URLInfo(URL url, long lastModif, URLChangeListenerIF listener) {
      this.url = url;
      this.lastModif = lastModif;
      this.listener = listener;
    }
  }
}
