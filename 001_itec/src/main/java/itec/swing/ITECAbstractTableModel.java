package itec.swing;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the program's table models.
 */
public abstract class ITECAbstractTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
}
