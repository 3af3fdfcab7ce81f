/*
 * Checks the StringUtils helpers for padding, splitting, chopping, replacing, truncating,
 * stripping accents, parsing command lines, reading streams, writing dates as words, rounding
 * amounts and converting hex.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class StringUtilsTest {
  @Test
  void padsKeepTheirEndOfALongerText() {
    // lPad keeps the rightmost characters of a longer text and fills on the left. rPad keeps the
    // leftmost characters and fills on the right.
    assertEquals("345", StringUtils.lPad("12345", 3, '0'));
    assertEquals("007", StringUtils.lPad("7", 3, '0'));
    assertEquals("123", StringUtils.rPad("12345", 3, '0'));
    assertEquals("700", StringUtils.rPad("7", 3, '0'));
  }

  @Test
  void splitsOnOneOrSeveralCharacters() {
    // With one separator character, empty segments are dropped.
    assertArrayEquals(new String[] {"hello", "world", "zim"}, StringUtils.splitStr("/hello//world/zim/", '/', 0));
    assertEquals(Arrays.asList("world", "zim"), StringUtils.split("hello/world/zim", '/', 5));
    // With a set of separator characters, empty segments are kept, both at the start and between ;
    // and /.
    assertArrayEquals(new String[] {"", "a", "", "b", "c"}, StringUtils.splitStr("/a;/b;c", new char[] {'/', ';'}, 0));
  }

  @Test
  void chopsReplacesAndTruncates() {
    assertEquals("hello/world/", StringUtils.lChop("//hello/world/", '/'));
    assertEquals("//hello/world", StringUtils.rChop("//hello/world//", '/'));
    // Trailing slashes are cut and the platform file separator is appended.
    assertEquals("/home/user" + File.separator, StringUtils.getValidRoot("/home/user//"));
    assertEquals("/hello/world/zim/", StringUtils.replace("/hello//world//zim/", "//", "/"));
    assertEquals("a-b-", StringUtils.replace("a b ", " ", "-"));
    // Each result stays within 15 characters including the dots. The first text is cut at the
    // space after quick, and the unbroken one is cut to eleven letters.
    assertEquals("the quick...", StringUtils.truncate("the quick brown fox", 15));
    assertEquals("abcdefghijk...", StringUtils.truncate("abcdefghijklmnopq", 15));
    assertEquals("short", StringUtils.truncate("short", 15));
    // Accented letters lose their accents, and a character with no Latin base becomes an
    // underscore.
    assertEquals("Hello World_", StringUtils.replaceSpecChars("H\u00e9llo W\u00f6rld\u4e2d"));
    assertEquals("crepe Noel", StringUtils.replaceSpecChars("cr\u00eape No\u00ebl"));
  }

  @Test
  void parsesCommandLineOptions() {
    // A dash option takes the next argument, trimmed, as its value unless that argument starts
    // with a dash. A lone option or a bare word is set to true, and a double dash is stripped like
    // a single one.
    Properties p = StringUtils.parseCommandLine(new String[] {"-r", "root ", "--v", "-s", "go.bsh", "loose", "-q"});
    assertEquals("root", p.getProperty("r"));
    assertEquals("true", p.getProperty("v"));
    assertEquals("go.bsh", p.getProperty("s"));
    assertEquals("true", p.getProperty("loose"));
    assertEquals("true", p.getProperty("q"));
    // The string form splits on runs of spaces and ignores spaces at either end.
    assertArrayEquals(new String[] {"a", "b"}, StringUtils.parseCommandLine(" a  b "));
  }

  @Test
  void readsStreamsAndFormatsNumbersAndDates() throws Exception {
    // Every line read, the last one included, ends with the platform line separator, which is
    // turned into \n for the comparison.
    assertEquals("one\ntwo\n", StringUtils.charInputStreamToString(new ByteArrayInputStream("one\r\ntwo".getBytes()))
        .replace(System.getProperty("line.separator"), "\n"));
    assertEquals("August 1st, 2003", StringUtils.getCompleteDate(2003, "Aug", 1));
    // The month may be given as a name prefix or as a number with or without a leading zero, and
    // each day carries its English ordinal suffix.
    assertEquals("March 12th, 2003", StringUtils.getCompleteDate(2003, "3", 12));
    assertEquals("May 22nd, 2003", StringUtils.getCompleteDate(2003, "05", 22));
    // Amounts are rounded to two decimals and never printed in exponent form, as the ten-million
    // case shows.
    assertEquals("12.35", StringUtils.amountRound(12.345678));
    assertEquals("12.50", StringUtils.amountRound(12.5f));
    assertEquals("12.00", StringUtils.amountRound("12"));
    assertEquals("12345678.90", StringUtils.amountRound(12345678.9));
    assertEquals("10000000.00", StringUtils.amountRound(1.0E7));
    // Hex output is uppercase, with no leading zeros.
    assertEquals("FF", StringUtils.intToHex(255));
    assertEquals("A", StringUtils.intToHex(10));
    assertEquals("1000", StringUtils.intToHex(4096));
    StringUtils u = new StringUtils();
    assertEquals(255, u.hexToInt("0xff"));
    assertEquals(4096, u.hexToInt("1000"));
    // Text that is not hex yields -1, while a 0x prefix is accepted.
    assertEquals(-1, u.hexToInt("xyz"));
  }
}
