/*
 * Prompt command that answers itself once. The first exec prints the prompt with the preset value
 * as if it had been typed and returns it. Later calls, such as from PromptValue.rePrompt, read
 * real input through PromptCmd.
 */
package com.alteto.components.io.console;

import java.io.IOException;

/**
 * This class represents a prompt command that is
 * initialized automatically with a value
 */
public class AutoPromptCmd extends PromptCmd {
  private boolean _retry=false;
  private String _val;

  public AutoPromptCmd(String id, String msg, String val) {
    // Empty valid entries, so any typed answer is accepted on a retry.
    super(id, msg, new String[0]);
    _val = val;
  }

  public Object exec() throws IOException {
    if (!_retry) {
      Console c = getConsole();
      c.line(_display + (_defaultVal == null? "" : " [default: " + _defaultVal + "]"));
      c.chars(getConsole().getPromptString());
      c.chars(_val);
      c.line();
      PromptValue ret = new PromptValue(_val, this);
      _retry=true;
      return ret;
    }
    return super.exec();
  }
}
