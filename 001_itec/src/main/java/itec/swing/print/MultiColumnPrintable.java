/*
 * Lays a flowing printable out in side-by-side columns on each page. For every page, print
 * shortens the column height in steps of ten until the last page's columns come out even, then
 * prints that page. tryPrint hands each column to printColumn as inner page pageIndex *
 * columnCount + column. The lastPagePrinted and lastPageHeight fields answer the flowing queries
 * until reset clears them and resets the wrapped printable.
 */
package itec.swing.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class MultiColumnPrintable implements PrettyFlowingPrintable {
    public static final int INTERCOLUMN_SPACE = 10;
    
    private static final int TRY_EXISTS = -1, TRY_NO_SUCH = -2;


    private int columnCount;

    private PrettyFlowingPrintable printable;

    public MultiColumnPrintable(int columns, PrettyFlowingPrintable p) {
      columnCount = columns;
      printable = p;
    }

    /* (non-Javadoc)
     * @see itec.swing.print.PrettyFlowingPrintable#getMinPrintableHeight(java.awt.Graphics)
     */
    public int getMinPrintableHeight(Graphics g) {
      return printable.getMinPrintableHeight(g);
    }

    /* (non-Javadoc)
     * @see itec.swing.print.PrettyFlowingPrintable#getPrintedHeightOfLastPrintedPage()
     */
    public int getPrintedHeightOfLastPrintedPage() {
      return lastPageHeight;
    }

    /* (non-Javadoc)
     * @see itec.swing.print.PrettyFlowingPrintable#isLastPagePrintedLastPageOfObject()
     */
    public boolean isLastPagePrintedLastPageOfObject() {
      return lastPagePrinted;
    }

    private boolean lastPagePrinted = false;
    private int lastPageHeight = -1;
    
    /* (non-Javadoc)
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    public int print(Graphics graphics, PageFormat pageFormat,
        int pageIndex) throws PrinterException {
   
      // Reduce the column height step by step on a throw-away graphics while
      // tryPrint reports spare room, then print for real one step higher.
      double height = pageFormat.getImageableHeight();
      
      final int STEP = 10;
      
      // fill holds one of three results. It is the last column's shortfall against the tallest
      // when the object ended on this page. It is -1 when all columns printed without ending it.
      // It is -2 when the first column had no page.
      int fill;
      do {
        height -= STEP;
        // Clipping to an empty rectangle keeps trial runs from drawing anything visible.
        Graphics trial = graphics.create(0, 0, 0, 0);
        // tryPrint replaces the paper of the format it is given, so it gets a clone.
        fill = tryPrint(height, trial, (PageFormat)pageFormat.clone(), pageIndex);
        trial.dispose();
      } while (fill > 0);
      
      Graphics page = graphics.create();
      fill = tryPrint(height += STEP, page, (PageFormat)pageFormat.clone(), pageIndex);
      page.dispose();
      lastPageHeight = lastPagePrinted ? (int)height : -1;
      // Only -2 becomes NO_SUCH_PAGE.
      return fill >= -1 ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
    }

    public void reset() {
      lastPagePrinted = false;
      lastPageHeight = -1;
      PrettyBook.reset(printable);
    }
    
    public int tryPrint(double balanceHeight, Graphics graphics, PageFormat pageFormat,
        int pageIndex) throws PrinterException {

      Paper paper = pageFormat.getPaper();
      paper.setImageableArea (
          paper.getImageableX(), paper.getImageableY(),
          paper.getImageableWidth(), balanceHeight);
      
      pageFormat.setPaper(paper);

      int max = -2;

      for (int i = 0; i < columnCount; i++) {
        Graphics columnGraphics = graphics.create();
        int rtn = printColumn(i, columnGraphics, (PageFormat) pageFormat
            .clone(), pageIndex * columnCount + i);
        columnGraphics.dispose();
        if (rtn == Printable.NO_SUCH_PAGE) {
          lastPagePrinted = true;
          return max;
        }
        max = Math.max(max, printable.getPrintedHeightOfLastPrintedPage());
      }

      if (printable.isLastPagePrintedLastPageOfObject()) {
        lastPagePrinted = true;
        // Columns of 500 and 300 give 200 here, so print tries again ten lower.
        return max - printable.getPrintedHeightOfLastPrintedPage();
      }
      
      return -1;
    }
    
    public int printColumn(int column, Graphics graphics, PageFormat pageFormat,
        int pageIndex) throws PrinterException {
      Paper paper = pageFormat.getPaper();
      // Example: imageable width 500 at x 36 with two columns gives width 240, so column 1 starts
      // at 250 + 36 = 286.
      double width = paper.getImageableWidth()/columnCount - INTERCOLUMN_SPACE;
      double x = (width+INTERCOLUMN_SPACE) * column + paper.getImageableX();

      paper.setImageableArea (
          x, paper.getImageableY(),
          width, paper.getImageableHeight());
      
      pageFormat.setPaper(paper);

      return printable.print(graphics, pageFormat, pageIndex);
    }
  }
