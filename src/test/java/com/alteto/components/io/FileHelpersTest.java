/*
 * Exercises the small file helpers: writing and reading text through FileAccessor, name generation
 * by FileCreator, the lookup order of FileInputStreamFinder, and a suffix-matching filename
 * filter. Each test works inside a fresh temporary folder.
 */
package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alteto.components.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileHelpersTest {
  @TempDir
  File _dir;

  @Test
  void fileAccessorWritesThenReadsText() throws Exception {
    // The folder is given with its trailing slash and the name separately; a second accessor built
    // from a File reads the text back unchanged, line break included.
    FileAccessor a = new FileAccessor(_dir.getPath() + "/", "notes.txt");
    a.writeStringFile("first line\nsecond line");
    assertEquals("first line\nsecond line", new FileAccessor(new File(_dir, "notes.txt")).readFileAsString());
  }

  @Test
  void fileCreatorMakesUniquePrefixedAndDatedNames() {
    FileCreator c = new FileCreator(_dir.getPath(), "pre_");
    String root = _dir.getPath() + File.separator;
    String one = c.createFileName();
    // Without a prefix argument the creator's own "pre_" is used, followed by digits, under the
    // root folder.
    assertTrue(one.matches(".*pre_\\d+") && one.startsWith(root), one);
    // Two calls in a row must give different names.
    assertNotEquals(one, c.createFileName());
    assertTrue(c.createFileName("log").matches(".*pre_\\d+\\.log"));
    // With a prefix and an extension, the given prefix replaces "pre_" and the extension follows a
    // dot.
    assertTrue(c.createFileName("p", "txt").matches(".*" + File.separator + "p\\d+\\.txt"));
    Calendar cal = Calendar.getInstance();
    // Calendar.MONTH counts from 0, hence the +1; month and day are left-padded to two digits, so
    // month 3 and day 5 give _YYYY_03_05.
    String date = "_" + cal.get(Calendar.YEAR) + "_" + StringUtils.lPad("" + (cal.get(Calendar.MONTH) + 1), 2, '0')
        + "_" + StringUtils.lPad("" + cal.get(Calendar.DATE), 2, '0');
    assertEquals(new File(root + "report" + date + ".txt"), c.createFileFromDate("report", "txt"));
    assertEquals(new File(root + "pre_" + date), c.createFileFromDate());
  }

  @Test
  void fileInputStreamFinderLooksInTheWorkingFolderThenAbsoluteThenClassPath() throws Exception {
    // Found relative to the working directory, where the build file lives.
    assertTrue(StringUtils.charInputStreamToString(FileInputStreamFinder.getFileInputStream("pom.xml")).contains("<artifactId>components</artifactId>"));
    File f = new File(_dir, "abs.txt");
    IOUtils.writeTextFile(f.getPath(), "absolute", false);
    assertEquals("absolute", StringUtils.charInputStreamToString(FileInputStreamFinder.getFileInputStream(f.getPath())).trim());
    // Neither a working-folder file nor an absolute path, so it can only come from the class path.
    assertTrue(StringUtils.charInputStreamToString(FileInputStreamFinder.getFileInputStream(
        "com/alteto/components/util/exception/Exception.properties")).contains("separator.messages"));
    assertEquals(f.toURI().toURL().getPath(), FileInputStreamFinder.getFileAsURL(f.getPath()).getPath());
    assertThrows(FileNotFoundException.class, () -> FileInputStreamFinder.getFileInputStream("no/such/file.txt"));
  }

  @Test
  void filenameFilterAcceptsNamesWithTheEnding() throws Exception {
    new File(_dir, "a.xml").createNewFile();
    new File(_dir, "b.txt").createNewFile();
    new File(_dir, "xml").createNewFile();
    // The file named just "xml" lacks the dot, so only a.xml passes.
    String[] names = _dir.list(new FilenameFilterImpl(FilenameFilterImpl.ENDS_WITH, ".xml"));
    assertArrayEquals(new String[] {"a.xml"}, names);
  }
}
