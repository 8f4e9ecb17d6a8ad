package itec.swing.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A "book" of printables which will be printed in a pretty manner: each
 * printable given here is wrapped in a {@link PrettyPrintable}, which draws
 * its title and the print date at the top of the page and the page number
 * with the total page count of the book at the bottom.
 * 
 * <p>Consecutive printables that are {@link PrettyFlowingPrintable}s are
 * flowed onto the remainder of the previous page when it has enough room.
 */
public class PrettyBook implements Printable {

  static final Log logger = LogFactory.getLog(PrettyBook.class);

  private List<Printable> printables = new ArrayList<Printable>();

  private List<Printable> pages;

  private Font font;

  private String date = new Date().toString();

  public PrettyBook() {
    this(new JLabel().getFont());
  }
  /**
   * @param f Font in which all text is drawn.
   */
  public PrettyBook(Font f) {
    font = f;
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // GETTERS AND SETTERS
  //
  // /////////////////////////////////////////////////////////////////////

  public Font getFont() {
    return font;
  }
  public void setFont(Font font) {
    this.font = font;
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // Publics accessors in which derived classesof this printable might be
  // interested.
  //
  // /////////////////////////////////////////////////////////////////////
  
  public void addPages(String title, Printable p) {
    printables.add(new PrettyPrintable(title, p));
  }

  public void computePages(PageFormat pageFormat, Graphics g)
      throws PrinterException {
    
    // Pages are computed once; reset() clears them so they can be computed again.
    if (pages != null)
      return;

    // Chains each entry to the next so that a flowing successor can continue on its page.
    for (int i  = 0; i < printables.size()-1; i++) {
      Printable current = printables.get(i);
      if (current instanceof PrettyPrintable) {
        ((PrettyPrintable)current).setNextPrintable(printables.get(i+1));
      }
    }

    int currentPageIndex = 0;
    int size = printables.size();
    List<Printable> newPages = new ArrayList<Printable>(size * 4);

    // With no device graphics available, a 1x1 image supplies a Graphics for the layout pass.
    Graphics dummyGraphics = null;
    if (g == null) {
      BufferedImage dummy = new BufferedImage(1, 1,
          BufferedImage.TYPE_INT_RGB);
      g = dummyGraphics = dummy.createGraphics();
    }

    g.setFont(font);
    for (int i = 0; i < size; ) {
      Printable current = printables.get(i);
        // This is a dry run that paints into g to find out how many pages each printable takes.
        Graphics pageGraphics = g.create();
        int result;
        try {
          result = current.print(pageGraphics,
              (PageFormat)pageFormat.clone(), currentPageIndex);
        } finally {
          pageGraphics.dispose();
        }
        if (Printable.PAGE_EXISTS == result) {
          newPages.add(new PagePrintable(current, currentPageIndex));  
          currentPageIndex++;
        } else {
          // Page numbering restarts at 0 for each printable.
          currentPageIndex = 0;

          // Flowing printables are printed by their predecessor, so skip the whole run.
          if (current instanceof PrettyPrintable
              && ((PrettyPrintable)current).flowingPrintable()) {
            // A run of flowing printables is drawn by the first entry of the run, so the whole run
            // is skipped at once.
            while (i < size && printables.get(i) instanceof PrettyPrintable
                && ((PrettyPrintable)printables.get(i)).flowingPrintable()) {
              i++;
            }
          } else {
            i++;
          }
        }
    }
    
    if (dummyGraphics != null) {
      dummyGraphics.dispose();
    }
    pages = newPages;
    int cnt = pages.size();

    for (Printable current : printables) {
      if (current instanceof PrettyPrintable) {
        PrettyPrintable pp = (PrettyPrintable)current;
        // State from the dry run is cleared before the real print, and each printable is told the
        // page total.
        pp.reset();
        pp.setNumberOfPages(cnt);
      } else {
        logger.warn("Unknown printable:" + current);
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat,
   *      int)
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {
    computePages(pageFormat, graphics);
    if (pageIndex < pages.size()) {
      graphics.setFont(font);
      // The font is set again because the printing system passes a new Graphics for each page.
      pages.get(pageIndex).print(graphics, pageFormat, pageIndex);
      return Printable.PAGE_EXISTS;
    }
    return Printable.NO_SUCH_PAGE;
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // INNER CLASS
  //
  // /////////////////////////////////////////////////////////////////////

  /**
   * An inner class used only to maintain the indexes in each page (and a time
   * stamp base on the current time, hackish, given).
   */
  private class PagePrintable implements Printable {
    private int page;

    private Printable printable;

    PagePrintable(Printable printable, int page) {
      this.printable = printable;
      this.page = page;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat,
     *      int)
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
        throws PrinterException {
      if (printable instanceof PrettyPrintable) {
        PrettyPrintable pp = (PrettyPrintable)printable;
        // The book's page number is used for the footer, while the stored page number is the one
        // given to the wrapped printable.
        pp.setMasterPageIndex(pageIndex);
        pp.setSubTitle(date);
      } else {
        logger.warn("Unknown printable:" + printable);
      }
      return printable.print(g, (PageFormat)pageFormat.clone(), page);
    }
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // Output methods and helpers
  //
  // /////////////////////////////////////////////////////////////////////

  public Pageable getPageable(final PageFormat df) throws PrinterException  {
    return new Pageable() {
      public int getNumberOfPages() {
        try {
          // Pages are computed lazily, and a failure is only logged; in that case -1 is returned.
          computePages(df, null);
        } catch(PrinterException e) {
          logger.error("Failed to print", e);
        }
        return pages == null ? -1 : pages.size();
      }

      public PageFormat getPageFormat(int n) throws IndexOutOfBoundsException {
        return df;
      }

      public Printable getPrintable(int n) throws IndexOutOfBoundsException {
        try {
          computePages(df, null);
        } catch (PrinterException e) {
          logger.error("Failed to print", e);
        }
        return pages == null ? null : pages.get(n);
      }

    };
  }

  
  /**
   * Prints this printable as PDF to an {@link OutputStream}.
   * @param os Stream into which we print.
   * @throws IOException
   * @throws PrinterException
   */
  public void printPDF(OutputStream os) throws IOException, PrinterException {
    new PDFWriter(this).print(os);
  }
  
  public void printPostScript(OutputStream os) throws PrinterException {
    new PDFWriter(this).printPS(os);
  }

  /**
   * Print to a new dialog.
   */
  public void print() {
    // Get a PrinterJob
    try {
      PrinterJob pj = PrinterJob.getPrinterJob();
      // Create a pageFormat with default values, to see how small
      // our margins can be.
      PageFormat df = pj.defaultPage();
      Paper dp = df.getPaper();
      // Margins of 18 points on each side, so the printable width is the paper width minus 36.
      dp.setImageableArea(18, 18, dp.getWidth() - 36, dp.getHeight() - 36);
      df.setPaper(dp);
      pj.setPageable(getPageable(df));
  
      // Present the native dialog.  Return if they bail on it.
      if (!pj.printDialog()) {
        return;
      }
      // The dialog may have changed settings, so the cached pages are dropped and the pageable is
      // built again.
      reset();
      pj.setPageable(getPageable(df));
      try {
        pj.print();
      } catch (PrinterException pe) {
        // That single PrinterException message is swallowed; every other one is rethrown and then
        // logged.
        if (!pe.getMessage().equals("No page or printable exists.")) throw pe;
      }
    } catch (Exception ex) {
      logger.fatal("Failed to print", ex);
    }
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // HELPER METHODS
  //
  // /////////////////////////////////////////////////////////////////////

  private void reset() {
    pages = null;
    for (Printable p : printables) {
      reset(p);
    }
  }

  public static void reset(Printable p) {
    if (p instanceof PrettyPrintable) {
      ((PrettyPrintable)p).reset();
    } else if (p instanceof PrettyFlowingPrintable) {
      ((PrettyFlowingPrintable)p).reset();
    }
  }
}
