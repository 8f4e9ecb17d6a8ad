package itec.swing.print;

import java.awt.Graphics;
import java.awt.print.Printable;

/**
 * A printable whose last page may leave room below it, on which the next flowing printable of a
 * {@link PrettyBook} continues.
 */
public interface PrettyFlowingPrintable extends Printable {

  /**
   * @return the least height the printable needs to begin on a page, or -1 when unknown.
   */
  int getMinPrintableHeight(Graphics g);

  /**
   * @return the height that the page printed last took.
   */
  int getPrintedHeightOfLastPrintedPage();

  /**
   * @return whether the page printed last was the last page of this printable.
   */
  boolean isLastPagePrintedLastPageOfObject();

  /**
   * Forgets what was printed, before the pages are printed again.
   */
  void reset();
}
