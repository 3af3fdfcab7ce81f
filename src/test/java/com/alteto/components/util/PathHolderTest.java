/*
 * Checks that PathHolder splits a path on a separator, drops the empty segments left by doubled
 * and trailing separators, and iterates and chops its segments. It also checks that ArrayIterator
 * walks an array but refuses removal.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PathHolderTest {
  @Test
  void holdsAndChopsPathSegments() {
    PathHolder p = new PathHolder("/usr//local/bin/", '/');
    assertEquals(3, p.segmentCount());
    assertEquals("usr", p.first());
    assertEquals("bin", p.last());
    List seen = new ArrayList();
    while (p.hasNext()) seen.add(p.next());
    assertEquals(Arrays.asList("usr", "local", "bin"), seen);
    assertTrue(p.hasNext());
    assertEquals("bin", p.chopLast());
    assertEquals("usr", p.chopFirst());
    // After one segment is chopped from each end, only the middle segment remains, printed without
    // separators.
    assertEquals("local", p.toString());
  }

  @Test
  void arrayIteratorWalksTheArray() {
    ArrayIterator it = new ArrayIterator(new String[] {"a", "b"});
    assertEquals("a", it.next());
    assertEquals("b", it.next());
    assertFalse(it.hasNext());
    assertThrows(RuntimeException.class, () -> it.remove());
  }
}
