package itec.swing;

import javax.swing.table.TableModel;

/**
 * A named test of the rows of a table model; SortedTableModel puts the matching rows first.
 */
public interface TableModelFilter
{
	String getName();

	boolean matches(TableModel model, int row);
}
