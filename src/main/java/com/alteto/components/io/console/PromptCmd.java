/*
 * Asks until it gets an empty or valid answer. A valid answer is returned and stored in the
 * console's prompt values under the id, so later Console.prompt calls with that id answer
 * automatically. An empty line or end of input gives the default, or the empty string when there
 * is none.
 */
package com.alteto.components.io.console;

import java.io.IOException;

public class PromptCmd extends ConsoleCommand {
  String _id;
  String _display;
  String[] _validEntries;
  String _defaultVal;

  public PromptCmd(String id, String msg, String defaultVal, String[] validEntries) {
    this(id, msg, validEntries);
    _defaultVal = defaultVal;
  }

  public PromptCmd(String id, String msg, String[] validEntries) {
    _id = id;
    _display = msg;
    _validEntries  = validEntries;
  }

  public Object exec() throws IOException {
    Console c = getConsole();
    for (; true; ) {
      c.line(_display + (_defaultVal == null? "" : " [default: " + _defaultVal + "]"));
      c.chars(getConsole().getPromptString());
      c.getOutput().flush();
      String s = c.getInput().readLine();
      // Null means end of input; both it and an empty line stop asking and fall back to the
      // default.
      if (s == null || s.length() == 0)
        break;
      if (isValid(s)) {
        PromptValue ret = new PromptValue(s, this);
        c.getPromptValues().setProperty(_id, ret.toString());
        return ret;
      }
    }
    if (_defaultVal == null) {
      _defaultVal = "";
    }
    PromptValue ret = new PromptValue(_defaultVal, this);
    c.getPromptValues().setProperty(_id, ret.toString());

    return ret;
  }

  /**
   * A null or empty list accepts anything. Otherwise the match is exact and case-sensitive: with
   * entries {"y","n"}, "Y" prints "invalid: Y" and exec asks again.
   */
  private boolean isValid(String s) {
    if (_validEntries == null || _validEntries.length == 0) {
      return true;
    }
    StringBuffer valid = new StringBuffer();
    for (int i=0; i < _validEntries.length; i++) {
      if (_validEntries[i].equals(s)) {
        return true;
      }
      valid.append(_validEntries[i]);
    }
    getConsole().line("invalid: " + s);
    return false;
  }
}
