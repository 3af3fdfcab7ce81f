/*
 * Console command that loads a screen template, renders it with the bindings and prints the result
 * through Console.line; exec always returns null.
 */
package com.alteto.components.io.console;

import com.alteto.components.io.FileInputStreamFinder;
import com.alteto.components.util.StringUtils;
import com.alteto.components.util.Template;
import com.alteto.components.util.TemplateException;
import com.alteto.components.util.Templater;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

class DisplayScreenCmd extends ConsoleCommand {
  private String _screenName;
  private Map _bindings;

  DisplayScreenCmd (String screenName, Map bindings) {
     _screenName=screenName;
     _bindings=bindings;
   }

   public Object exec() throws IOException {
    InputStream in;
    String dirRoot = getConsole().getScreenRoot();
    // With a screen root, the file is the root plus the cleaned screen name; without one,
    // FileInputStreamFinder looks the name up relative to this command.
    if (dirRoot != null) {
      in = new FileInputStream(dirRoot + StringUtils.getValidFilePath(_screenName));
    }
    else {
      in = FileInputStreamFinder.getFileInputStream(this, _screenName);
    }
    try {
      Template t = new Templater(in, true).processAsTemplate();
      getConsole().line(t.render(_bindings));
    }
    catch (TemplateException ex3) {
      // Template errors are wrapped as IOException so exec keeps its declared signature.
      throw new IOException(ex3 + " - " + ex3.getMessage());
    }
    return null; // just say done
  }
}
