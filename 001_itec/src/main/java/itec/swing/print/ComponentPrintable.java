package itec.swing.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Prints an SWING component on to a Graphics.
 * 
 */
public class ComponentPrintable implements PrettyFlowingPrintable {

  private Component component;
  private int height = -1;
  
  private int min = -1;
  
  private boolean initialized = false;

  private boolean scaleDown;

  private boolean fixedRotation;

  private boolean fixedHeight;

  private boolean rotated;

  /**
   * Creates a ComponentPrintable for a given Component.
   * @param c
   */
  public ComponentPrintable(Component c) {
    component = c;
  }

  /**
   * @param c
   * @param min
   */
  public ComponentPrintable(Component c, int min) {
    this(c);
    this.min = min;
  }

  public Component getComponent() {
    return component;
  }
  public int getHeight() {
    return height;
  }
  public int getMin() {
    return min;
  }
  /**
   * With no minimum set, this lays out the component and uses its height as the minimum.
   */
  public int getMinPrintableHeight(Graphics g) {
    if (min == -1) {
      initializeComponent();
      min = component.getHeight();
    }
    return min;
  }

  public int getPrintedHeightOfLastPrintedPage() {
    return height;
  }

  private void initializeComponent() {
    if(!initialized) {
      if(component instanceof JComponent) {
        ((JComponent)component).setOpaque(false);
      }
      component.setSize(component.getPreferredSize());
      component.doLayout();
      component.validate();
      initialized = true;
    }
  }
  public boolean isFixedRotation() {
    return fixedRotation;
  }
  /* (non-Javadoc)
   * @see itec.swing.print.PrettyFlowingPrintable#isLastPagePrintedLastPageOfObject()
   */
  public boolean isLastPagePrintedLastPageOfObject() {
    // True after any call to print computes or keeps a height, because this printable always fits
    // on one page.
    return height >= 0;
  }

  public boolean isScaleDown() {
    return scaleDown;
  }

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    // Everything is drawn on page 0; any later index reports no such page.
    if (pageIndex > 0)
      return Printable.NO_SUCH_PAGE;

    // Cast without a check: the Graphics handed in must be a Graphics2D or this throws
    // ClassCastException.
    Graphics2D g2 = (Graphics2D) graphics;
    initializeComponent();

    // move origin to upper left corner of imageable area
    g2.translate((int) pageFormat.getImageableX(),
      (int) pageFormat.getImageableY());
    // A negative height means no layout has been computed yet; once set, later calls reuse it and
    // only scale to match.
    if (height < 0) {
      double w = pageFormat.getImageableWidth(), h = pageFormat
        .getImageableHeight();
      double cw = component.getWidth(), ch = component.getHeight();

      if (w < 0 || h < 0 || cw < 0 || ch < 0)
        throw new IllegalStateException("h=" + h + " w=" + w + " cw=" + cw + " ch=" + ch);

      // default height
      height = (int) ch;
      rotated = false;

      if (scaleDown || w < cw || h < ch) {
        if (!fixedRotation) {
          // Rotates when the page and the component have opposite orientation, e.g. a portrait
          // page (h > w) with a landscape component (cw > ch).
          if (h > w ? cw > ch : ch > cw) {
            g2.rotate(-Math.PI / 2);
            // After rotating by -90 degrees, this shift brings the content back onto the page.
            g2.translate(-h, 0);
            double t = cw;
            cw = ch;
            ch = t;
            // rotated height
            height = (int) ch;
            rotated = true;
          }
        }

        if (scaleDown || w < cw || h < ch) {
          // Uniform scale to fit both sides, e.g. page 500x700 and component 1000x700 gives
          // min(0.5, 1.0) = 0.5.
          double scale = Math.min(w / cw, h / ch);
          g2.scale(scale, scale);
          // Stores the scaled height, so a later call with a preset height replays the same scale.
          height *= scale;
        }
      }
    }
    else {
      // A rotated first call is rotated again the same way.
      if (rotated) {
        g2.rotate(-Math.PI / 2);
        g2.translate(-pageFormat.getImageableHeight(), 0);
      }
      // Rebuilds the scale from the stored height, e.g. height 300 over component height 600 gives
      // 0.5; a rotated height was taken from the component's width.
      double ratio = (double)height/(rotated ? component.getWidth() : component.getHeight());
      g2.scale(ratio, ratio);
    }

    component.print(g2);

    return Printable.PAGE_EXISTS;
  }

  public void reset() {
    // A height given through setHeight survives reset; only a computed height is cleared.
    if(!fixedHeight) {
      height = -1;
    }
    initialized = false;
  }
  public void setComponent(Component c) {
    component = c;
  }

  public void setFixedRotation(boolean fixedRotation) {
    this.fixedRotation = fixedRotation;
  }

  public void setHeight(int i) {
    min = height = i;
    this.fixedHeight = true;
  }

  public void setMin(int i) {
    min = i;
  }
  /**
   * Set whether or not to shrink width if
   * given page dimensions are smaller than
   * the computed height/width for the component.
   * @param scaleDown Whether to shrink the width if
   * it does not fit. Defaults to <code>false</code>.
   */
  public void setScaleDown(boolean scaleDown) {
    this.scaleDown = scaleDown;
  }
}
