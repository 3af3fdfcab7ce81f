package com.alteto.components.io.console;

import com.alteto.components.util.ParserContext;
import com.alteto.components.util.ParserException;
import com.alteto.components.util.ParserIF;
import com.alteto.components.util.StringTokenizer;
import com.alteto.components.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A text console that displays screens, runs scripts and prompts
 * the user for input.
 *
 * Prompt values can be preset (see setAutoPrompt), in which case the
 * preset value is shown and used instead of reading user input.
 */
public class Console {
  /**
   * Option names read by main: -r is the screen root and -s is the start script.
   */
  public static final String ROOT = "r";
  public static final String START_SCRIPT = "s";
  /**
   * Name under which main binds this console for the start script.
   */
  public static final String CONSOLE = "Console";
  /**
   * Width meaning no wrapping; repeat prints 40 characters in that case.
   */
  public static final int NO_MAX_WIDTH = -1;

  private String lineSep = System.getProperty("line.separator");
  /**
   * max with of text displayed to the screen.
   */
  private int _maxWidth=NO_MAX_WIDTH;
  /**
   * this console's command history.
   */
  private ConsoleHistory _hist = new ConsoleHistory();
  /**
   * Executes console commands and pushes them onto history (stack).
   */
  private CommandProcessor _proc = new CommandProcessor(this);
  /** string symbol that is displayed to the user indicating
   * that the UI is waiting for user input. Default is ">>".
   */
  private String _promptString=">>";
  private String _root;
  /**
   * Preset answers keyed by prompt ID. PromptCmd also stores each answer here, so a later prompt
   * with the same ID is answered automatically.
   */
  private Properties _promptValues = new Properties();
  private ConsoleInIF _input = new StdIn();
  private ConsoleOutIF _output = new StdOut();

  /**
   * Creates a console without a maximum width.
   */
  public Console() {
    _maxWidth = Console.NO_MAX_WIDTH;
  }

  public Console(int maxWidth) {
    _maxWidth = maxWidth;
  }

  public void setInput(ConsoleInIF input) {
    _input = input;
  }

  /**
   *
   * @return ConsoleInIF the input object for low level (readLine) input.
   */
  public ConsoleInIF getInput() {
    return _input;
  }

  public void setOutput(ConsoleOutIF output) {
    _output = output;
  }

  /**
   *
   * @return ConsoleOutIF the output object for low level output.
   */
  public ConsoleOutIF getOutput() {
    return _output;
  }

  /**
   *
   * @param width int max screen width of this console object
   */
  public final void setWidth(int width) {
    _maxWidth=width;
  }

  /**
   * Utility method for this class.<br>
   * Required by the CommandProcessor class.
   *
   * @return ConsoleHistory this cosole's command history
   */
  final ConsoleHistory getHistory() {
    return _hist;
  }

  /**
   * Sets the root path from where screens are resolved.
   * If the root is null, screens are looked up via FileInputStreamFinder.
   *
   * @param root String new path for the screens root dir.
   */
  public final void setScreenRoot(String root) {
    _root=StringUtils.getValidRoot(root);
  }

  /**
   * Utility method for this class.<br>
   * Required by the DisplayScreenCmd class.
   *
   * @return String the value of this console's root dir for screens.
   */
  final String getScreenRoot() {
    return _root;
  }

  public final String getPromptString() {
    return _promptString;
  }

  public final void setPromptString(String s) {
    _promptString=s;
  }

  /**
   * Prints <code>text</code> to this console's output device.
   *
   * @param text String the string to be displayed.
   */
  public void chars(String text) {
    // Text longer than the max width is wrapped, not cut.
    _output.print(truncate(text));
  }

  /**
   * Prints <code>text</code> to this console's output device and appends
   * a new line separator to the output.
   *
   * @param text String the string to be outputted.
   */
  public void line(String text) {
    _output.println(truncate(text));
  }

  /**
   * Prints a blank line to the console.
   */
  public void line() {
    _output.println();
  }

  /**
   * As line(String), but adds an additional blank line.
   *
   * @param text
   */
  public void para(String text) {
    line(text);
    line();
  }

  /**
   * Prints the char <code>c</code> repeated as many times as this
   * console's width (40 times if there is no max width), followed
   * by a newline.
   *
   * @param c char the char to be repeated.
   */
  public void repeat(char c) {
    // With no max width this prints 40 characters.
    repeat(c, _maxWidth);
  }

