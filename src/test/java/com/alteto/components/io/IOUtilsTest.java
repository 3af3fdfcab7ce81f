package com.alteto.components.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOUtilsTest {
  @TempDir
  File _dir;

  private List visit(boolean recursive) throws Exception {
    final List seen = new ArrayList();
    IOUtils.visitDir(_dir.getPath(), new FileVisitorIF() {
      public boolean visit(File file, String root) {
        seen.add(file.getName());
        return true;
      }
    }, recursive);
    seen.sort(null);
    return seen;
  }

  @Test
  void visitDirDescendsOnlyWhenRecursive() throws Exception {
    new File(_dir, "sub").mkdir();
    IOUtils.writeTextFile(new File(_dir, "a.txt").getPath(), "a", false);
    IOUtils.writeTextFile(new File(_dir, "sub/b.txt").getPath(), "b", false);
    assertEquals(Arrays.asList("a.txt", "sub"), visit(false));
    assertEquals(Arrays.asList("a.txt", "b.txt", "sub"), visit(true));
  }
}
