package itec.blue;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a colour cell as a swatch of that colour, framed in the table's background (or its
 * selection colour) when made so.
 */
public class ColorRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	private final boolean bordered;

	public ColorRenderer(boolean bordered)
	{
		this.bordered = bordered;
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		setBackground((Color)value);
		if(bordered)
		{
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5,
					isSelected ? table.getSelectionBackground() : table.getBackground()));
		}
		return this;
	}
}
