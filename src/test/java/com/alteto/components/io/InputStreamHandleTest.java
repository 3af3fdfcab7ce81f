/*
 * Tests the InputStreamHandle kinds, which turn their data (a string, a file, a Throwable or an
 * XML object) into a readable stream and fail with an IOException when given data of another type;
 * also checks the XML form of a Timestamp.
 */
package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alteto.components.util.StringUtils;
import com.alteto.components.util.Timestamp;
import com.alteto.components.xml.XMLObjectImpl;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InputStreamHandleTest {
  @TempDir
  File _dir;

  /**
   * Trimmed so the comparisons ignore surrounding whitespace.
   */
  private static String read(InputStreamHandle h) throws IOException {
    return StringUtils.charInputStreamToString(h.getInputStream()).trim();
  }

  @Test
  void stringFileAndThrowableHandlesStreamTheirData() throws Exception {
    StringInputStreamHandle s = new StringInputStreamHandle();
    s.setData("some text");
    assertEquals("some text", read(s));
    File f = new File(_dir, "f.txt");
    IOUtils.writeTextFile(f.getPath(), "file text", false);
    FileInputStreamHandle fh = new FileInputStreamHandle();
    fh.setData(f);
    assertEquals("file text", read(fh));
    ErrorInputStreamHandle e = new ErrorInputStreamHandle();
    e.setData(new IllegalStateException("broken"));
    // Only the start is checked; the text after the exception's description is not asserted.
    assertTrue(read(e).startsWith("java.lang.IllegalStateException: broken"));
  }

  @Test
  void dataOfTheWrongTypeIsAnIOException() {
    InputStreamHandle[] handles = {new StringInputStreamHandle(), new FileInputStreamHandle(),
        new ErrorInputStreamHandle(), new XMLObjectInputStreamHandle()};
    for (int i = 0; i < handles.length; i++) {
      handles[i].setData(Integer.valueOf(1));
      // Copied into a local because the lambda cannot capture the changing loop index.
      InputStreamHandle h = handles[i];
      assertThrows(IOException.class, () -> h.getInputStream(), h.getClass().getName());
    }
  }

  @Test
  void xmlObjectHandleStreamsTheEscapedElement() throws Exception {
    XMLObjectInputStreamHandle h = new XMLObjectInputStreamHandle();
    h.setData(new XMLObjectImpl("a", "x<y&z>"));
    // The element's text has &, < and > escaped.
    assertEquals("<a>x&lt;y&amp;z&gt;</a>", read(h));
  }

  @Test
  void timestampWritesItselfAsXML() {
    Timestamp t = new Timestamp();
    // The value 42 is written as the element's text.
    t.setTimestamp(42);
    assertEquals("<Timestamp>42</Timestamp>", t.toString());
  }
}
