/*
 * Wraps one prompt answer with conversions to int, File and URLObject; rePrompt asks the owning
 * command again and takes over its answer.
 */
package com.alteto.components.io.console;

import com.alteto.components.io.URLObject;

import java.io.File;
import java.io.IOException;

public class PromptValue {
  private String _val;
  private PromptCmd _owner;

  PromptValue(String val, PromptCmd owner) {
    _val = val;
    _owner = owner;
  }

  public void rePrompt(String msg) throws IOException {
    // The owner's exec is called directly below rather than through CommandProcessor, so the
    // repeated prompt is not pushed onto history again.
    _owner.getConsole().getHistory().pop(); // pop the last command from history.
    _owner.getConsole().line(msg);
    PromptValue v = (PromptValue)_owner.exec();
    _val = v._val;
    _owner = v._owner;
  }

  public boolean isInt() {
    try {
      Integer.parseInt(_val);
      return true;
    }
    catch (NumberFormatException nfx) {
      return false;
    }
  }

  public int asInt() throws IOException {
    try {
      return Integer.parseInt(_val);
    }
    catch (NumberFormatException nfx) {
      throw new IOException(_val + " is not an int");
    }
  }

  /**
   * True when URLObject accepts the string without throwing IOException.
   */
  public boolean isURL() {
    try {
      new URLObject(_val);
    }
    catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean existDir() {
    return new File(_val).exists();
  }

  public File asDir() {
    return new File(_val);
  }

  public URLObject asURL() throws IOException {
    return new URLObject(_val);
  }

  /**
   * Case-insensitive equality with the argument, e.g. "YES" matches "yes".
   */
  public boolean isYes(String questionID) {
    return _val.equalsIgnoreCase(questionID);
  }

  public String toString() {
    return _val;
  }
}
