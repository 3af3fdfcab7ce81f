/*
 * Runs console commands and adds each to the console history only after exec returns without
 * throwing.
 */
package com.alteto.components.io.console;

import java.io.IOException;

public class CommandProcessor {
  Console _cons;

  public CommandProcessor(Console cons) {
    _cons = cons;
  }

  final Object execCommand(ConsoleCommand cmd) throws IOException {
    Object o = cmd.exec();
    _cons.getHistory().push(cmd);
    return o;
  }
}
