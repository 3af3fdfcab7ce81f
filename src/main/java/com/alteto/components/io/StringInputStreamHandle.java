/*
 * Serves its String data as a stream by starting a StringPipedOutputter thread that writes the
 * string into a pipe, whose reading end is returned.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class StringInputStreamHandle extends ObjectInputStreamHandle {

  @Override
  public InputStream getInputStream() throws IOException {
    PipedInputStream pin = new PipedInputStream();
    PipedOutputStream pout = new PipedOutputStream(pin);

    String theString ;
    try {
      // A non-String value fails the cast and becomes an IOException, thrown before any writer
      // thread starts.
      theString = (String)getData();
    } catch (ClassCastException cce) {
      throw new IOException("Data for StringInputStreamHandle should be an " + 
                            "instance of class java.lang.String");
    }
    
    StringPipedOutputter spo = new StringPipedOutputter(theString,pout);
    spo.start();

    return pin ;
  }
  
  public void setData(String someString) {
    super.setData(someString);
  }
}
