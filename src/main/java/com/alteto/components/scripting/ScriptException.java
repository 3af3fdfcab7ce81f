package com.alteto.components.scripting;

/**
 * Thrown when a script engine cannot be found or a script fails.
 */
public class ScriptException extends Exception {
  public ScriptException(String msg) {
    super(msg);
  }
}
