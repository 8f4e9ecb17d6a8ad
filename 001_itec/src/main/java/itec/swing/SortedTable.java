package itec.swing;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * <CODE>SortedTable</CODE> is a table whose rows sort by a click on a column header. Its name identifies it.
 */
public class SortedTable extends JTable
{
	private static final long serialVersionUID = 1L;

	/** The column whose text is the tool tip of a row, or -1 for the tool tip of the cell's renderer. */
	private int toolTipColumn = -1;

	public SortedTable()
	{
		setAutoCreateRowSorter(true);
	}

	/**
	 * @param name the name that identifies this table.
	 */
	public SortedTable(String name)
	{
		this();
		setName(name);
	}

	/**
	 * @param name the name that identifies this table.
	 * @param model the rows to show.
	 */
	public SortedTable(String name, TableModel model)
	{
		this(name);
		setModel(model);
	}

	/**
	 * Names this table after the class that shows it.
	 */
	public void setName(Class<?> owner, String name)
	{
		setName(owner.getName() + "." + name);
	}

	public void setToolTipColumn(int column)
	{
		toolTipColumn = column;
	}

	@Override
	public String getToolTipText(MouseEvent event)
	{
		int row = rowAtPoint(event.getPoint());
		if (toolTipColumn < 0 || row < 0)
			return super.getToolTipText(event);
		Object value = getModel().getValueAt(convertRowIndexToModel(row), toolTipColumn);
		return value == null ? null : value.toString();
	}
}
