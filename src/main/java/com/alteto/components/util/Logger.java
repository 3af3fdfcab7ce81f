package com.alteto.components.util;

import java.util.logging.Level;

/**
 * Logs errors at SEVERE level through java.util.logging, under an ID.
 */
public class Logger {
  private static Logger _instance = new Logger(Logger.class.getName());
  private java.util.logging.Logger _log;

  private Logger(String id) {
    _log = java.util.logging.Logger.getLogger(id);
  }

  public static Logger getInstance() {
    return _instance;
  }

  /**
   * @return Logger a logger that logs under <code>id</code>.
   */
  public Logger forID(String id) {
    return new Logger(id);
  }

  public void error(Throwable t) {
    error(t, t.toString());
  }

  public void error(Throwable t, String msg) {
    _log.log(Level.SEVERE, msg, t);
  }
}
