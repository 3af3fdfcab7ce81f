package com.alteto.components.io.console;

/**
 * This interface provides methods similar to the
 * java.io.PrintStream API. Implementations are responsible
 * for delivering the console output to its destination.
 */
public interface ConsoleOutIF {
  void println(String s);
  void println();
  /**
   * PromptCmd calls this after the prompt string so it shows before input is read.
   */
  void flush();
  void print(String s);
}
