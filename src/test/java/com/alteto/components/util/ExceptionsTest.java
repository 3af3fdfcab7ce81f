/*
 * Exercises the package's exception helpers. CompositeException and CompositeRuntimeException wrap
 * a source error and print it after a NESTED EXCEPTION IS marker in their stack trace.
 * ExceptionList gathers throwables into one report. The Debug assertion helpers throw
 * DebugException when a check fails. The trace helper captures printStackTrace output as a string
 * so the tests can inspect its text.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ExceptionsTest {
  /**
   * Renders a throwable's full printed stack trace into a string.
   */
  private static String trace(Throwable t) {
    StringWriter w = new StringWriter();
    t.printStackTrace(new PrintWriter(w));
    return w.toString();
  }

  @Test
  void compositeExceptionsPrintTheirNestedTrace() {
    IOException source = new IOException("disk full");
    CompositeException c = new CompositeException("save failed", source);
    assertSame(source, c.getSourceError());
    String t = trace(c);
    assertTrue(t.startsWith("com.alteto.components.util.CompositeException: save failed"), t);
    assertTrue(t.contains("NESTED EXCEPTION IS:java.io.IOException: disk full"), t);
    // When given only a source, the composite takes the source's message as its own.
    assertEquals("disk full", new CompositeException(source).getMessage());
    CompositeRuntimeException r = new CompositeRuntimeException("load failed", source);
    assertSame(source, r.getSource());
    assertTrue(trace(r).contains("NESTED EXCEPTION IS:java.io.IOException: disk full"));
    // Without a source, no nested section is printed.
    assertTrue(!trace(new CompositeRuntimeException("alone")).contains("NESTED"));
  }

  @Test
  void exceptionListCollectsMessages() {
    ExceptionList l = new ExceptionList();
    l.add(new IOException("first"));
    l.add(new IllegalStateException("second"));
    assertEquals(2, l.size());
    String report = l.getAsException().getMessage();
    // Each entry in the report is the message, a CRLF, then the throwable's stack trace, so the
    // frame of this test method appears in the text.
    assertTrue(report.startsWith("first\r\njava.io.IOException: first"), report);
    assertTrue(report.contains("at com.alteto.components.util.ExceptionsTest.exceptionListCollectsMessages"), report);
    assertTrue(report.contains("second\r\njava.lang.IllegalStateException: second"), report);
    l.clear();
    // After clear, the list renders as an empty string.
    assertEquals("", l.toString());
  }

  @Test
  void debugAssertionsThrowWhenNotMet() throws Exception {
    Debug.assert_(true, "fine");
    assertEquals("bad", assertThrows(DebugException.class, () -> Debug.assert_(false, "bad")).getMessage());
    assertEquals("v", Debug.assertString("v", "null"));
    // assertString rejects null. assertInteger and assertLong also reject text that does not parse
    // as a number.
    assertThrows(DebugException.class, () -> Debug.assertString(null, "null"));
    assertEquals(42, Debug.assertInteger("42", "int"));
    assertThrows(DebugException.class, () -> Debug.assertInteger("x", "int"));
    assertEquals(42L, Debug.assertLong("42", "long"));
    assertThrows(DebugException.class, () -> Debug.assertLong(null, "long"));
    Properties p = new Properties();
    p.setProperty("k", "v");
    p.setProperty("blank", " ");
    assertEquals("v", Debug.assertProperty("k", p));
    // A property that holds only whitespace counts as missing.
    assertThrows(DebugException.class, () -> Debug.assertProperty("blank", p));
  }
}
