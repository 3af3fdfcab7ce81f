/*
 * Holds a long timestamp from UniqueIDCreator and writes it as an XML element named Timestamp. The
 * value is the current time in milliseconds times 1000 plus a per-millisecond counter.
 */
package com.alteto.components.util;

import com.alteto.components.xml.XMLObject;
import com.alteto.components.xml.XMLObjectImpl;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds a timestamp taken from UniqueIDCreator.
 */

public class Timestamp implements Timestampable {

  private long _timestamp;


  public Timestamp() {
    UniqueIDCreator.getInstance();
    this._timestamp = UniqueIDCreator.getTimestamp();
  }

  public long getTimestamp() {
    return _timestamp;
  }

  /**
   * Takes a fresh value, stores it and returns it.
   */
  public long setTimestamp() {
    UniqueIDCreator.getInstance();
    _timestamp = UniqueIDCreator.getTimestamp();
    return _timestamp;
  }

  public void setTimestamp(long ts ) {
    _timestamp = ts;
  }

  public XMLObject toXML() {
    return new XMLObjectImpl("Timestamp", "" + getTimestamp());
  }

  public void toXML(OutputStream o) throws IOException {
    toXML().toXML(o);
  }

  public String toString() {
    return toXML().toXML();
  }
}
