/*
 * A PropertyDispatcherException subtype that only passes its message to the superclass
 * constructor.
 */
package com.alteto.components.util;

public class PropertyProviderNotFoundException extends PropertyDispatcherException {

  public PropertyProviderNotFoundException(String msg) {
    super(msg);
  }
}
