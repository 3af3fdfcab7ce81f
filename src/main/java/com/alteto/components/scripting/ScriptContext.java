package com.alteto.components.scripting;

import java.util.Map;

/**
 * The bindings a script is evaluated with.
 */
public class ScriptContext {
  private Map _bindings;

  public ScriptContext(Map bindings) {
    _bindings = bindings;
  }

  Map getBindings() {
    return _bindings;
  }
}
