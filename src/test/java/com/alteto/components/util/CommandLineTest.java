/*
 * Checks that CommandLine runs an external program, hands back its standard output through
 * getResult after execute(true), and reports a failing program as an IOException. It also checks
 * that a large burst of output on standard error does not stall the run.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.IOException;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class CommandLineTest {
  @Test
  void runsACommandAndCapturesItsOutput() throws Exception {
    CommandLine c = new CommandLine("echo").addArg("hi");
    c.execute(true);
    assertEquals("hi", c.getResult().trim());
    // The test expects a command that fails, here ls on a missing directory, to surface as an
    // IOException from execute(true).
    assertThrows(IOException.class, () -> new CommandLine("ls").addArg("/no/such/dir/here").execute(true));
  }

  @Test
  void anArgumentWithSpacesStaysWholeAndMuchErrorOutputDoesNotBlock() {
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      // The shell writes 200000 bytes to standard error before it prints done to standard output.
      // The ten-second timeout fails the test if execute waits on a full error pipe.
      CommandLine c = new CommandLine("sh").addArg("-c").addArg("head -c 200000 /dev/zero >&2; echo done");
      c.execute(true);
      assertEquals("done", c.getResult().trim());
    });
  }
}
