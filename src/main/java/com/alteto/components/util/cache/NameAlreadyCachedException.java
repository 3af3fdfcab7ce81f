package com.alteto.components.util.cache;

/**
 * Thrown when the name is already cached.
 */
public class NameAlreadyCachedException extends CacheException {
  public NameAlreadyCachedException(String msg) {
    super(msg);
  }
}
