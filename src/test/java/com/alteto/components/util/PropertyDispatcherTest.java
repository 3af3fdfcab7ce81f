/*
 * Checks PropertyDispatcher, which binds an ID to a PropertyProviderInfo and builds or returns the
 * provider when asked. A cached provider backed by a file is reloaded only when the file's
 * modification time changes. A provider can be loaded from an HTTP URL, and unknown or repeated
 * IDs raise their own exceptions. The HTTP test serves a properties body from the JDK's built-in
 * server on a free local port.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertyDispatcherTest {
  @TempDir
  File _dir;

  @Test
  void aCachedFileProviderIsReloadedWhenItsFileChanges() throws Exception {
    File f = new File(_dir, "app.properties");
    com.alteto.components.io.IOUtils.writeTextFile(f.getPath(), "color=red\n", false);
    PropertyDispatcher pd = new PropertyDispatcher();
    // The provider is named by class so that the dispatcher creates it, and the final true marks
    // it as cached.
    pd.bind("app", new PropertyProviderInfo(f.getPath(), JavaPropertyProvider.class.getName(), true));
    JavaPropertyProvider p = (JavaPropertyProvider) pd.getPropertyProvider("app");
    assertEquals("red", p.getProperties().getProperty("color"));
    long stamp = f.lastModified();
    com.alteto.components.io.IOUtils.writeTextFile(f.getPath(), "color=blue\n", false);
    // Putting back the old timestamp hides the new content, so the same provider still reports
    // red.
    f.setLastModified(stamp);
    assertSame(p, pd.getPropertyProvider("app"));
    assertEquals("red", p.getProperties().getProperty("color"));
    // A different timestamp, even an earlier one, makes the dispatcher reload the file into the
    // same provider object.
    f.setLastModified(stamp - 10000);
    assertSame(p, pd.getPropertyProvider("app"));
    assertEquals("blue", p.getProperties().getProperty("color"));
  }

  @Test
  void anHttpProviderIsLoadedFromItsURL() throws Exception {
    // Port 0 lets the system pick a free port, which is read back through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/props", exchange -> {
      byte[] body = "size=42\n".getBytes("ISO-8859-1");
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body);
      out.close();
    });
    server.start();
    try {
      PropertyDispatcher pd = new PropertyDispatcher();
      pd.bind("web", new PropertyProviderInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/props",
          JavaPropertyProvider.class.getName(), false));
      JavaPropertyProvider p = (JavaPropertyProvider) pd.getPropertyProvider("web");
      assertEquals("42", p.getProperties().getProperty("size"));
    }
    finally {
      // Stops with no delay so the server goes away even when an assertion fails.
      server.stop(0);
    }
  }

  @Test
  void anUnboundIDIsNotFound() throws Exception {
    PropertyDispatcher pd = new PropertyDispatcher();
    assertThrows(PropertyProviderNotFoundException.class, () -> pd.getPropertyProvider("nothing"));
    // This form passes a ready provider instance in place of a class name.
    pd.bind("x", new PropertyProviderInfo("x", new JavaPropertyProvider(), false));
    assertThrows(PropertyProviderAlreadyBoundException.class,
        () -> pd.bind("x", new PropertyProviderInfo("y", new JavaPropertyProvider(), false)));
  }
}
