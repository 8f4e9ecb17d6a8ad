package itec.swing;

import itec.swing.print.TablePrintable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer for boolean values that can handle being dropped
 * into String or Boolean typed table cells. In addition to
 * this, it reacts to focus and cell-borders that normally do not
 * work in the cell renderer component. Strings are parsed to doubles,
 * so make sure it contains a number!
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer
{
  /**
   * Border and colours read once from UIManager in the no-argument constructor, which the other
   * constructors call first, so a later look-and-feel change is not picked up.
   */
  protected Border focusBorder;
  protected Color focusFor;
  protected Color focusBack;

  /** This constructor sets the picture to the selectedIcon,
      but sets the unselected Icon to null - so only one icon
      will show. */
  public BooleanRenderer(Icon selectedIcon)
  {
    this();
    // A null unselected icon leaves false cells blank, so only true cells show the picture.
    setIcon(null);
    setSelectedIcon(selectedIcon);
  }

  /** This constructor sets the picture to the selectedIcon,
      but sets the unselected Icon to unselectedIcon - so two icons
      will show. */
  public BooleanRenderer(Icon selectedIcon, Icon unselectedIcon)
  {
    this();
    setIcon(unselectedIcon);
    setSelectedIcon(selectedIcon);
  }

  /** This constructor keeps the default check box icons. */
  public BooleanRenderer()
  {
    focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
    focusFor = UIManager.getColor("Table.focusCellForeground");
    focusBack = UIManager.getColor("Table.focusCellBackground");

    setHorizontalAlignment(CENTER);
    setBorderPaintedFlat(true);
  }


  /**
   * Returns this check box, set up to render the given cell.
   * <P>
   *
   * @param table  the <code>JTable</code>
   * @param value  the value to assign to the cell at <code>[row, column]</code>
   * @param row  the row of the cell to render
   * @param column  the column of the cell to render
   * @return this renderer component
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int column)
  {
    if (isSelected)
      {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
    else
      {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }

    if (hasFocus)
    {
      setBorder(focusBorder);
      setBorderPainted(true);
      if (table.isCellEditable(row, column))
      {
        // Editable focused cells use the look-and-feel focus colours, replacing the selection
        // colours set above.
        super.setForeground(focusFor);
        super.setBackground(focusBack);
      }
    }
    else
    {
      setBorderPainted(false);
      setBorder(null);
    }

    // Null and "" are unchecked; any other String must parse as a double, e.g. "0.0" is unchecked
    // and "2" is checked; non-String values are cast to Boolean.
    setSelected(value != null && ((value instanceof String) ? ((!"".equals(value)) && (java.lang.Double.parseDouble((String)value) != 0)) : (((java.lang.Boolean)value).booleanValue())));

    // Uses the model column index because view columns can be reordered.
    setEnabled(table.getModel().isCellEditable(row, table.convertColumnIndexToModel(column)));

    return this;
  }

  /** This can be put into the printing colum, so the booleans
      print as checkmarks. The width and height can be set in
      the constructors. The no-argument constructor draws a box;
      the width/height constructor draws none. */
  public static class Print implements TablePrintable.Renderer
  {
    private int height, width;
    private boolean drawBox;
    public Print() { this(true, 12, 12); }
    public Print(boolean drawBox) { this(drawBox, 12, 12); }
    public Print(boolean drawBox, int width, int height)
    {
      this(width, height);
      this.drawBox = drawBox;
    }
    /**
     * Non-positive sizes keep 12; drawBox stays false here.
     */
    public Print(int w, int h)
    {
      height = width = 12;
      if (w > 0) width = w;
      if (h > 0) height = h;
    }
    public int getWidth(Graphics g, Object o) { return width; }
    public int getHeight(Graphics g, Object o) { return height; }
    private static Polygon checkmark =
      new Polygon(new int[]{0, 4, 9, 4, 0}, new int[]{5, 9, 0, 7, 5}, 5);
    public void print(java.awt.Graphics g, Object value)
    {
      Graphics2D g2 = (Graphics2D)g;
      double cmw = checkmark.getBounds().width;
      // Centres the 9x9 checkmark bounds in the cell, e.g. 12x12 shifts by 1.5 in each direction.
      g2.translate((width - cmw) / 2, (height - checkmark.getBounds().height) / 2.0);
      g2.setStroke(new BasicStroke(0.25f));
      // The box is drawn around the first mark position only, and never for null.
      if (drawBox && value != null) g2.draw(checkmark.getBounds());
      if (value instanceof String)
      {
        // A comma list becomes one Integer per entry, e.g. "1,,0" gives [1, null, 0]; non-integer
        // text throws NumberFormatException.
        String[] s = ((String)value).split(",");
        value = new Number[s.length];
        for (int i = 0; i < s.length; i++)
          ((Number[])value)[i] = (s[i].length() > 0 ? new Integer(s[i]) : null);
      }
      if (value instanceof Number)
        { if (((Number)value).intValue() != 0) g.fillPolygon(checkmark); }
      else if (value instanceof Number[])
      {
        Number[] values = (Number[])value;
        // Each non-zero entry draws a mark and then moves right by the mark width; zero and null
        // entries add no gap.
        for (int i = 0; i < values.length; i++)
          if (values[i] != null && values[i].intValue() != 0)
            { g.fillPolygon(checkmark); g2.translate(cmw, 0); }
      }
      else if (value != null && (Boolean)value)
        g.fillPolygon(checkmark);
    }
    public void setWidth(int w) { width = w; }
  }
}
