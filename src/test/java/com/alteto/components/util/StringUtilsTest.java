package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StringUtilsTest {
  @Test
  void padsKeepTheirEndOfALongerText() {
    assertEquals("345", StringUtils.lPad("12345", 3, '0'));
    assertEquals("007", StringUtils.lPad("7", 3, '0'));
    assertEquals("123", StringUtils.rPad("12345", 3, '0'));
    assertEquals("700", StringUtils.rPad("7", 3, '0'));
  }
}
