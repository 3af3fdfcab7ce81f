/*
 * Wraps an escaped text value in one named element and returns it as a string or writes it as
 * UTF-8 bytes to a stream.
 */
package com.alteto.components.xml;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One XML element holding a text value: <code>&lt;name&gt;value&lt;/name&gt;</code>.
 */
public class XMLObjectImpl implements XMLObject {
  private String _name;
  private String _value;

  public XMLObjectImpl(String name, String value) {
    _name = name;
    _value = value;
  }

  public String toXML() {
    StringBuffer buf = new StringBuffer();
    buf.append('<').append(_name).append('>');
    // Escapes &, < and > but not the name or quotes, so a<b&c becomes a&lt;b&amp;c; a null value
    // fails here.
    for (int i=0; i < _value.length(); i++) {
      char c = _value.charAt(i);
      if (c == '&') buf.append("&amp;");
      else if (c == '<') buf.append("&lt;");
      else if (c == '>') buf.append("&gt;");
      else buf.append(c);
    }
    buf.append("</").append(_name).append('>');
    return buf.toString();
  }

  public void toXML(OutputStream out) throws IOException {
    // Reuses toXML() and flushes, but does not close the stream.
    out.write(toXML().getBytes("UTF-8"));
    out.flush();
  }
}
