/*
 * Piped outputter whose output step writes the held XMLObject as XML with toXML;
 * XMLObjectInputStreamHandle starts it on its own thread.
 */
package com.alteto.components.io;

import com.alteto.components.xml.XMLObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;

public class XMLObjectPipedOutputter extends PipedOutputter {
  XMLObject _data;

  public XMLObjectPipedOutputter(XMLObject data, PipedOutputStream out) {
    super(out);
    _data = data;
  }

  public void outputToStream(OutputStream out) throws IOException {
    _data.toXML(out);
  }
}
