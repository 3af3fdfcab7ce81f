package com.alteto.components.architecture;

/**
 * Base of the keys, holding a numeric key.
 */
public abstract class KeyImpl implements Comparable {
  protected long _key;
}
