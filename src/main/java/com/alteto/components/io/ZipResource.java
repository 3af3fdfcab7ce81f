/*
 * Pairs a ZipEntry with a ZipInputStream, so the entry's name and directory flag can be queried
 * and the stream's bytes copied out.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipResource {
  private ZipEntry _entry;
  private ZipInputStream _is;
  final int BUFSZ = 100000;

  public ZipResource(ZipEntry entry, ZipInputStream is) {
    _entry = entry;
    _is = is;
  }

  public void toStream(OutputStream out) throws IOException {
    // BUFSZ is passed for both size arguments of transferBytes.
    JarUtils.transferBytes(_is, BUFSZ, BUFSZ, out);
  }

  public String getName() {
    return _entry.getName();
  }

  public boolean isDir() {
    return _entry.isDirectory();
  }
}
