package com.alteto.components.scripting;

import javax.script.Bindings;

/**
 * Evaluates scripts on a javax.script engine.
 */
public class ScriptEngine {
  private javax.script.ScriptEngine _engine;

  ScriptEngine(javax.script.ScriptEngine engine) {
    _engine = engine;
  }

  /**
   * Evaluates <code>script</code> with the bindings of <code>context</code>.
   *
   * @param scriptName String the name reported by the engine (javax.script.ScriptEngine.FILENAME).
   */
  public void evalScript(String scriptName, String script, ScriptContext context) throws ScriptException {
    Bindings b = _engine.createBindings();
    if (context.getBindings() != null) {
      b.putAll(context.getBindings());
    }
    b.put(javax.script.ScriptEngine.FILENAME, scriptName);
    try {
      _engine.eval(script, b);
    }
    catch (javax.script.ScriptException se) {
      throw new ScriptException(se.getMessage());
    }
  }
}
