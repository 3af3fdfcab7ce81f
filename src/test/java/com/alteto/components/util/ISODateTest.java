/*
 * Checks how ISODate parses and formats ISO 8601 dates and date-times, its equality and hashing,
 * and arithmetic between two instants in fixed units. It also checks how ISODateTimeSpan places a
 * date or another span relative to itself. Times are normalised to UTC: an offset is removed, a
 * missing zone is read as UTC, fractions are kept to milliseconds, and a bare date becomes noon
 * UTC.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ISODateTest {
  @Test
  void parsesDatesAndDateTimesWithZoneOrOffset() throws Exception {
    ISODate z = ISODate.parseISODateTime("2024-03-05T10:20:30Z");
    assertEquals("2024-03-05T10:20:30.000Z", z.toISODateTime());
    assertEquals("2024-03-05", z.toISODate());
    // With no zone the time is read as UTC, so this equals the Z form.
    assertEquals(z, ISODate.parseISODateTime("2024-03-05T10:20:30"));
    // 12:20 at +02:00 is 10:20 UTC, and 05:20 at -05:00 is also 10:20 UTC.
    assertEquals(z, ISODate.parseISODateTime("2024-03-05T12:20:30+02:00"));
    assertEquals(z, ISODate.parseISODateTime("2024-03-05T05:20:30-05:00"));
    assertEquals("2024-03-05T10:20:30.250Z", ISODate.parseISODateTime("2024-03-05T10:20:30.250Z").toISODateTime());
    assertEquals("2024-03-05T08:20:30.250Z", ISODate.parseISODateTime("2024-03-05T10:20:30.250+02:00").toISODateTime());
    assertEquals("2024-03-05T12:00:00.000Z", ISODate.parseISODate("2024-03-05").toISODateTime());
    // One fractional digit means tenths, giving 500 ms. Six digits yield 123 ms.
    assertEquals("2024-03-05T10:20:30.500Z", ISODate.parseISODateTime("2024-03-05T10:20:30.5Z").toISODateTime());
    assertEquals("2024-03-05T08:20:30.123Z", ISODate.parseISODateTime("2024-03-05T10:20:30.123456+02:00").toISODateTime());
  }

  @Test
  void equalDatesAndSpansAreOneKey() throws Exception {
    Set dates = new HashSet();
    dates.add(ISODate.parseISODate("2024-03-05"));
    dates.add(ISODate.parseISODate("2024-03-05"));
    assertEquals(1, dates.size());
    // An ISODate does not equal the value that its toDate returns.
    assertFalse(ISODate.parseISODate("2024-03-05").equals(ISODate.parseISODate("2024-03-05").toDate()));
    Set spans = new HashSet();
    spans.add(span("2024-03-10", "2024-03-20"));
    spans.add(span("2024-03-10", "2024-03-20"));
    assertEquals(1, spans.size());
  }

  @Test
  void badDatesAreRefused() {
    // Each of these is refused: a slash-separated date, a space in place of T, an unknown zone
    // letter, and a time without seconds.
    String[] bad = {"05/03/2024", "2024-03-05 10:20:30", "2024-03-05T10:20:30X", "2024-03-05T10:20"};
    for (int i = 0; i < bad.length; i++) {
      String b = bad[i];
      assertThrows(DateParsingException.class, () -> ISODate.parseISODateTime(b), b);
    }
    assertThrows(DateParsingException.class, () -> ISODate.parseISODate("March 5th"));
  }

  @Test
  void measuresUnitsBetweenTwoDates() throws Exception {
    ISODate a = ISODate.parseISODateTime("2024-03-05T10:20:30Z");
    ISODate b = ISODate.parseISODateTime("2024-03-07T13:25:31Z");
    assertTrue(a.isBefore(b) && b.isAfter(a));
    assertTrue(a.compareTo(b) < 0);
    // From 03-05 10:20:30 to 03-07 13:25:31 is 2 days, 3 hours, 5 minutes and 1 second. That gives
    // 2 whole days, 51 whole hours (48+3) whichever instant comes first, and remainders of 3, 5
    // and 1 for hour, minute and second.
    assertEquals(2, a.getFullValueBetween(b, ISODate.UNIT_DAY));
    assertEquals(51, b.getFullValueBetween(a, ISODate.UNIT_HOUR));
    assertEquals(3, a.getModuloValueBetween(b, ISODate.UNIT_HOUR));
    assertEquals(5, a.getModuloValueBetween(b, ISODate.UNIT_MINUTE));
    assertEquals(1, a.getModuloValueBetween(b, ISODate.UNIT_SECOND));
    // A unit that is not one of the UNIT constants is refused.
    assertThrows(IllegalArgumentException.class, () -> a.getFullValueBetween(b, 7));
  }

  @Test
  void spansTellWhereDatesAndOtherSpansLie() throws Exception {
    ISODateTimeSpan span = new ISODateTimeSpan(ISODate.parseISODate("2024-03-10"), ISODate.parseISODate("2024-03-20"));
    assertTrue(span.isDateBefore(ISODate.parseISODate("2024-03-01")));
    // The start date counts as inside the span, while 03-21 lies after its end.
    assertTrue(span.isDateWithinTimeSpan(ISODate.parseISODate("2024-03-10")));
    assertTrue(span.isDateAfter(ISODate.parseISODate("2024-03-21")));
    assertFalse(span.isDateWithinTimeSpan(ISODate.parseISODate("2024-03-21")));
    assertTrue(span.isBefore(span("2024-03-21", "2024-03-25")));
    assertTrue(span.isAfter(span("2024-03-01", "2024-03-09")));
    assertTrue(span.isWithin(span("2024-03-01", "2024-03-25")));
    // A span that starts on 03-11 cannot contain this one, which begins on 03-10.
    assertFalse(span.isWithin(span("2024-03-11", "2024-03-25")));
    // The other span begins inside this one and ends after it. The next case is the mirror image,
    // starting before this span and ending inside it.
    assertTrue(span.isOverlapingStartInstant(span("2024-03-15", "2024-03-25")));
    assertTrue(span.isOverlapingEndInstant(span("2024-03-01", "2024-03-15")));
    // Both ends fall at noon, so 03-10 to 03-20 is exactly ten UNIT_DAY values.
    assertEquals(10L * ISODate.UNIT_DAY, span.getDuration());
    ISODate start = ISODate.parseISODate("2024-03-10");
    // An end earlier than the start is refused.
    assertThrows(IllegalArgumentException.class, () -> span.setDateTimeSpan(start, ISODate.parseISODate("2024-03-01")));
  }

  /**
   * Builds a span from two bare dates, each of which is read as noon UTC.
   */
  private static ISODateTimeSpan span(String start, String end) throws DateParsingException {
    return new ISODateTimeSpan(ISODate.parseISODate(start), ISODate.parseISODate(end));
  }
}