  /**
   * Prints a string with <code>count</code> repetitions of char
   * <code>c</code>, followed by a newline. A negative count means 40.
   *
   * @param c char - character to be displayed.
   * @param count int number of <code>c</code> char repetitions.
   */
  public void repeat(char c, int count) {
    if (count < 0) count=40;
    StringBuffer buf = new StringBuffer(count);
    for (int i=0; i < count; i++) {
      buf.append(c);
    }
    line(buf.toString());
  }

  public void repeatln(char c) {
    repeat(c, _maxWidth);
  }

  /**
   * A similar method to repeat(char, int), but without appending
   * a newline character at the end.
   *
   * @param c char
   * @param count int number of repetitions.
   */
  public void repeatln(char c, int count) {
    if (count < 0) count=40;
    StringBuffer buf = new StringBuffer(count);
    for (int i=0; i < count; i++) {
      buf.append(c);
    }
    chars(buf.toString());
  }

  /**
   * Long text is wrapped at token and space boundaries into lines joined by lineSep, and no text
   * is dropped. Text within the width, or any text when there is no max width, is returned
   * unchanged. On a parse error the trace is printed and the text collected so far is returned.
   */
  private String truncate(String s) {
    if (s.length() > _maxWidth && _maxWidth != NO_MAX_WIDTH) {
      StringParser p = new StringParser();
      StringTokenizer tok = new StringTokenizer(s, p);
      try {
        tok.tokenize();
      }
      catch (ParserException ex) {
        ex.printStackTrace();
      }
      return p.content.toString();
    }
    return s; // no truncation necessary
  }

  /**
   * Every char up to 0x20, control characters included, counts as whitespace.
   */
  private boolean isSpace(char c) {
    return (short) c <= 0x20;
  }

  /**
   * Returns the index just after the last whitespace before end, or -1 if there is none.
   */
  private int indexStartWord(StringBuffer s, int end) {
    for (int i=end-1; i > -1; i--) {
      if (isSpace(s.charAt(i))) {
        return i+1;
      }
    }
    return -1;
  }

  /**
   * Sets this console's automatic prompt values, replacing the current ones.
   *
   * @param map Properties properties where each key names a prompt ID and
   * each value is the answer used for that prompt.
   */
  public void setAutoPrompts(Properties map) {
    // The map is kept as given, not copied, so answers stored by prompts also appear in the
    // caller's map.
    _promptValues = map;
  }

  public void setAutoPrompt(String key, String value) {
    _promptValues.setProperty(key, value);
  }

  /**
   * Instantiates a prompt command for ID <code>key</code>
   * and default value <code>defaultVal</code>.
   * <code>msg</code> is output and the prompt String (this console's prompt)
   * is displayed. If an automatic value is set for <code>key</code>, it is
   * used instead of reading user input.
   *
   * @param key String prompt ID.
   * @param defaultVal String
   * @param msg String the string to output to this console
   * @param validEntries String[] enumeration of valid entries. If null or empty, any entry is accepted.
   * @return PromptValue An object that wraps the user input for type conversion.
   * @throws IOException if an IO error occurs.
   */
  public PromptValue prompt(String key, String defaultVal, String msg, String[] validEntries) throws IOException {
    // A preset answer for key wins, and defaultVal and validEntries are then not used.
    PromptValue val = getAutoPrompt(key, msg);
    if (val == null) {
      ConsoleCommand cmd = new PromptCmd(key, msg, defaultVal, validEntries);
      cmd.setConsole(this);
      val = (PromptValue) _proc.execCommand(cmd);
    }
    return val;
  }

  /**
   * Same as prompt(String,String,String,String[]) but without the
   * default answer, which in this case wil be set to the empty String.
   *
   * @param key String
   * @param msg String
   * @param validEntries String[]
   * @return PromptValue
   * @throws IOException - if an IO error occurs.
   */
  public PromptValue prompt(String key, String msg, String[] validEntries) throws IOException {
    // A preset answer for key wins, and validEntries is then not used.
    PromptValue val = getAutoPrompt(key, msg);
    if (val == null) {
      ConsoleCommand cmd = new PromptCmd(key, msg, validEntries);
      cmd.setConsole(this);
      val = (PromptValue) _proc.execCommand(cmd);
    }
    return val;
  }

