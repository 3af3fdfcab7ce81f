/*
 * Walks a CacheImpl entry through cache, decache, recache and uncache, checking the exceptions for
 * a duplicate and a missing name.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alteto.components.util.cache.CachedNameNotFoundException;
import com.alteto.components.util.cache.NameAlreadyCachedException;

import org.junit.jupiter.api.Test;

class CacheImplTest {
  @Test
  void cachesAndDecachesByName() throws Exception {
    CacheImpl c = new CacheImpl();
    c.cache("a", "one");
    assertEquals("one", c.decache("a"));
    // cache refuses a name already present; recache replaces the value instead.
    assertThrows(NameAlreadyCachedException.class, () -> c.cache("a", "two"));
    c.recache("a", "two");
    assertEquals("two", c.decache("a"));
    c.uncache("a");
    assertThrows(CachedNameNotFoundException.class, () -> c.decache("a"));
  }
}
