package com.alteto.components.io.console;

/**
 * Reads input for a console.
 */
public interface ConsoleInIF {
 /**
  * Reads a whole line of text.
  * @return String the line of text read from this console.
  */
 String readLine();
}
