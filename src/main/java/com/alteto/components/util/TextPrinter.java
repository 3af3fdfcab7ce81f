/*
 * Prints plain text through the Java print service, wrapping it to the page width. printText
 * stores the text and hands the printer job a Printable. For each page the job requests, that
 * Printable lays out the whole text from the start, counts page breaks and draws only the lines
 * that fall on the requested page.
 */
package com.alteto.components.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

public class TextPrinter {
  private final double INCH = 72.0D;
  String _txt;

  public void printFile(String fileName, boolean doDialog) throws IOException {
    String txt = StringUtils.charInputStreamToString(new FileInputStream(
        fileName));
    printText(txt, doDialog);
  }

  public void printText(String txt, boolean doDialog) throws IOException {

    _txt = txt;
    PrinterJob pj = PrinterJob.getPrinterJob();
    // The Printable reads _txt when it is created, so the text must be stored first.
    pj.setPrintable(new TextPrintable());
    try {
      boolean doPrint = true;
      if (doDialog) {
        doPrint = pj.printDialog();
      }

      if (doPrint) {
        pj.print();
      }
    } catch (Exception exc) {
      // A cancelled dialog prints nothing; any print failure is rethrown as an IOException
      // carrying the original message.
      throw new IOException(exc.toString());
    }
  }

  class TextPrintable implements Printable {

    AttributedString attrTxt = null;
    AttributedCharacterIterator charIterator = null;

    TextPrintable() {
      attrTxt = new AttributedString(_txt);
      charIterator = attrTxt.getIterator();
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) {
      System.out.println(pageIndex);
      Line2D.Double rule = new Line2D.Double();
      TextLayout text;
      Graphics2D g2 = (Graphics2D) g;

      g2.setColor(Color.black);

      // Moves the origin to the printable area so pen coordinates start at its top-left corner.
      g2.translate(pf.getImageableX(), pf.getImageableY());

      // The width is of the displayable area of the page.
      float formatWidth = (float) pf.getImageableWidth();
      float formatHeight = (float) pf.getImageableHeight();
      int page = 0;
      Point2D.Float pen = new Point2D.Float();
      LineBreakMeasurer measurer = new LineBreakMeasurer(charIterator,
          g2.getFontRenderContext());

      while (measurer.getPosition() < charIterator.getEndIndex()) {

        // The pen.y > 0 check below keeps a line on the current page when it is the first line
        // there. Example: with height 100, each line has ascent 10, descent 3 and leading 2, so it
        // advances 15. After six lines pen.y is 90, and 90+13 > 100 sends the seventh line to the
        // next page.
        text = measurer.nextLayout(formatWidth);
        // a line that does not fit on the page starts the next page
        if (pen.y > 0 && pen.y + text.getAscent() + text.getDescent() > formatHeight) {
          page++;
          pen.y = 0;
        }
        // pen.y is the baseline: ascent is added before drawing, descent and leading after.
        pen.y += text.getAscent();

        // Compute pen x position.  If the paragraph is right-to-left we
        // will align the TextLayouts to the right edge of the page.
        float dx = 0f;
        if (!text.isLeftToRight()) {
          dx = formatWidth - text.getAdvance();
        }

        if (page == pageIndex) {
          text.draw(g2, pen.x + dx, pen.y);
        }
        pen.y += text.getDescent() + text.getLeading();
      }

      // The job keeps asking for pages until this returns NO_SUCH_PAGE.
      if (pageIndex > page) {
        return Printable.NO_SUCH_PAGE;
      }
      return Printable.PAGE_EXISTS;
    }

  }

}
