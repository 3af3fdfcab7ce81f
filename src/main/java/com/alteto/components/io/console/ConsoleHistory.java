package com.alteto.components.io.console;

import java.util.Stack;

/**
 * This class keeps a reference to commands invoked on a console.<p>
 * This class contains logic for push, pop and peek operations on the
 * history stack.
 */
public class ConsoleHistory {
  /**
   * Holds only commands whose exec completed. PromptValue.rePrompt pops the latest one.
   */
  private Stack _history = new Stack();

  ConsoleHistory() {
  }

  /**
   * Pushes a ConsoleCommand onto the internal history stack.
   * @param cmd ConsoleCommand
   */
  void push(ConsoleCommand cmd) {
    _history.push(cmd);
  }

  /**
   * Pops the top-most ConsoleCommand from the history stack
   * and returns it to the caller.
   * @return ConsoleCommand the top-most command pushed onto this history stack.
   * @throws java.lang.IllegalStateException if there are no commands on the
   * history stack.
   */
  ConsoleCommand pop() {
    // An empty history is reported as IllegalStateException instead of Stack's
    // EmptyStackException.
    if (_history.isEmpty())
      throw new IllegalStateException("command history is empty");
    return (ConsoleCommand)_history.pop();
  }

  /**
   * Returns the top-most ConsoleCommand on the hsitory
   * stack without removing it from the stack, so successively
   * calls will return the same object instance.
   *
   * @return ConsoleCommand
   */
  ConsoleCommand peek() {
    // Unlike pop, this throws Stack's EmptyStackException when the history is empty.
    return (ConsoleCommand)_history.peek();
  }
}
