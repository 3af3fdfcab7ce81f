package com.alteto.components.io.console;

import java.io.IOException;

/**
 * Console action.
 * Cmd is pushed onto console`s history after successful execution.
 */
public abstract class ConsoleCommand {
  Console _cons;

  protected ConsoleCommand() {
  }

  /**
   * Console sets this before every exec, and getConsole returns null until then.
   */
  final void setConsole(Console c) {
    _cons = c;
  }

  protected Console getConsole() {
    return _cons;
  }

  public abstract Object exec() throws IOException;
}
