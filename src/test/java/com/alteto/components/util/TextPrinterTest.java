/*
 * Checks TextPrinter's inner Printable by calling its print method directly with an image's
 * graphics and the default page format, as a print job would.
 */
package com.alteto.components.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class TextPrinterTest {
  /** Does the print system's part: calls the printable on an image. */
  @Test
  void thePrintableDrawsTheTextPageByPage() throws Exception {
    TextPrinter p = new TextPrinter();
    p._txt = "Hello printer, this line is long enough to be wrapped on the page.";
    Printable printable = p.new TextPrintable();
    PageFormat pf = new PageFormat();
    // The image matches the page size, so the whole page can be drawn.
    BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(java.awt.Color.white);
    // The white background lets the pixels that the text darkens be counted.
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    assertEquals(Printable.PAGE_EXISTS, printable.print(g, pf, 0));
    int dark = 0;
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        // Only the blue channel is read, and a value under 128 counts the pixel as dark.
        if ((img.getRGB(x, y) & 0xFF) < 128) dark++;
      }
    }
    assertTrue(dark > 100, "dark pixels: " + dark);
    // The short text fits on one page, so page index 1 does not exist.
    assertEquals(Printable.NO_SUCH_PAGE, printable.print(img.createGraphics(), pf, 1));
    StringBuffer pages = new StringBuffer();
    for (int i = 0; i < 500; i++) pages.append("line ").append(i).append(' ');
    p._txt = pages.toString();
    printable = p.new TextPrintable();
    // Five hundred numbered words need a second page but fewer than ten pages.
    assertEquals(Printable.PAGE_EXISTS, printable.print(img.createGraphics(), pf, 1));
    assertEquals(Printable.NO_SUCH_PAGE, printable.print(img.createGraphics(), pf, 9));
  }
}
