package com.alteto.components.io;

/**
 * start() begins watching. doFirstRun() covers the state that exists before the first change.
 */
public interface ResourceWatcherIF {

  /** Implements watcher behavior. */
  public void start() ;
  /** 
   * If notifyOnNew == true, then the observer(s) calls its update() method 
   * immediately.
   */
  public void setNotifyOnNew(boolean notifyOnNew) ;
  /** 
   * Attempts to find if the first time has actually been seen. Emulates 
   * update() on observers if notifyOnNew == true. For some implementations of 
   * this interface, the start() method can do this. 
   */
  public void doFirstRun() ;
}
