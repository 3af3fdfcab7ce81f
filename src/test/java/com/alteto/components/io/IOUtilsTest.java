/*
 * Covers the IOUtils helpers: visiting a folder with and without recursion, serializing objects to
 * files and bytes, copying and moving files, transferring bytes, creating and deleting folder
 * trees, and downloading a URL into a new folder. Each test uses its own temporary folder.
 */
package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alteto.components.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOUtilsTest {
  @TempDir
  File _dir;

  /**
   * Collects the names of the visited files, sorted; the visitor returns goOn, so passing false
   * tests that visiting stops.
   */
  private List visit(boolean recursive, final boolean goOn) throws Exception {
    final List seen = new ArrayList();
    IOUtils.visitDir(_dir.getPath(), new FileVisitorIF() {
      public boolean visit(File file, String root) {
        seen.add(file.getName());
        return goOn;
      }
    }, recursive);
    seen.sort(null);
    return seen;
  }

  @Test
  void visitDirDescendsOnlyWhenRecursive() throws Exception {
    new File(_dir, "sub").mkdir();
    IOUtils.writeTextFile(new File(_dir, "a.txt").getPath(), "a", false);
    IOUtils.writeTextFile(new File(_dir, "sub/b.txt").getPath(), "b", false);
    // Without recursion the sub folder itself is visited, but b.txt inside it is not.
    assertEquals(Arrays.asList("a.txt", "sub"), visit(false, true));
    assertEquals(Arrays.asList("a.txt", "b.txt", "sub"), visit(true, true));
    // A visitor that returns false after the first file ends the walk, leaving one name.
    assertEquals(1, visit(false, false).size());
  }

  @Test
  void objectsGoToFilesAndBytesAndBack() throws Exception {
    String f = new File(_dir, "obj.ser").getPath();
    IOUtils.saveObjectToFile(f, Arrays.asList("a", "b"));
    assertEquals(Arrays.asList("a", "b"), IOUtils.readObjectFromFile(f));
    assertEquals(Arrays.asList("c"), IOUtils.objectFromBytes(IOUtils.objectToBytes(Arrays.asList("c"))));
    assertEquals("d", IOUtils.deserializeObject(IOUtils.serializeObject("d")));
    assertEquals(Arrays.asList("e"), new ObjectBytes(Arrays.asList("e")).toObject());
    byte[] raw = {1, 2, 3};
    // A byte array passed as Object must come back as the same bytes.
    assertArrayEquals(raw, (byte[]) new ObjectBytes((Object) raw).toObject());
    IOUtils.writeTextFile(f, "not an object", false);
    assertThrows(IOException.class, () -> IOUtils.readObjectFromFile(f));
    // A plain Object is not Serializable, so writing it fails with an IOException.
    assertThrows(IOException.class, () -> IOUtils.objectToBytes(new Object()));
  }

  @Test
  void copiesReplacingOrAppendingAndTransfersBytes() throws Exception {
    File src = new File(_dir, "src.txt");
    File dest = new File(_dir, "dest.txt");
    IOUtils.writeTextFile(src.getPath(), "abc", false);
    IOUtils.writeTextFile(dest.getPath(), "old", false);
    IOUtils.copyFile(src, dest, false);
    // The first copy replaces "old" with "abc"; this one appends, giving "abcabc".
    IOUtils.copyFile(src, dest, false, true);
    assertEquals("abcabc", StringUtils.charInputStreamToString(new FileInputStream(dest)).trim());
    // The final true moves the file, so the source is gone afterwards.
    IOUtils.copyFile(_dir.getPath(), "src.txt", _dir.getPath(), "moved.txt", true);
    assertFalse(src.exists());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The length, 10, is not a multiple of 3, so every byte must arrive even when the data does
    // not divide evenly.
    IOUtils.transferBytes(new ByteArrayInputStream("0123456789".getBytes()), out, 3);
    assertEquals("0123456789", out.toString());
  }

  @Test
  void createsAndDeletesFolderTrees() throws Exception {
    String root = new File(_dir, "root").getPath();
    IOUtils.createDirTree(root + "/", "a/b/c");
    assertTrue(new File(root, "a/b/c").isDirectory());
    IOUtils.writeTextFile(new File(root, "a/b/f.txt").getPath(), "x", false);
    // With false the root folder stays but its contents are removed; with true, further down, the
    // root goes too.
    IOUtils.recursiveDelete(root, false);
    assertTrue(new File(root).exists());
    assertEquals(0, new File(root).list().length);
    IOUtils.recursiveDelete(root, true);
    assertFalse(new File(root).exists());
    IOUtils.writeTextFile(root, "a file", false);
    // A plain file where a folder is expected is refused with an IOException.
    assertThrows(IOException.class, () -> IOUtils.recursiveDelete(root, true));
  }

  @Test
  void downloadsAURLIntoAFolder() throws Exception {
    File page = new File(_dir, "page.html");
    IOUtils.writeTextFile(page.getPath(), "<html/>", false);
    File to = new File(_dir, "downloads/here");
    // The target folder does not exist yet, and the saved file takes its name from the URL.
    IOUtils.downloadUrl(page.toURI().toURL().toString(), to.getPath(), 4);
    assertEquals("<html/>", StringUtils.charInputStreamToString(new FileInputStream(new File(to, "page.html"))).trim());
  }
}
