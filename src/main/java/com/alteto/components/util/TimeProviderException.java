/*
 * Time provider failure, with a message and optionally the underlying cause.
 */
package com.alteto.components.util;

public class TimeProviderException extends CompositeException {
  public TimeProviderException(String msg) {
    super(msg);
  }

  public TimeProviderException(String msg, Throwable t) {
    super(msg, t);
  }
}
