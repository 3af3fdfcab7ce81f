/*
 * Turns template text into a Template by driving a delimiter-based tokenizer with a callback
 * parser. The parser is a small state machine over '$', '{' and '}': "${" opens a placeholder,
 * tokens and spaces collect its name, and "}" adds it to the Template. Everything else goes into
 * the literal text. The property methods forward defaults to the same Template, which processing
 * then returns or renders.
 */
package com.alteto.components.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Properties;

public class Templater {

  static final int NORMAL = -1;
  static final int DOLLAR_FOUND = 0;
  static final int OPEN_FOUND = 1;
  static final int TOKEN_FOUND = 2;
  static final int CLOSE_FOUND = 3;

  static final String DELIMS = "${}";
  static final char DOLLAR = '$';
  static final char OPEN = '{';
  static final char CLOSE = '}';

  /**
   * Parser state shared across callbacks: NORMAL, DOLLAR_FOUND after '$', or OPEN_FOUND after
   * "${".
   */
  private int _status = NORMAL;
  /**
   * Name of the placeholder being read; cleared when it is closed and after each run.
   */
  private StringBuffer _var = new StringBuffer();
  private Template _template = new Template();
  private StringTokenizer _st = null;

  public Templater(InputStream in, boolean addSysProps) throws IOException {
    this(StringUtils.charInputStreamToString(in), addSysProps);
  }

  public Templater(String expr, boolean addSysProps) {

    _st = new StringTokenizer(expr, new TemplateParser());
    _st.setDelimiters(DELIMS);
    if (addSysProps)
        this.addProperties(System.getProperties(), true);
  }

  public Templater addProperties(Properties p, boolean overwrite) {
    _template.addProperties(p, overwrite);
    return this;
  }

  public Templater addProperty(String key, String value, boolean overwrite) {
    _template.addProperty(key, value, overwrite);
    return this;
  }

  public String process() throws TemplateException {
    // Renders with no message map, so only stored properties fill placeholders.
    return processAsTemplate().render(null);
  }

  public void process(OutputStream o, boolean doClose) throws
      TemplateException, IOException {

    // The platform default charset turns the rendered text into bytes.
    PrintWriter out = new PrintWriter(o, true);
    out.print(process());
    out.flush();
    if (doClose)
      out.close();

  }

  public Template processAsTemplate() throws TemplateException {
    try {
      _st.tokenize();
    } catch (ParserException pe) {
      throw new TemplateException(pe.getMessage());
    }
    _var.delete(0, _var.length());
    return _template;
  }

  public InputStream processAsStream() throws TemplateException, IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    process(baos, true);
    // The whole result is rendered into memory before the stream is returned.
    return new ByteArrayInputStream(baos.toByteArray());
  }

  class TemplateParser implements ParserIF {

    public void start() throws ParserException {
    }

    public void delimiter(ParserContext ctx) throws ParserException {
      char c = ctx.getDelim();
      switch (c) {
        case DOLLAR:
          // A '$' inside a placeholder or straight after another '$' is kept as literal text. For
          // "$${a}", the second '$' becomes a literal and the first still opens the placeholder a.
          if (_status == NORMAL) {
            _status = DOLLAR_FOUND;
          } else {
            _template.addChar(c);
          }

          break;

        case OPEN:
          if (_status == DOLLAR_FOUND) {
            _status = OPEN_FOUND;
          } else {
            _template.addChar(c);
          }
          break;

        case CLOSE:
          if (_status == OPEN_FOUND) {
            _status = NORMAL;
            _template.addVar(_var.toString());
            _var.delete(0, _var.length());

          } else {
            _template.addChar(c);
          }
          break;

        default:
          _template.addChar(c);

      }
    }

    public void token(ParserContext ctx) throws ParserException {
      String sToken = ctx.getToken();
      // A '$' not followed by '{' is emitted as plain text before the token, so "$x" stays "$x".
      if (_status == DOLLAR_FOUND) { _status = NORMAL; _template.addChar(DOLLAR); }
      switch (_status) {

        case OPEN_FOUND:
          _var.append(sToken);
          break;

        case NORMAL:
        default:
          _template.addToken(sToken);
      }
    }

    public void space(char space) throws ParserException {
      if (_status == DOLLAR_FOUND) { _status = NORMAL; _template.addChar(DOLLAR); }
      switch (_status) {
        case OPEN_FOUND:
          _var.append(space);
          break;
        case NORMAL:
        default:
          _template.addChar(space);
      }

    }

    public void end() throws ParserException {
      // Unfinished input is kept as text: a trailing '$' is written out, and "a ${b" ends as the
      // literal "a ${b".
      if (_status == DOLLAR_FOUND) _template.addChar(DOLLAR);
      if (_status == OPEN_FOUND) _template.addToken("" + DOLLAR + OPEN + _var);
      _status = NORMAL;
    }

  }

  /**
   * Demo that reads a template file and fills salutation and name from a map, falling back to
   * system properties.
   */
  public static void main(String[] args) {
    Templater handler = null;

    try {
      handler = new Templater(new FileInputStream("d:/dev/template.txt"), true);
      HashMap msg = new HashMap();
      msg.put("salutation", "Hello");
      msg.put("name", "FooBar");
      Template template = handler.processAsTemplate();
      System.out.println(template.render(msg));

    } catch (Throwable t) {
      t.printStackTrace();
    }

  }

}
