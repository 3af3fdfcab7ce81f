/*
 * Checks the callback tokenizer, the ParsingUtils cursor helpers and BracketChecker.
 * StringTokenizer calls its ParserIF once at start and once at end, and in between reports each
 * token, delimiter and space in text order. A ParserException thrown from a callback ends
 * tokenize, with the position appended to its message. The ParsingUtils functions move a ParseInfo
 * cursor through a string and return FOUND or NOTFOUND, leaving the collected text in token and
 * the stopping character in delimiter.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ParsingTest {
  @Test
  void tokenizerHandsTokensDelimitersAndSpacesToTheParser() throws Exception {
    final StringBuffer events = new StringBuffer();
    StringTokenizer st = new StringTokenizer("a+bc (d)", new ParserIF() {
      public void start() {
        events.append("start,");
      }

      public void delimiter(ParserContext ctx) {
        events.append("delim ").append(ctx.getDelim()).append(',');
      }

      public void token(ParserContext ctx) throws ParserException {
        events.append("token ").append(ctx.getToken()).append(',');
      }

      public void space(char c) {
        events.append("space,");
      }

      public void end() {
        events.append("end,");
      }
    });
    st.setDelimiters("+()");
    st.tokenize();
    // The space between bc and ( is reported on its own and is not part of either token.
    assertEquals("start,token a,delim +,token bc,space,delim (,token d,delim ),end,", events.toString());
  }

  @Test
  void theParserSeesTheDelimiterBeforeTheFirstToken() throws Exception {
    final StringBuffer seen = new StringBuffer();
    StringTokenizer st = new StringTokenizer("=lead,,b", new ParserIF() {
      public void start() {
      }

      public void delimiter(ParserContext ctx) {
      }

      public void token(ParserContext ctx) {
        // The first token, lead, already sees the = that came before it. The two adjacent commas
        // give no extra token here, so b sees a comma as its last delimiter.
        if (ctx.hasLastDelim()) seen.append(ctx.getToken()).append(" after ").append(ctx.getLastDelim()).append(';');
      }

      public void space(char c) {
      }

      public void end() {
      }
    });
    st.setDelimiters(",=");
    st.tokenize();
    assertEquals("lead after =;b after ,;", seen.toString());
  }

  @Test
  void aParserErrorStopsTheTokenizerWithItsPlace() {
    StringTokenizer st = new StringTokenizer("a b bad c", new ParserIF() {
      public void start() {
      }

      public void delimiter(ParserContext ctx) {
      }

      public void token(ParserContext ctx) throws ParserException {
        if (ctx.getToken().equals("bad")) throw new ParserException("unexpected");
      }

      public void space(char c) {
      }

      public void end() {
      }
    });
    ParserException ex = assertThrows(ParserException.class, () -> st.tokenize());
    // The tokenizer appends the place of the failure after " at ".
    assertTrue(ex.getMessage().startsWith("unexpected at "), ex.getMessage());
  }

  @Test
  void parsingUtilsMoveThroughTextByDelimiters() {
    String s = "  key = value;";
    ParseInfo pi = new ParseInfo();
    // Skips the two leading spaces and stops on k.
    assertEquals(ParsingUtils.FOUND, ParsingUtils.jumpWhileSpace(s, pi));
    assertEquals(2, pi.position);
    // The token keeps the space before the =. The next step reads from after the =, so true takes
    // the cursor past the delimiter.
    assertEquals(ParsingUtils.FOUND, ParsingUtils.parseUntil(s, new char[] {'='}, true, pi));
    assertEquals("key ", pi.token.toString());
    assertEquals('=', pi.delimiter);
    ParsingUtils.jumpWhileSpace(s, pi);
    assertEquals(ParsingUtils.FOUND, ParsingUtils.parseUntil(s, new char[] {';'}, false, pi));
    assertEquals("value", pi.token.toString());
    pi.position = s.length() - 1;
    // Walks backward from the final ; to the nearest space and collects value; together with its
    // terminator.
    assertEquals(ParsingUtils.FOUND, ParsingUtils.parseBackUntilSpace(s, true, pi));
    assertEquals("value;", pi.token.toString());
    // There is no # ahead, so the result is NOTFOUND.
    assertEquals(ParsingUtils.NOTFOUND, ParsingUtils.parseUntil(s, new char[] {'#'}, true, pi));
    pi.position = 0;
    assertEquals(ParsingUtils.NOTFOUND, ParsingUtils.jumpUntil(s, new char[] {'#'}, pi));
    // When the target is absent, jumpUntil leaves the cursor at the end of the string.
    assertEquals(s.length(), pi.position);
    pi.position = 0;
    assertEquals(ParsingUtils.FOUND, ParsingUtils.parseWhileSpace(s, pi));
    // parseWhileSpace collects the spaces it skips.
    assertEquals("  ", pi.token.toString());
    assertEquals(2, pi.position);
  }

  @Test
  void bracketCheckerFindsMismatchedBrackets() throws Exception {
    BracketChecker c = new BracketChecker();
    // Openers and closers pair by position: ( with ), [ with ], and { with }.
    c.init("([{", ")]}");
    c.validate("f(a[1], {b: (2)})");
    ParserException wrong = assertThrows(ParserException.class, () -> c.validate("f(a[1)]"));
    // A ) that meets an open [ is reported as an invalid closing delimiter.
    assertTrue(wrong.getMessage().startsWith("Invalid closing delimiter ')'"), wrong.getMessage());
    ParserException unopened = assertThrows(ParserException.class, () -> c.validate("a)"));
    assertTrue(unopened.getMessage().startsWith("could not find opening delimiter for ')'"));
    // An opener left unclosed at the end also fails.
    assertThrows(ParserException.class, () -> c.validate("f(a[1]"));
    // Opener and closer lists of different lengths are refused.
    assertThrows(ParserException.class, () -> new BracketChecker().init("(", "()"));
  }
}
