package itec.swing.print;

import com.torriza.vei.util.Resources;

import itec.util.Messages;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import org.apache.log4j.Logger;

/**
 * A {@link Printable} which decorates the printable it wraps with the title of
 * that printable, page / page count and date information.
 */
public class PrettyPrintable implements Printable {
  
  final private static Logger logger = Logger.getLogger(PrettyPrintable.class);
  
  private int errors = 0;
  
  final static private Messages msg = Messages.getMessages(Resources.class);
  
  static final int TITLE_SPACE = 35; // Title and sub-title line height.
  static final int FOOT_SPACE = 15; // Page X of Y footer height.


  private Printable printable;

  private String title;

  private String subTitle;

  private int masterPageIndex = -1;

  private int numberOfPages = -1;

  /**
   * Sets
   * 
   * @param masterPageIndex The index of the page within the master book, not
   * the interpage index (which is passed to <code>print</code> itself. By
   * default (none set), we use that index.
   */
  public void setMasterPageIndex(int masterPageIndex) {
    this.masterPageIndex = masterPageIndex;
  }

  /**
   * Sets the number of total pages for which we report this page presence.
   * 
   * @param numberOfPages Pages total.
   */
  public void setNumberOfPages(int numberOfPages) {
    this.numberOfPages = numberOfPages;
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // Constructors
  //
  // /////////////////////////////////////////////////////////////////////

  /**
   * Generally used for empty objects.
   */
  public PrettyPrintable() {
  }

  /**
   * Shows a given title at the top of the printed pages.
   * 
   * @param title Title to show on each page from which we print.
   */
  public PrettyPrintable(String title) {
    this();
    setTitle(title);
  }

  /**
   * Creates a prettified wrapper of a {@link Printable}.
   * 
   * @param title Title shown above the printable. <p>If the printable is a
   * {@link PrettyFlowingPrintable} object, then the {@link PrettyBook} will
   * automatically set the next page, if present. If processing can be halted
   * automatically on page <code>i</code>, <code>i+1</code> will receive a
   * page to process.
   * @param printable Object which we print on the wrapping pages.
   */
  public PrettyPrintable(String title, Printable printable) {
    this(title);
    this.printable = printable;
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // Getters
  //
  // /////////////////////////////////////////////////////////////////////

  public String getTitle() {
    return title;
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // Setters
  //
  // /////////////////////////////////////////////////////////////////////

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public String getSubTitle() {
    return subTitle;
  }

  // /////////////////////////////////////////////////////////////////////
  //
  // Printable methods, overrides and private helpers
  //
  // /////////////////////////////////////////////////////////////////////

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat,
   *      int)
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {
    try {
      graphics.setColor(Color.black);
      graphics.setFont(graphics.getFont().deriveFont(8f));
      
      int x = (int)pageFormat.getImageableX();
      int y = (int)pageFormat.getImageableY();
      
      // Determine what "page" we should think we are on.  This is
      // the global page, not the interpage index passed to us
      // unless the master page index is not set (which would probably
      // only happen if print is called directly or when using a 
      // non-pretty printable (this is weird)).
      int pagei = masterPageIndex >= 0 ? masterPageIndex : pageIndex;
      
      // When the page total is unknown (0 or less), the footer shows only the page number without
      // "of N".
      String pageText = numberOfPages <= 0
          ? msg.msg("PrettyPrintable.Page_", String.valueOf(pagei + 1))
          : msg.msg("PrettyPrintable.Page_of_", String.valueOf(pagei + 1), String
              .valueOf(numberOfPages));

      graphics.drawString(pageText,
          (int)(x + pageFormat.getImageableWidth()
              - graphics.getFontMetrics().stringWidth(pageText) - 5),
          (int)(y + pageFormat.getImageableHeight()
              - graphics.getFontMetrics().getHeight()));

      // The contents get the page without the footer.
      return printContents(graphics, pageFormatWithoutFooter(pageFormat), pageIndex);
    } catch (Throwable t) {
      logger.fatal("Failed to print", t);
      // The first two failures draw an error notice on the page; from the third on, this reports
      // no such page, which stops the printing.
      if(errors++ > 1) {
        return Printable.NO_SUCH_PAGE;
      }
      Rectangle clip = graphics.getClipBounds();
      graphics.setFont(graphics.getFont().deriveFont(24f));
      graphics.setColor(Color.red);
      graphics.drawString("Aborting due to error:"+ t.getMessage(),
          clip==null ? 0 : clip.x, 
          clip==null ? 0 : clip.y + 40);  
      return Printable.PAGE_EXISTS;
    }
  }
  
  /**
   * Returns a copy of the PageFormat whose imageable height is reduced by
   * the footer space; the origin stays where it is.
   */
  private static PageFormat pageFormatWithoutFooter(PageFormat dp) {
    dp = (PageFormat)dp.clone();
    Paper p = dp.getPaper();
    p.setImageableArea(dp.getImageableX(), dp.getImageableY(), dp
        .getImageableWidth(), dp.getImageableHeight() - FOOT_SPACE - 10);
    dp.setPaper(p);
    return dp;
  }

  private static PageFormat pageFormatWithTopCliped(PageFormat dp,
      int heightToClipFromTop) {
    dp = (PageFormat)dp.clone();
    Paper p = dp.getPaper();
    p.setImageableArea(dp.getImageableX(),
            dp.getImageableY() + heightToClipFromTop, dp.getImageableWidth(),
            dp.getImageableHeight() - heightToClipFromTop);

    dp.setPaper(p);
    return dp;
  }

  private int lastPageIndex = -1;
  private boolean nextFlowsOnCurrent = false;

  /**
   * Prints the wrapped printable below the title, then lets the next
   * flowing printable continue on the rest of the page or on the next pages.
   */
  private int printContents(Graphics graphics, PageFormat pageFormat,
      int pageIndex) throws PrinterException {
    // Print the source printable below this.

    Graphics childGraphics = graphics.create();
    int retval;
    try {
      retval = printChild(childGraphics, pageFormatWithTopCliped(
          pageFormat, title == null ? 0 : TITLE_SPACE), pageIndex);
    } finally {
      childGraphics.dispose();
    }

    if (retval != Printable.NO_SUCH_PAGE) {
      graphics.setColor(Color.black);
      int x = (int)pageFormat.getImageableX();
      int y = (int)pageFormat.getImageableY();
      
      // Print the title to the left of the "page of" box, in the same
      // area.
      Font font = graphics.getFont();
      graphics.setFont(graphics.getFont().deriveFont(18f));
      int titleHeight = graphics.getFontMetrics().getAscent();
      // The title is printed on this object's own pages; after the hand-off to the next printable
      // it is left off.
      if ((pageIndex <= lastPageIndex || lastPageIndex == -1) && title != null) {
        graphics.drawString(title, x, y + titleHeight);
      }
      graphics.setFont(graphics.getFont().deriveFont(8f));
      int dateHeight = graphics.getFontMetrics().getHeight();

      if (subTitle != null) {
        graphics.drawString(subTitle, x + 10, y + titleHeight
            + dateHeight);
      }
      graphics.setFont(font);
    }

    if (printable instanceof PrettyFlowingPrintable && nextPrintable != null) {
      if (((PrettyFlowingPrintable)printable).isLastPagePrintedLastPageOfObject()) {
        
        // The space left below the last page is the printed height plus the title and footer
        // spaces.
        PageFormat newPF = pageFormatWithTopCliped(pageFormat, 
            ((PrettyFlowingPrintable)printable)
                .getPrintedHeightOfLastPrintedPage()
                + TITLE_SPACE + FOOT_SPACE);
        // The hand-off page and whether the next printable fits there are fixed once, on the first
        // final page seen.
        if(lastPageIndex == -1) {
          lastPageIndex = pageIndex;
          nextFlowsOnCurrent = nextPrintable.isRemainderUsable(newPF, graphics);
        }
      
        if (retval != Printable.PAGE_EXISTS || nextFlowsOnCurrent) {
          // The next printable's page index counts from the hand-off, e.g. page 5 with a hand-off
          // at 3 and no fit on the current page gives 1.
          int page = pageIndex - lastPageIndex - (nextFlowsOnCurrent ? 0 : 1);
          if(page >= 0) {
            PageFormat format = 
              retval == Printable.PAGE_EXISTS ? newPF : pageFormat;
            retval = nextPrintable.printContents(graphics, format, page);
          }
        }
      } else {
        lastPageIndex = -1;
      }
    }

    return retval;
  }


  public boolean flowingPrintable() {
    return printable instanceof PrettyFlowingPrintable;
  }

  private PrettyPrintable nextPrintable = null;
  
  public void setNextPrintable(Printable next) {
    // Only flowing successors are chained; any other kind clears the link.
    if(next instanceof PrettyPrintable && ((PrettyPrintable)next).flowingPrintable()) {
      nextPrintable = (PrettyPrintable)next;
    } else {
      nextPrintable = null;
    }
  }

  private boolean isRemainderUsable(PageFormat remainder, Graphics graphics) {
    if (printable instanceof PrettyFlowingPrintable) {
      int minimumHeight = ((PrettyFlowingPrintable)printable)
          .getMinPrintableHeight(graphics);
      // A minimum of -1 means unknown, and the remainder is then not used.
      if (minimumHeight != -1 && remainder.getImageableHeight() >= minimumHeight) {
        return true;
      }
    }
    return false;
  }

  /**
   * Prints the printable wrapped by this object.
   * @param graphics Graphics in which to draw.
   * @param pageFormat Page format in which to draw.
   * @param pageIndex Index of 'page' within the current printable we are processing.
   * @return The result of the wrapped printable's <code>print</code>.
   * @throws PrinterException
   */
  protected int printChild(Graphics graphics, PageFormat pageFormat,
      int pageIndex) throws PrinterException {
    return printable.print(graphics, pageFormat, pageIndex);
  }
  
  public void reset() {
    numberOfPages = -1;
    lastPageIndex = -1;
    errors = 0;
    PrettyBook.reset(printable);
  }
}
