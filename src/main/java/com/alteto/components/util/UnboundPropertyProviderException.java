/*
 * PropertyDispatcherException subtype raised with a message only.
 */
package com.alteto.components.util;

public class UnboundPropertyProviderException extends PropertyDispatcherException {

  public UnboundPropertyProviderException(String msg) {
    super(msg);
  }


}
