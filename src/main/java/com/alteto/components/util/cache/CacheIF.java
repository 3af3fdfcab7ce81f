/*
 * Declares a string-keyed object cache, where cache may throw NameAlreadyCachedException and
 * decache may throw CachedNameNotFoundException, both CacheException subtypes.
 */
package com.alteto.components.util.cache;

/**
 * Objects cached under names.
 */
public interface CacheIF {
  void cache(String key, Object item) throws NameAlreadyCachedException, CacheException;

  void recache(String key, Object item) throws CacheException;

  void uncache(String key) throws CacheException;

  Object decache(String key) throws CachedNameNotFoundException, CacheException;

  boolean contains(String key);
}
