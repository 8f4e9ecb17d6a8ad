package itec.swing.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Prints chosen columns of a table model, one renderer a column, in rows under a header of the
 * column names, over as many pages as the rows need. A page starts where the page printed before
 * it ended, so a page that gets less room (see {@link MultiColumnPrintable}) holds fewer rows.
 */
public class TablePrintable implements PrettyFlowingPrintable {

  /** Space between two columns. */
  public static final int CELL_SPACE = 4;

  /**
   * Prints one cell's value in a box of its width and height, from the box's top left corner.
   */
  public interface Renderer {
    int getWidth(Graphics g, Object value);

    int getHeight(Graphics g, Object value);

    void print(Graphics g, Object value);
  }

  /**
   * Prints a value's text on one line cut at the width, or wrapped at spaces onto several lines.
   * The width's sign is not used.
   */
  public static class TextRenderer implements Renderer {
    private final int width;

    private final boolean wrap;

    public TextRenderer(int width) {
      this(width, false);
    }

    public TextRenderer(int width, boolean wrap) {
      this.width = Math.abs(width);
      this.wrap = wrap;
    }

    public int getWidth(Graphics g, Object value) {
      return width;
    }

    public int getHeight(Graphics g, Object value) {
      return lines(g.getFontMetrics(), value).size() * g.getFontMetrics().getHeight();
    }

    public void print(Graphics g, Object value) {
      FontMetrics fm = g.getFontMetrics();
      Graphics clip = g.create();
      clip.clipRect(0, 0, width, Integer.MAX_VALUE / 2);
      int y = fm.getAscent();
      for (String line : lines(fm, value)) {
        clip.drawString(line, 0, y);
        y += fm.getHeight();
      }
      clip.dispose();
    }

    private List<String> lines(FontMetrics fm, Object value) {
      List<String> lines = new ArrayList<String>();
      String text = value == null ? "" : value.toString();
      if (!wrap) {
        lines.add(text);
        return lines;
      }
      StringBuilder line = new StringBuilder();
      for (String word : text.split(" ")) {
        if (line.length() > 0 && fm.stringWidth(line + " " + word) > width) {
          lines.add(line.toString());
          line.setLength(0);
        }
        if (line.length() > 0) {
          line.append(' ');
        }
        line.append(word);
      }
      lines.add(line.toString());
      return lines;
    }
  }

  private final TableModel model;

  private final int[] columns;

  private final Renderer[] renderers;

  private boolean showHeaders = true;

  /** First row of each page printed so far, and of the page after the last one printed. */
  private final List<Integer> pageStarts = new ArrayList<Integer>();

  private int tableHeight;

  private boolean lastPagePrinted;

  /**
   * @param model the rows
   * @param columns the model columns to print, in print order
   * @param renderers the renderer of each printed column
   */
  public TablePrintable(TableModel model, int[] columns, Renderer[] renderers) {
    this.model = model;
    this.columns = columns;
    this.renderers = renderers;
    reset();
  }

  public int[] getColumns() {
    return columns;
  }

  public void setShowHeaders(boolean showHeaders) {
    this.showHeaders = showHeaders;
  }

  /**
   * @return the height of the table on the page printed last.
   */
  public int getTableHeight() {
    return tableHeight;
  }

  /**
   * @return the width of all printed columns with the space between them.
   */
  public int getTableWidth() {
    Graphics g = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics();
    int width = 0;
    for (int i = 0; i < columns.length; i++) {
      width += renderers[i].getWidth(g, null) + (i > 0 ? CELL_SPACE : 0);
    }
    g.dispose();
    return width;
  }

  public int getMinPrintableHeight(Graphics g) {
    return headerHeight(g) + (model.getRowCount() > 0 ? rowHeight(g, 0) : 0);
  }

  public int getPrintedHeightOfLastPrintedPage() {
    return tableHeight;
  }

  public boolean isLastPagePrintedLastPageOfObject() {
    return lastPagePrinted;
  }

  public void reset() {
    pageStarts.clear();
    pageStarts.add(0);
    tableHeight = 0;
    lastPagePrinted = false;
  }

  private Font headerFont(Graphics g) {
    return g.getFont().deriveFont(Font.BOLD);
  }

  private int headerHeight(Graphics g) {
    return showHeaders ? g.getFontMetrics(headerFont(g)).getHeight() + 2 : 0;
  }

  private int rowHeight(Graphics g, int row) {
    int height = 1;
    for (int i = 0; i < columns.length; i++) {
      height = Math.max(height, renderers[i].getHeight(g, model.getValueAt(row, columns[i])));
    }
    return height;
  }

  /**
   * @return the row after the last one that fits on a page beginning with row start; at least
   * one row is put on each page.
   */
  private int pageEnd(Graphics g, int start, double height) {
    int rows = model.getRowCount();
    double y = headerHeight(g);
    int row = start;
    while (row < rows) {
      int h = rowHeight(g, row);
      if (row > start && y + h > height) {
        break;
      }
      y += h;
      row++;
    }
    return row;
  }

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    int rows = model.getRowCount();
    double height = pageFormat.getImageableHeight();
    while (pageStarts.size() <= pageIndex) {
      int start = pageStarts.get(pageStarts.size() - 1);
      pageStarts.add(start >= rows ? rows : pageEnd(graphics, start, height));
    }
    int start = pageStarts.get(pageIndex);
    if (pageIndex > 0 && start >= rows) {
      return Printable.NO_SUCH_PAGE;
    }
    int end = pageEnd(graphics, start, height);
    if (pageStarts.size() > pageIndex + 1) {
      pageStarts.set(pageIndex + 1, end);
    } else {
      pageStarts.add(end);
    }

    Graphics g = graphics.create();
    g.translate((int)pageFormat.getImageableX(), (int)pageFormat.getImageableY());
    int y = 0;
    if (showHeaders) {
      Graphics h = g.create();
      h.setFont(headerFont(g));
      int x = 0;
      for (int i = 0; i < columns.length; i++) {
        int w = renderers[i].getWidth(g, null);
        Graphics cell = h.create(x, 0, w, headerHeight(g));
        new TextRenderer(w).print(cell, model.getColumnName(columns[i]));
        cell.dispose();
        x += w + CELL_SPACE;
      }
      y = headerHeight(g);
      h.drawLine(0, y - 1, x - CELL_SPACE, y - 1);
      h.dispose();
    }
    for (int row = start; row < end; row++) {
      int rowHeight = rowHeight(g, row);
      int x = 0;
      for (int i = 0; i < columns.length; i++) {
        Object value = model.getValueAt(row, columns[i]);
        int w = renderers[i].getWidth(g, value);
        Graphics cell = g.create(x, y, w, rowHeight);
        renderers[i].print(cell, value);
        cell.dispose();
        x += w + CELL_SPACE;
      }
      y += rowHeight;
    }
    g.dispose();
    tableHeight = y;
    lastPagePrinted = end >= rows;
    return Printable.PAGE_EXISTS;
  }
}
