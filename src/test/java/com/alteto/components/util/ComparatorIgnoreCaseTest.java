/*
 * Checks that ComparatorIgnoreCase compares decimal and hex HTML numeric character references as
 * the characters they encode, including a code point outside the basic plane, and that it sorts
 * without regard to case.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ComparatorIgnoreCaseTest {
  @Test
  void sortsEntityCodedNamesAsTheirAccentedForms() {
    ComparatorIgnoreCase c = new ComparatorIgnoreCase();
    assertEquals(0, c.compare("\u00e9t\u00e9", "&#233;t&#233;"));
    assertEquals(0, c.compare("\u00e9t\u00e9", "&#xE9;t&#xe9;"));
    assertEquals(0, c.compare("smile \uD83D\uDE00", "smile &#x1F600;"));
    List names = Arrays.asList("fig", "&#233;t&#233;", "Zoo", "dog", "\u00c9cole");
    names.sort(c);
    // The expected order puts É and the entity-coded été between dog and fig, and puts Zoo after
    // fig despite its capital.
    assertEquals(Arrays.asList("dog", "\u00c9cole", "&#233;t&#233;", "fig", "Zoo"), names);
  }
}
