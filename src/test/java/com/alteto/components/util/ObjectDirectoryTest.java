/*
 * Checks ObjectDirectory, a tree of objects addressed by slash-separated paths. bind refuses an
 * occupied path, while rebind replaces the value there. Lookups accept paths with or without the
 * leading slash. Children can be listed in full or by name, a visitor walks the nodes, and unbind
 * and unbindChildren remove entries.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;

import org.junit.jupiter.api.Test;

class ObjectDirectoryTest {
  @Test
  void bindsLooksUpAndVisitsObjectsByPath() throws Exception {
    ObjectDirectory d = new ObjectDirectory();
    d.bind("/a/b", "B");
    d.bind("/a/c", "C");
    assertEquals("B", d.lookup("/a/b"));
    assertThrows(NameAlreadyBoundException.class, () -> d.bind("/a/b", "again"));
    d.rebind("/a/b", "B2");
    assertEquals("B2", d.lookup("a/b"));
    List children = new ArrayList(d.lookupChildren("/a"));
    Collections.sort(children);
    assertEquals(Arrays.asList("B2", "C"), children);
    // A lookup by name returns null for a missing child instead of throwing.
    assertEquals(Arrays.asList("C", null), d.lookupChildren("/a", Arrays.asList("c", "x")));
    assertThrows(NameNotFoundException.class, () -> d.lookup("/nothing/x"));
    assertThrows(NameNotFoundException.class, () -> d.lookupChildren("/nothing"));
    // A node that exists only as a parent on a path, with no bound value, is not found by lookup.
    assertThrows(NameNotFoundException.class, () -> d.lookup("/a"));

    final List paths = new ArrayList();
    d.accept(new ObjectDirVisitorIF() {
      public boolean visit(String path, ObjectDirectoryNode node) {
        // Nodes made only as parents on a path have a null value, so they are skipped here.
        if (node.getValue() != null) paths.add(path + "=" + node.getValue());
        return true;
      }
    });
    Collections.sort(paths);
    assertEquals(Arrays.asList("/a/b=B2", "/a/c=C"), paths);

    d.unbind("/a/b");
    assertThrows(NameNotFoundException.class, () -> d.lookup("/a/b"));
    d.bind("/a/b", "B3");
    assertEquals("B3", d.lookup("/a/b"));
    d.bind("/a", "A");
    // Removes the children but keeps the value bound at the path itself.
    d.unbindChildren("/a");
    assertThrows(NameNotFoundException.class, () -> d.lookup("/a/b"));
    assertThrows(NameNotFoundException.class, () -> d.lookup("/a/c"));
    assertEquals("A", d.lookup("/a"));
  }
}
