/*
 * Checks that ChainedException and ChainedRuntimeException build their message from a resource
 * bundle supplied by the subclass, using the message ID and arguments, and add each previous
 * exception's message after a semicolon. An ID missing from the bundle falls back to a default
 * text that names the exception class and its arguments.
 */
package com.alteto.components.util.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alteto.components.util.format.ResourceAccessor;

import java.io.IOException;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class ChainedExceptionTest {
  static class TestResources extends ResourceAccessor {
    /**
     * The bundle is loaded once, when the class is initialised, and is shared by every instance.
     */
    static ResourceBundle _bundle = getBundle(TestResources.class, "TestMessages");

    public String getResourceValue(String key) {
      return getResourceValue(_bundle, key);
    }
  }

  static class TestException extends ChainedException {
    TestException(Throwable previous, String id, Object arg) {
      super(new TestResources(), previous, id, arg);
    }
  }

  static class TestRuntimeException extends ChainedRuntimeException {
    TestRuntimeException(Throwable previous, String id) {
      super(new TestResources(), previous, id);
    }
  }

  @Test
  void messagesComeFromTheSubclassBundle() {
    assertEquals("File a.txt is missing", new TestException(null, "file.missing", "a.txt").getMessage());
    TestException chained = new TestException(new IOException("disk full"), "file.missing", "b");
    assertEquals("File b is missing; disk full", chained.getMessage());
    // Searching the chain finds the IOException that was passed in as the previous error.
    assertTrue(chained.hasExceptionInTheChain(IOException.class));
    // The messages nest through the whole chain, outermost first.
    assertEquals("Copy failed; File b is missing; disk full",
        new TestRuntimeException(chained, "copy.failed").getMessage());
  }

  @Test
  void anUnknownIdGivesTheDefaultMessage() {
    assertEquals("Message 'no.such' not found for exception " + TestException.class.getName() + ", arguments: x",
        new TestException(null, "no.such", "x").getMessage());
  }
}
