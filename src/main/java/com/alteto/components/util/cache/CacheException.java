package com.alteto.components.util.cache;

/**
 * Thrown when a cache operation fails.
 */
public class CacheException extends Exception {
  public CacheException(String msg) {
    super(msg);
  }
}
