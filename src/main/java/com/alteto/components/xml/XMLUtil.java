/*
 * Decodes XML character references in one left-to-right pass: each '&' with a later ';' has the
 * text between tried as a predefined entity name, then as a decimal or hex number, and text that
 * yields no valid code point is copied as is.
 */
package com.alteto.components.xml;

/**
 * XML helpers.
 */
public class XMLUtil {
  /**
   * Matched by index with CHARS, so "lt" at index 1 gives '<'.
   */
  private static final String[] ENTITIES = {"amp", "lt", "gt", "quot", "apos"};
  private static final String CHARS = "&<>\"'";

  /**
   * Replaces the predefined entities and the numeric character
   * references of <code>s</code> by their characters.
   */
  public static String EntityToString(String s) {
    StringBuffer buf = new StringBuffer();
    int i = 0;
    while (i < s.length()) {
      int end = s.indexOf(';', i);
      if (s.charAt(i) == '&' && end > i) {
        String ent = s.substring(i+1, end);
        int c = -1;
        for (int j=0; j < ENTITIES.length; j++) {
          if (ENTITIES[j].equals(ent)) c = CHARS.charAt(j);
        }
        try {
          if (ent.startsWith("#x") || ent.startsWith("#X")) c = Integer.parseInt(ent.substring(2), 16);
          else if (ent.startsWith("#")) c = Integer.parseInt(ent.substring(1));
        }
        catch (NumberFormatException nfx) {
          c = -1;
        }
        // A result of -1 fails this check, so "&foo;" copies the '&' and resumes at 'f'.
        if (Character.isValidCodePoint(c)) {
          buf.appendCodePoint(c);
          i = end+1;
          continue;
        }
      }
      buf.append(s.charAt(i++));
    }
    return buf.toString();
  }
}
