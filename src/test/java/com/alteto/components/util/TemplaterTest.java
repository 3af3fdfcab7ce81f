/*
 * Checks that Templater fills ${name} variables from a map before system properties, so user.name
 * comes from the map. A lone $ and an unknown variable are left as written, and a variable added
 * with addProperty can be written straight to a stream.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TemplaterTest {
  @Test
  void rendersVariablesFromTheMapThenTheSystemProperties() throws Exception {
    Map m = new HashMap();
    m.put("x", "X");
    m.put("user.name", "me");
    Template t = new Templater("cost $5 and ${x} for ${user.name} on ${os.name}, $ ${none}", true).processAsTemplate();
    assertEquals("cost $5 and X for me on " + System.getProperty("os.name") + ", $ ${none}", t.render(m));
    assertEquals("${x}", new Templater("${x}", false).process());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new Templater("Hi ${x}", false).addProperty("x", "X", true).process(out, false);
    assertEquals("Hi X", out.toString());
  }
}
