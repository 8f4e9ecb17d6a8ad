package itec.swing;

import itec.blue.session.TableElement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * <CODE>SortedTable</CODE> is a table whose rows sort by a click on a column header, through a
 * {@link SortedTableModel}: a click cycles a column ascending, descending and unsorted. A model
 * that is itself a SortedTableModel is shown as it is; any other model stays the table's model
 * and is sorted through a row sorter, so view rows convert to model rows as usual. Its name
 * identifies it.
 */
public class SortedTable extends JTable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Locale independent id of a column (see {@link LSTableModel}).
	 */
	public static class ColumnId
	{
		private final String id;

		public ColumnId(String id)
		{
			this.id = id;
		}

		public String getId()
		{
			return id;
		}

		@Override
		public boolean equals(Object o)
		{
			return o instanceof ColumnId && (id == null ? ((ColumnId)o).id == null : id.equals(((ColumnId)o).id));
		}

		@Override
		public int hashCode()
		{
			return id == null ? 0 : id.hashCode();
		}

		@Override
		public String toString()
		{
			return id;
		}
	}

	/** The column whose text is the tool tip of a row, or -1 for the tool tip of the cell's renderer. */
	private int toolTipColumn = -1;

	private SortedTableModel sortedTableModel;

	/** Model columns that are never shown. */
	private final Set<Integer> excludedColumns = new HashSet<Integer>();

	private boolean autoSort;

	private boolean cancelEditOnChange = true;

	public SortedTable()
	{
		getTableHeader().addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int column = columnAtPoint(e.getPoint());
				if(column >= 0 && getRowSorter() == null && sortedTableModel != null && getModel() == sortedTableModel)
					sortedTableModel.sortByColumn(convertColumnIndexToModel(column));
			}
		});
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

	@Override
	public void setModel(TableModel model)
	{
		if(model instanceof SortedTableModel)
		{
			sortedTableModel = (SortedTableModel)model;
			super.setModel(model);
			setRowSorter(null);
		}
		else
		{
			super.setModel(model);
			sortedTableModel = new SortedTableModel(model);
			// The sorter hands the model's changes on, so the order is updated before the table
			// reads it.
			model.removeTableModelListener(sortedTableModel);
			setRowSorter(new Sorter(sortedTableModel));
		}
	}

	/**
	 * @return the model that orders the rows; its getModel() is the model that holds them.
	 */
	public SortedTableModel getSortedTableModel()
	{
		return sortedTableModel;
	}

	/**
	 * @return the view row of a row of the model that holds the rows.
	 */
	public int getSortedRow(int row)
	{
		return sortedTableModel == null ? row : sortedTableModel.getSortedRow(row);
	}

	/**
	 * @return the row of the model that holds the rows shown in a view row.
	 */
	public int getUnsortedRow(int row)
	{
		return sortedTableModel == null ? row : sortedTableModel.getUnsortedRow(row);
	}

	/**
	 * With auto sort the rows are sorted again whenever the model changes; otherwise changed rows
	 * keep their place and new rows come last until the next sort.
	 */
	public void setAutoSort(boolean autoSort)
	{
		this.autoSort = autoSort;
	}

	public void setCancelEditOnChange(boolean cancelEditOnChange)
	{
		this.cancelEditOnChange = cancelEditOnChange;
	}

	/**
	 * Puts a saved layout on the table as its starting layout.
	 */
	public void setBasePreferences(TableElement basePreferences)
	{
		if(basePreferences != null)
			basePreferences.layout(this);
	}

	@Override
	public void tableChanged(TableModelEvent e)
	{
		if(cancelEditOnChange && isEditing())
			getCellEditor().cancelCellEditing();
		super.tableChanged(e);
		if(autoSort && getRowSorter() == null && sortedTableModel != null && getModel() == sortedTableModel && sortedTableModel.needsSorted())
			sortedTableModel.resort();
	}

	@Override
	public void createDefaultColumnsFromModel()
	{
		super.createDefaultColumnsFromModel();
		if(excludedColumns != null)
			removeModelColumns(excludedColumns);
	}

	/**
	 * Hides these model columns now and whenever the columns are built again from the model.
	 */
	public void excludeColumns(int[] modelColumns)
	{
		for(int c : modelColumns)
			excludedColumns.add(c);
		removeModelColumns(excludedColumns);
	}

	/**
	 * Removes the columns that show these model columns from the view; the model keeps them.
	 */
	public void removeModelColumns(int[] modelColumns)
	{
		Set<Integer> set = new HashSet<Integer>();
		for(int c : modelColumns)
			set.add(c);
		removeModelColumns(set);
	}

	private void removeModelColumns(Set<Integer> modelColumns)
	{
		for(TableColumn column : Collections.list(getColumnModel().getColumns()))
			if(modelColumns.contains(column.getModelIndex()))
				removeColumn(column);
	}

	/**
	 * @return the view column of a model column, or null when it is not shown.
	 */
	private TableColumn getModelColumn(int modelColumn)
	{
		for(TableColumn column : Collections.list(getColumnModel().getColumns()))
			if(column.getModelIndex() == modelColumn)
				return column;
		return null;
	}

	/**
	 * Sets the preferred width in pixels of a model column; a column not shown is left alone.
	 */
	public void setPreferredWidth(int modelColumn, int width)
	{
		TableColumn column = getModelColumn(modelColumn);
		if(column != null)
			column.setPreferredWidth(width);
	}

	/**
	 * Sets the preferred width of a model column to hold this many characters of the table's font.
	 */
	public void setPreferredCharWidth(int modelColumn, int chars)
	{
		setPreferredWidth(modelColumn, chars * getFontMetrics(getFont()).charWidth('n') + 2 * getIntercellSpacing().width + 4);
	}

	/**
	 * Sets the preferred width in characters of the model columns 0, 1, ... in turn.
	 */
	public void setPreferredCharWidths(int[] chars)
	{
		for(int i = 0; i < chars.length; i++)
			setPreferredCharWidth(i, chars[i]);
	}

	/**
	 * Row sorter over a model that is not a SortedTableModel: the sorted model keeps the order and
	 * is told each change of the model before the table converts rows.
	 */
	private class Sorter extends RowSorter<TableModel>
	{
		private final SortedTableModel sorted;

		Sorter(SortedTableModel sorted)
		{
			this.sorted = sorted;
		}

		@Override
		public TableModel getModel()
		{
			return sorted.getModel();
		}

		@Override
		public void toggleSortOrder(int column)
		{
			int[] previous = viewToModel();
			sorted.sortByColumn(column);
			fireSortOrderChanged();
			fireRowSorterChanged(previous);
		}

		@Override
		public int convertRowIndexToModel(int index)
		{
			return sorted.getUnsortedRow(index);
		}

		@Override
		public int convertRowIndexToView(int index)
		{
			return sorted.getSortedRow(index);
		}

		@Override
		public void setSortKeys(List<? extends SortKey> keys)
		{
			int[] previous = viewToModel();
			if(keys == null || keys.isEmpty())
				sorted.setSortedColumn(-1);
			else
			{
				sorted.setDescending(keys.get(0).getSortOrder() == SortOrder.DESCENDING);
				sorted.setSortedColumn(keys.get(0).getColumn());
				sorted.resort();
			}
			fireSortOrderChanged();
			fireRowSorterChanged(previous);
		}

		@Override
		public List<? extends SortKey> getSortKeys()
		{
			List<SortKey> keys = new ArrayList<SortKey>();
			if(sorted.getSortedColumn() >= 0)
				keys.add(new SortKey(sorted.getSortedColumn(), sorted.isDescending() ? SortOrder.DESCENDING : SortOrder.ASCENDING));
			return keys;
		}

		@Override
		public int getViewRowCount()
		{
			return sorted.getRowCount();
		}

		@Override
		public int getModelRowCount()
		{
			return getModel().getRowCount();
		}

		@Override
		public void modelStructureChanged()
		{
			changed(new TableModelEvent(getModel(), TableModelEvent.HEADER_ROW));
		}

		@Override
		public void allRowsChanged()
		{
			changed(new TableModelEvent(getModel()));
		}

		@Override
		public void rowsInserted(int firstRow, int endRow)
		{
			changed(new TableModelEvent(getModel(), firstRow, endRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		}

		@Override
		public void rowsDeleted(int firstRow, int endRow)
		{
			changed(new TableModelEvent(getModel(), firstRow, endRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
		}

		@Override
		public void rowsUpdated(int firstRow, int endRow)
		{
			changed(new TableModelEvent(getModel(), firstRow, endRow));
		}

		@Override
		public void rowsUpdated(int firstRow, int endRow, int column)
		{
			changed(new TableModelEvent(getModel(), firstRow, endRow, column));
		}

		private void changed(TableModelEvent e)
		{
			sorted.tableChanged(e);
			if(autoSort && sorted.needsSorted())
			{
				int[] previous = viewToModel();
				sorted.resort();
				fireRowSorterChanged(previous);
			}
		}

		private int[] viewToModel()
		{
			int[] rows = new int[sorted.getRowCount()];
			for(int i = 0; i < rows.length; i++)
				rows[i] = sorted.getUnsortedRow(i);
			return rows;
		}
	}
}
