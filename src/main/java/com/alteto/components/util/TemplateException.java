/*
 * Checked exception raised when template text cannot be parsed, carrying the parser's message.
 */
package com.alteto.components.util;

public class TemplateException extends Exception {
  public TemplateException(String msg) {
    super(msg);
  }
}
