package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class CommandLineTest {
  @Test
  void runsACommandAndCapturesItsOutput() throws Exception {
    CommandLine c = new CommandLine("echo").addArg("hi");
    c.execute(true);
    assertEquals("hi", c.getResult().trim());
    assertThrows(IOException.class, () -> new CommandLine("ls").addArg("/no/such/dir/here").execute(true));
  }
}
