/*
 * Callback interface whose one method receives the URL that changed.
 */
package com.alteto.components.io;

import java.net.URL;

public interface URLChangeListenerIF {
  public void urlChanged(URL url);
}
