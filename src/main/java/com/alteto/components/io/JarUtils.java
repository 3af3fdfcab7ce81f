/*
 * Walks the entries of a zip stream, handing each one to a visitor until the visitor returns
 * false, and builds extraction and entry reading on top of that walk. The extract methods pass a
 * JarExtractor visitor that creates directories and files under a target directory, either for
 * every entry or only until the first entry matching a requested name. Overloads that take a file
 * path open and close their own stream, while those taking an InputStream wrap it and leave
 * closing to the caller. readEntry scans forward to a named entry and buffers its bytes, and
 * readEntryStream serves those bytes from memory.
 */
package com.alteto.components.io;

import com.alteto.components.util.PathHolder;
import com.alteto.components.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class JarUtils {
  /**
   * Every ZipResource is built over the same stream, positioned at the current entry, so a visitor
   * must consume the entry's data inside accept, because getNextEntry skips whatever was left
   * unread.
   */
  public static void visitJar(JarVisitorIF jvif, ZipInputStream js) throws IOException {
    ZipEntry entry;
    while ((entry = js.getNextEntry()) != null) {
      if ( !jvif.accept(new ZipResource(entry, js)))
        break;
    }
  }

  public static void visitJar(JarVisitorIF jvif, String jarFile) throws IOException {
    ZipInputStream js = new ZipInputStream(new FileInputStream(jarFile));
    try {
      visitJar(jvif, js);
    } finally {
      js.close();
    }
  }

  /**
   * The caller's stream is wrapped but not closed here, so the caller still owns it.
   */
  public static void extractFromJar(InputStream jarIn, String toDir,
                                    String entryToExtract) throws IOException {
    visitJar(new JarExtractor(toDir, entryToExtract), new ZipInputStream(jarIn));
  }

  public static void extractFromJar(String jarFile, String toDir,
                                    String entryToExtract) throws IOException {
    ZipInputStream js = new ZipInputStream(new FileInputStream(jarFile));
    try {
      visitJar(new JarExtractor(toDir, entryToExtract), js);
    } finally {
      js.close();
    }
  }

  public static void extractJar(InputStream jarIn, String toDir) throws IOException {
    visitJar(new JarExtractor(toDir), new ZipInputStream(jarIn));
  }

  public static void extractJar(String jarFile, String toDir) throws IOException {
    ZipInputStream js = new ZipInputStream(new FileInputStream(jarFile));
    try {
      visitJar(new JarExtractor(toDir), js);
    } finally {
      js.close();
    }
  }

  /**
   * With no resource name every entry is written; with one, non-matching entries are skipped and
   * the walk stops right after the first match.
   */
  static class JarExtractor implements JarVisitorIF {
    static final int BUFSZ = 100000;
    String _toDir, _resName;
    JarExtractor(String toDir) {_toDir = toDir;}
    JarExtractor(String toDir, String resName) {_toDir = toDir; _resName = resName;}

    public boolean accept(ZipResource zre) throws IOException {
      char fSep = System.getProperty("file.separator").charAt(0);
      // The comparison with _resName uses the name as returned by rChop, not the raw entry name.
      String fileName = StringUtils.rChop(zre.getName(),'/');
      if (_resName != null && !fileName.equals(_resName))
        return true ;  // just keep going...

      // For a file entry the value from chopLast becomes the file name, and what the holder prints
      // afterwards becomes the directory to create first.
      PathHolder path = new PathHolder(StringUtils.getValidFilePath(fileName), fSep);
      String pathWAFS = null;  // path with a file separator

      if (zre.isDir()) {
        // A directory entry uses the unsanitized name as its directory path.
        pathWAFS = fileName;
      } else {
        fileName = path.chopLast();
        pathWAFS = path.toString();
      }

      File dir2write = new File(_toDir+fSep+pathWAFS);
      // Both the directory and the file are checked against the canonical target, so names that
      // resolve outside _toDir, for example through "..", raise an IOException before anything is
      // created or written.
      requireInsideDir(dir2write, fSep);
      if ( !dir2write.exists()) {
        // An existing directory is reused; only a failed mkdirs is an error.
        if ( !dir2write.mkdirs())
          throw new IOException("could not create directory: "+dir2write.getAbsolutePath());
      }
      if (!zre.isDir()) {
        File file2write = new File(_toDir+fSep+pathWAFS+fSep+fileName);
        requireInsideDir(file2write, fSep);
        // An existing file is overwritten, and the stream is closed in finally even if copying
        // fails.
        FileOutputStream fos = new FileOutputStream(file2write);
        try {
          zre.toStream(fos);
        } finally {
          fos.close();
        }
      }
      if (_resName != null)  // ...then we got what we needed, so get out.
        return false ;
      else
        return true ;
    }

    private void requireInsideDir(File target, char fSep) throws IOException {
      // Canonical paths resolve "..", links and relative forms; the appended separator keeps
      // siblings out, so with base "/tmp/out" the target "/tmp/outside/x" fails because it does
      // not start with "/tmp/out/".
      String base = new File(_toDir+fSep).getCanonicalPath();
      String targetPath = target.getCanonicalPath();
      String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
      if (!targetPath.equals(base) && !targetPath.startsWith(basePrefix))
        throw new IOException("entry is outside of the target directory: "+targetPath);
    }
  }


  /**
   * Entry names must match exactly; if none matches, the stream is left at its end and an empty
   * array is returned, which looks the same as an empty entry.
   */
  public static byte[] readEntry(ZipInputStream js, String entryName, int bytesGuess,
                                 int chunkSize)
                                 throws IOException {
    ZipEntry entry;
    while ((entry = js.getNextEntry()) != null) {
      if (entry.getName().equals(entryName)) {
        return readBytes(js, bytesGuess, chunkSize);
      }
    }
    return new byte[0];
  }

  // The whole entry is read into memory before the stream is returned.
  public static InputStream readEntryStream(String jarFile, String entryName,
                                            int expectedLength, int chunkSize)
                                            throws IOException {
    ZipInputStream zis = new ZipInputStream(new FileInputStream(jarFile));
    try {
      // Closing the file stream here is fine because the returned stream holds its own copy of the
      // bytes.
      return readEntryStream(zis, entryName, expectedLength, chunkSize);
    } finally {
      zis.close();
    }
  }

  public static InputStream readEntryStream(ZipInputStream inZIS, String entryName,
                                            int expectedLength, int chunkSize)
                                            throws IOException {
    byte[] bytes = readEntry(inZIS, entryName, expectedLength, chunkSize);
    return new ByteArrayInputStream(bytes);
  }


  static class ByteWrapper {
    byte theByte;
    ByteWrapper(byte theByte) {this.theByte = theByte;}
  }

  /**
   * Reads chunks of byteRead bytes until the entry ends, storing each byte in a list and then
   * copying them into an array; expectedLength only sizes the list, and byteRead must be positive.
   */
  static byte[] readBytes(ZipInputStream js, int expectedLength, int byteRead)
                          throws IOException {

    List bytes = new ArrayList(expectedLength);

    byte[] data = new byte[byteRead];

    int count = 0, total = 0, j = 0;
    while ((count = js.read(data, 0, byteRead)) != -1) {
      total += count;
      for (int i=0; i<count; ++i) {
        bytes.add(new ByteWrapper(data[i]));
      }
    }

    byte[] retBytes = new byte[bytes.size()];
    for (int i=0; i<bytes.size(); ++i)
      retBytes[i] = ((ByteWrapper)bytes.get(i)).theByte;

    return retBytes;
  }

  /**
   * Copies each chunk to out and flushes after every write, until the current entry ends; out is
   * left open.
   */
  static void transferBytes(ZipInputStream js, int expectedLength, int byteRead,
                            OutputStream out) throws IOException {
    byte[] data = new byte[byteRead];

    int count = 0, total = 0, j = 0;
    while ((count = js.read(data, 0, byteRead)) != -1) {
      out.write(data, 0, count);
      out.flush();
    }
  }

}
