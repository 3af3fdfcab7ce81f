/*
 * Base for input stream handles that keep one data object, which subclasses read when building
 * their stream.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.InputStream;

public abstract class ObjectInputStreamHandle
  implements InputStreamHandle {

  protected Object m_data ;

  public abstract InputStream getInputStream() throws IOException ;

  public void setData(Object data) {
    m_data = data ;
  }

  public Object getData() {
    return m_data ;
  }
}
