/*
 * Writes its string into a piped stream through a PrintWriter using the platform default charset;
 * the flush pushes buffered characters through before the base class closes the pipe.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;

public class StringPipedOutputter extends PipedOutputter {
  String _data ;

  public StringPipedOutputter(String theData,PipedOutputStream pOut) {
    super(pOut);
    _data = theData;
  }

  public void outputToStream(OutputStream pOut) throws IOException {

    PrintWriter pw = new PrintWriter(pOut);
    pw.print(_data);
    pw.flush();
  }
}
