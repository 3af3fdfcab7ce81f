/*
 * Tests JarClassLoader and JarUtils against a jar built in a temporary folder: loading a class and
 * resources from it, extracting all of it or one entry, reading an entry into bytes or a stream
 * without leaving the jar open, and refusing an entry whose path leaves the target folder.
 */
package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alteto.components.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarUtilsTest {
  @TempDir
  File _dir;

  /** Loaded from the jar the test writes. */
  public static class Greeter {
    public String toString() {
      return "hello from the jar";
    }
  }

  /**
   * Writes test.jar with names[i] holding contents[i]; each call overwrites the same file and
   * returns its path.
   */
  private String jar(String[] names, byte[][] contents) throws IOException {
    File f = new File(_dir, "test.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(f));
    for (int i = 0; i < names.length; i++) {
      out.putNextEntry(new ZipEntry(names[i]));
      out.write(contents[i]);
      out.closeEntry();
    }
    out.close();
    return f.getPath();
  }

  private static String read(File f) throws IOException {
    return StringUtils.charInputStreamToString(new FileInputStream(f)).trim();
  }

  @Test
  void jarClassLoaderLoadsClassesAndResourcesFromItsJars() throws Exception {
    String name = Greeter.class.getName();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Copies the compiled Greeter class from the test class path so it can be packed into the jar.
    IOUtils.transferBytes(Greeter.class.getResourceAsStream("JarUtilsTest$Greeter.class"), bytes, 512);
    // The entry name is the class name with dots turned into slashes, e.g.
    // com/alteto/components/io/JarUtilsTest$Greeter.class.
    String jar = jar(new String[] {name.replace('.', '/') + ".class", "conf/app.txt"},
        new byte[][] {bytes.toByteArray(), "setting=1".getBytes()});
    Thread t = Thread.currentThread();
    ClassLoader context = t.getContextClassLoader();
    JarClassLoader loader;
    try {
      // a parent that cannot see the test classes
      t.setContextClassLoader(ClassLoader.getSystemClassLoader().getParent());
      loader = new JarClassLoader();
    }
    finally {
      // Restored in finally so the swapped loader cannot leak into other tests, even if
      // construction fails.
      t.setContextClassLoader(context);
    }
    loader.addJar(jar);
    Class c = loader.loadClass(name);
    // Proves the class came from the jar rather than from the class path.
    assertSame(loader, c.getClassLoader());
    assertEquals("hello from the jar", c.getDeclaredConstructor().newInstance().toString());
    assertEquals("setting=1", StringUtils.charInputStreamToString(loader.getResourceAsStream("conf/app.txt")).trim());
    // A missing resource gives null, not an exception.
    assertEquals(null, loader.getResourceAsStream("conf/none.txt"));
    assertThrows(ClassNotFoundException.class, () -> loader.loadClass("no.such.Thing"));
  }

  @Test
  void extractsAJarOrOneEntryAndReadsEntries() throws Exception {
    // docs/ is a directory entry with no content.
    String jar = jar(new String[] {"docs/", "docs/a.txt", "top.txt"},
        new byte[][] {new byte[0], "A".getBytes(), "TOP".getBytes()});
    File all = new File(_dir, "all");
    JarUtils.extractJar(jar, all.getPath());
    assertEquals("A", read(new File(all, "docs/a.txt")));
    assertEquals("TOP", read(new File(all, "top.txt")));

    File one = new File(_dir, "one");
    JarUtils.extractFromJar(jar, one.getPath(), "docs/a.txt");
    assertEquals("A", read(new File(one, "docs/a.txt")));
    // Extracting one entry writes only that entry, keeping its folder path.
    assertFalse(new File(one, "top.txt").exists());

    assertEquals("TOP", new String(JarUtils.readEntry(new ZipInputStream(new FileInputStream(jar)), "top.txt", 10, 2)));
    // A missing entry yields an empty array.
    assertEquals(0, JarUtils.readEntry(new ZipInputStream(new FileInputStream(jar)), "none", 10, 2).length);
    // Counting the jar's open handles before and after shows that readEntryStream leaves no extra
    // handle open.
    int open = openHandles(jar);
    assertEquals("A", StringUtils.charInputStreamToString(JarUtils.readEntryStream(jar, "docs/a.txt", 10, 2)).trim());
    assertEquals(open, openHandles(jar));
  }

  /** The handles this process holds on a file, as Linux lists them. */
  private static int openHandles(String path) throws IOException {
    int n = 0;
    // Each entry of /proc/self/fd is a link to a file the process holds open; its canonical path
    // resolves the link so it can be compared with the jar.
    File[] fds = new File("/proc/self/fd").listFiles();
    for (int i = 0; i < fds.length; i++) {
      if (fds[i].getCanonicalPath().equals(new File(path).getCanonicalPath())) n++;
    }
    return n;
  }

  @Test
  void anEntryOutsideTheTargetFolderIsRefused() throws Exception {
    String jar = jar(new String[] {"../evil.txt"}, new byte[][] {"x".getBytes()});
    File target = new File(_dir, "target");
    IOException ex = assertThrows(IOException.class, () -> JarUtils.extractJar(jar, target.getPath()));
    assertTrue(ex.getMessage().contains("outside"));
    // Nothing may be written to the parent folder.
    assertFalse(new File(_dir, "evil.txt").exists());
  }
}
