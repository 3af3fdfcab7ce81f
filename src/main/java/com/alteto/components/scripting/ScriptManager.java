package com.alteto.components.scripting;

import javax.script.ScriptEngineManager;

/**
 * Finds the script engine for a file extension.
 */
public class ScriptManager {
  private ScriptEngineManager _mgr = new ScriptEngineManager();

  /**
   * @throws ScriptException if no engine handles <code>extension</code>.
   */
  public ScriptEngine getEngine(String extension) throws ScriptException {
    javax.script.ScriptEngine engine = _mgr.getEngineByExtension(extension);
    if (engine == null) {
      throw new ScriptException("no script engine for extension: " + extension);
    }
    return new ScriptEngine(engine);
  }
}
