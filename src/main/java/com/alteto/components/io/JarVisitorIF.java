package com.alteto.components.io;

import java.io.IOException;

/**
 * Called once per entry, in archive order, by JarUtils.visitJar.
 */
public interface JarVisitorIF {
  /**
   * Returns true to visit the next entry, false to exit the ZipInputStream
   * loop.
   */
  boolean accept(ZipResource zre) throws IOException ;
}
