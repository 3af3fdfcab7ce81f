/*
 * Exposes XMLObject handle data as an InputStream: the XML is written into a pipe by a background
 * outputter, and the pipe's reading end is returned.
 */
package com.alteto.components.io;

import com.alteto.components.xml.XMLObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class XMLObjectInputStreamHandle extends ObjectInputStreamHandle {
  public InputStream getInputStream() throws IOException {
    PipedInputStream in = new PipedInputStream();
    PipedOutputStream out = new PipedOutputStream(in);
    XMLObject data;
    try {
      data = (XMLObject) getData();
    }
    catch (ClassCastException e) {
      // Data of any other type is reported as an IOException rather than a ClassCastException.
      throw new IOException(
          "Data for NewtradeXMLObjectInputStreamHandle should be " +
          "an instance of class com.alteto.components.xml.XMLObject");
    }
    // The writer gets its own thread, because reading and writing a Java pipe on one thread can
    // deadlock.
    new XMLObjectPipedOutputter(data, out).start();
    return in;
  }
}
