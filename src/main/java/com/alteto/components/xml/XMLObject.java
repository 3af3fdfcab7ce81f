package com.alteto.components.xml;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An object that can be written as XML.
 */
public interface XMLObject {
  String toXML();

  void toXML(OutputStream out) throws IOException;
}