  /**
   * Any key that is present counts as preset, even with an empty value. Returns null otherwise, so
   * the caller reads input.
   */
  private PromptValue getAutoPrompt(String key, String msg) throws IOException {
    if (_promptValues.containsKey(key)) {
      ConsoleCommand cmd = new AutoPromptCmd(key, msg, _promptValues.getProperty(key));
      cmd.setConsole(this);
      return (PromptValue) _proc.execCommand(cmd);
    }
    return null;
  }

  /**
   * Renders the screen template 'screenName' with the given bindings
   * (read the setScreenRoot(String) documentation for a description
   * of how screens are resolved.)
   *
   * @param screenName String screen name
   * @param bindings Map values used to render the screen.
   * @throws IOException if the screen could not be read or rendered
   */
  public void screen(String screenName, Map bindings) throws IOException {
    ConsoleCommand cmd = new DisplayScreenCmd(screenName, bindings);
    cmd.setConsole(this);
    _proc.execCommand(cmd);
  }

  /**
   * Runs a script with the given bindings.
   *
   * @param scriptName String
   * @param bindings Map
   * @throws IOException if an IO error occurs.
   */
  public void script(String scriptName, Map bindings) throws IOException {
    ConsoleCommand cmd = new ScriptCmd(scriptName, bindings);
    cmd.setConsole(this);
    _proc.execCommand(cmd);
  }

  /**
   * Ends the JVM with status 0 after printing msg.
   */
  public void exit(String msg) {
    line(msg);
    System.exit(0);
  }

  public Properties getPromptValues() {
    return _promptValues;
  }

  /**
   * Runs the start script given with -s, from the root given with -r;
   * prints the help without -s.
   */
  public static void main(String[] args) {
    // Every failure, a missing script included, is printed and not rethrown, so main returns
    // normally.
    try {
      Properties opts = StringUtils.parseCommandLine(args);
      if (!opts.containsKey(START_SCRIPT)) {
        help();
        return;
      }
      Console c = new Console();
      // Without -r, screens are located through FileInputStreamFinder.
      if (opts.containsKey(ROOT)) c.setScreenRoot(opts.getProperty(ROOT));
      Map bindings = new HashMap();
      bindings.put(CONSOLE, c);
      c.script(opts.getProperty(START_SCRIPT), bindings);
    }
    catch (Throwable ex3) {
      ex3.printStackTrace();
    }
  }

  /**
   * The help screen for the Console class.<br>
   * Describes the supported command line options.
   */
  public static void help() {
    Console c = new Console();
    c.para("syntax: java com.newtrad.<...>.Console [args]");
    c.para("args:");
    c.line("-r root from which scripts and screens are");
    c.line("   resolved (if not specified, user.dir and ");
    c.line("   resources are looked up");
    c.para("-s start script. E.g.: install.bsh");
    c.line("Note: a Console instance is made available to the");
    c.line("      start script; it is bound under the name");
    c.line("      'Console'");
  }

  /**
   * Word wrapper driven by StringTokenizer. It builds content line by line from tokens and single
   * whitespace chars.
   */
  class StringParser implements ParserIF {
    StringBuffer content = new StringBuffer();
    StringBuffer currentLine = new StringBuffer();

    public void start() throws ParserException {
    }

    public void delimiter(ParserContext parserContext) throws ParserException {
    }

    public void token(ParserContext parserContext) throws ParserException {
      String t = parserContext.getToken();
      // Uses >=, so a line never reaches _maxWidth unless one token alone does. E.g. width 10,
      // line "hello " (6) plus "world" (5) gives 11, so "hello " is emitted and "world" starts the
      // next line. A token wider than the width is kept whole. If the current line is empty, an
      // empty line is emitted first.
      if (currentLine.length() + t.length() >= _maxWidth) {
        content.append(currentLine.toString());
        content.append(lineSep);
        currentLine.delete(0, currentLine.length());
        currentLine.append(t);
      }
      else {
        currentLine.append(t);
      }
    }

    public void space(char c) throws ParserException {
      // A space that would bring the line to the width ends it, and the space stays at the end of
      // the emitted line.
      if (currentLine.length() + 1 >= _maxWidth) {
        currentLine.append(c);
        currentLine.append(lineSep);
        content.append(currentLine.toString());
        currentLine.delete(0, currentLine.length());
      }
      else {
        currentLine.append(c);
      }
    }

    /**
     * Flushes the last partial line without a trailing separator.
     */
    public void end() throws ParserException {
      content.append(currentLine.toString());
      currentLine.delete(0, currentLine.length());
    }
  }
}
