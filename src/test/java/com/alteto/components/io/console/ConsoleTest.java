/*
 * Tests the console: its command-line entry point with a start script, prompts with validation,
 * defaults, presets and re-asking, screens filled from bindings, scripts chosen by extension, text
 * wrapping, and conversions of answers. Most tests feed answers from a list and record output in a
 * buffer; main is run with System.in and System.out redirected.
 */
package com.alteto.components.io.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alteto.components.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConsoleTest {
  @TempDir
  File _dir;

  /** Answers from a list; fails when read past its end. */
  static class Input implements ConsoleInIF {
    LinkedList _lines;

    Input(String[] lines) {
      _lines = new LinkedList(Arrays.asList(lines));
    }

    public String readLine() {
      return (String) _lines.removeFirst();
    }
  }

  /**
   * Records everything printed, so tests can search the text.
   */
  static class Output implements ConsoleOutIF {
    StringBuffer _text = new StringBuffer();

    public void println(String s) {
      _text.append(s).append('\n');
    }

    public void println() {
      _text.append('\n');
    }

    public void flush() {
    }

    public void print(String s) {
      _text.append(s);
    }
  }

  private Output _out = new Output();

  private Console console(String[] answers) {
    Console c = new Console();
    c.setInput(new Input(answers));
    c.setOutput(_out);
    return c;
  }

  /**
   * Swaps in a byte stream as System.in and a buffer as System.out, restoring both in finally so
   * later tests see the real streams, and returns what was printed.
   */
  private String runMain(String[] args, String stdin) {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try {
      System.setIn(new ByteArrayInputStream(stdin.getBytes()));
      System.setOut(new PrintStream(buf, true));
      Console.main(args);
    }
    finally {
      System.setIn(in);
      System.setOut(out);
    }
    return buf.toString();
  }

  @Test
  void mainRunsTheStartScriptFromTheRoot() {
    // -r gives the root folder and -s the start script; the two stdin lines are the answers, and
    // the greeting shows both.
    String out = runMain(new String[] {"-r", "examples", "-s", "install.bsh"}, "Ann\nminimal\n");
    assertTrue(out.contains("Hello Ann, the minimal install is ready."), out);
    assertTrue(out.contains("It runs on Java " + System.getProperty("java.version")), out);
  }

  @Test
  void mainWithoutAStartScriptPrintsTheHelp() {
    // Without -s only the help text is printed.
    assertTrue(runMain(new String[] {"-r", "examples"}, "").contains("-s start script"));
  }

  @Test
  void aPromptAsksAgainAfterAnInvalidAnswerAndAnEmptyOneGivesTheDefault() throws IOException {
    // q1 reads "maybe", rejects it and asks again, then takes "no"; q2 then reads "" and falls
    // back to its default "yes".
    Console c = console(new String[] {"maybe", "no", ""});
    String[] valid = {"yes", "no"};
    assertEquals("no", c.prompt("q1", "yes", "Go on?", valid).toString());
    assertTrue(_out._text.toString().contains("invalid: maybe"));
    assertEquals("yes", c.prompt("q2", "yes", "Again?", valid).toString());
    assertEquals("no", c.getPromptValues().getProperty("q1"));
  }

  @Test
  void aPresetPromptAnswersWithoutReadingAndRePromptAsksAgain() throws IOException {
    Console c = console(new String[] {"8080"});
    c.setAutoPrompt("port", "80");
    // The preset answers 80 without reading and is echoed after >>; rePrompt prints its message
    // and reads 8080.
    PromptValue v = c.prompt("port", "Port?", null);
    assertEquals(80, v.asInt());
    assertTrue(_out._text.toString().contains(">>80"));
    v.rePrompt("Port 80 is taken.");
    assertEquals(8080, v.asInt());
    assertTrue(_out._text.toString().contains("Port 80 is taken."));
  }

  @Test
  void aScreenIsRenderedFromTheRoot() throws IOException {
    IOUtils.writeTextFile(new File(_dir, "s.txt").getPath(), "Hi ${who} on ${os.name}", false);
    Console c = console(new String[0]);
    c.setScreenRoot(_dir.getPath());
    Map b = new HashMap();
    b.put("who", "Bob");
    // ${who} comes from the bindings and ${os.name} from the system properties.
    c.screen("s.txt", b);
    // The screen line ends with the platform line separator and is followed by a further \n.
    assertEquals("Hi Bob on " + System.getProperty("os.name") + System.getProperty("line.separator") + "\n",
        _out._text.toString());
  }

  @Test
  void aScriptNeedsAnExtensionWithAnEngine() throws IOException {
    IOUtils.writeTextFile(new File(_dir, "run.nosuch").getPath(), "x", false);
    Console c = console(new String[0]);
    c.setScreenRoot(_dir.getPath());
    // A name without an extension fails, and so does one whose extension has no engine; that
    // message names the extension.
    assertThrows(IOException.class, () -> c.script("run", Collections.EMPTY_MAP));
    IOException ex = assertThrows(IOException.class, () -> c.script("run.nosuch", Collections.EMPTY_MAP));
    assertTrue(ex.getMessage().contains("nosuch"));
  }

  @Test
  void textIsWrappedAtTheWidthWithoutLosingTheLastLine() {
    Console c = new Console(12);
    c.setOutput(_out);
    c.para("the quick brown fox jumps over the lazy dog");
    // At width 12, "jumps over " fills 11 characters and adding "the" would pass the width, so
    // "the" starts the next line; the last word "dog" is kept and a blank line ends the paragraph.
    // Line separators are normalised to \n.
    assertEquals("the quick \nbrown fox \njumps over \nthe lazy \ndog\n\n",
        _out._text.toString().replace(System.getProperty("line.separator"), "\n"));
  }

  @Test
  void promptValuesConvertToURLsDirectoriesAndYes() throws IOException {
    // Five answers, taken in order by the five prompts below.
    Console c = console(new String[] {"http://localhost:8080/app", "not a url", _dir.getPath(), "Y", "x"});
    PromptValue url = c.prompt("url", "URL?", null);
    assertTrue(url.isURL());
    assertEquals(8080, url.asURL().getURL().getPort());
    assertTrue(!c.prompt("bad", "URL?", null).isURL());
    PromptValue dir = c.prompt("dir", "Folder?", null);
    assertTrue(dir.existDir() && dir.asDir().equals(_dir));
    // "Y" counts as yes for "y", so the match ignores case.
    assertTrue(c.prompt("go", "Go?", null).isYes("y"));
    PromptValue notInt = c.prompt("n", "Number?", null);
    assertTrue(!notInt.isInt());
    // "x" is not a number, so asInt throws an IOException.
    assertThrows(IOException.class, () -> notInt.asInt());
  }
}
