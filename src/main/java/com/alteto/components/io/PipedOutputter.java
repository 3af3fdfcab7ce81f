package com.alteto.components.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;

/**
 * Used to write to a PipedOutputStream in a separate thread: all that concrete
 * class implementors must do is implement the outputToStream() method. The
 * PipedOutputStream is closed once that method returns. An IOException which
 * occurs in the thread will be caught and printed before exiting silently.
 */

public abstract class PipedOutputter extends Thread {
  protected PipedOutputStream m_out ;

  public PipedOutputter(PipedOutputStream out) {
    m_out = out;
  }

  /**
   * Final so that subclasses cannot skip closing the stream.
   */
  public final void run() {
    try {
      outputToStream(m_out);
    } catch (IOException ioe) { 
      ioe.printStackTrace(); 
    } finally {
      // Closing lets the connected PipedInputStream reader see end of stream. Close failures are
      // ignored because the thread is exiting anyway.
      if (m_out != null) try { m_out.close(); } catch(Exception bop) {}
    }
  }

 /**
  * Must be implemented such that when the connected PipedInputStream is read
  * from, this will provide the written-to data.
  */
  public abstract void outputToStream(OutputStream out) throws IOException ;
}
