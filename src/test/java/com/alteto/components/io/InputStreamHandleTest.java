package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alteto.components.util.StringUtils;
import com.alteto.components.util.Timestamp;
import com.alteto.components.xml.XMLObjectImpl;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class InputStreamHandleTest {
  @Test
  void xmlObjectHandleStreamsTheEscapedElement() throws Exception {
    XMLObjectInputStreamHandle h = new XMLObjectInputStreamHandle();
    h.setData(new XMLObjectImpl("a", "x<y&z>"));
    assertEquals("<a>x&lt;y&amp;z&gt;</a>", StringUtils.charInputStreamToString(h.getInputStream()).trim());
    h.setData("not xml");
    assertThrows(IOException.class, () -> h.getInputStream());
  }

  @Test
  void timestampWritesItselfAsXML() {
    Timestamp t = new Timestamp();
    t.setTimestamp(42);
    assertEquals("<Timestamp>42</Timestamp>", t.toString());
  }
}
