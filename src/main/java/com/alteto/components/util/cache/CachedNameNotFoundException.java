package com.alteto.components.util.cache;

/**
 * Thrown when the name is not cached.
 */
public class CachedNameNotFoundException extends CacheException {
  public CachedNameNotFoundException(String msg) {
    super(msg);
  }
}
