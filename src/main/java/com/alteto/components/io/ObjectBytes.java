/*
 * Holds an object as bytes: a byte array is kept unchanged and flagged, any other object is
 * serialized through IOUtils, and toObject reverses whichever path was taken.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.Serializable;

public class ObjectBytes implements Serializable {

  static final long serialVersionUID = 1L ;
  private byte[] _obj;
  private boolean _wasBytes = false;

  /**
   * This constructor leaves _wasBytes false, so toObject will deserialize the array.
   */
  public ObjectBytes(byte[] bytes) {_obj = bytes;}

  public ObjectBytes(Object obj) throws IOException {
    if (obj instanceof byte[]) {
      _obj = (byte[])obj ;
      _wasBytes = true;
    } else
      _obj = IOUtils.objectToBytes(obj);
  }

  public Object toObject() throws IOException {
    if (_wasBytes)
      return _obj ;
    else
      return IOUtils.objectFromBytes(_obj);
  }

  public int size() { return _obj.length; }

  public byte[] getBytes() { return _obj; }
  public void setBytes(byte[] bytes) {_obj = bytes;}
}
