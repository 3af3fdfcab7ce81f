package com.alteto.components.io;

import java.io.IOException;
import java.net.URL;

/**
 * Holds a URL parsed from its text.
 */
public class URLObject {
  private URL _url;

  /**
   * @throws IOException (a MalformedURLException) if <code>url</code> is no URL.
   */
  public URLObject(String url) throws IOException {
    _url = new URL(url);
  }

  public URL getURL() {
    return _url;
  }

  public String toString() {
    return _url.toString();
  }
}
