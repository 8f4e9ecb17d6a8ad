/*
 * Presents a wrapped table model's rows in sorted and filtered order without moving the underlying
 * data. Each view row maps to a model row through the indexes array, and revIndexes maps back.
 * resort rebuilds both maps by sorting row items on the chosen column's value; rows the active
 * filter accepts go ahead of the rest and are counted into matchingCount. Row reads, writes and
 * editability pass through the map only while lastSortedRowCount is positive, so with no sort
 * column and no filter, rows go straight through. tableChanged patches the maps for inserts and
 * deletes instead of sorting again, and re-fires events in view row numbers, with a stack-traced
 * warning when sorting or events run off the event dispatch thread.
 */
package itec.swing;

import itec.util.Depends;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Depends.Version(0) public class SortedTableModel extends AbstractTableModel implements TableModelListener
	{
	static final Log logger = LogFactory.getLog(SortedTableModel.class);

	protected TableModel model;
	/**
	 * Column whose values order the rows; -1 means no column is sorted.
	 */
	private int sortedColumn = -1;
	private boolean descending;

	/**
	 * View row to model row; the array may be longer than the current row count because it is
	 * reused while large enough.
	 */
	private int[] indexes;
	/**
	 * Model row to view row, the inverse of indexes over the first sortedRowCount entries.
	 */
	private int[] revIndexes;
	private int matchingCount;

	/**
	 * Model row count cached by updateRowCount and reported as the view's row count, so rows the
	 * filter rejects are still counted after the matching ones.
	 */
	private int sortedRowCount = 0;

	/**
	 * Filters to pick from by name; the one in use is held separately in filter.
	 */
	private final List<TableModelFilter> filters = Collections.synchronizedList(new ArrayList<TableModelFilter>());
	private TableModelFilter filter;

	/**
	 * Comparator per column index; a column without an entry falls back to the built-in ordering
	 * in Item.
	 */
	private final List<Comparator<Object>> comparators;

	/**
	 * Set when a change event arrives while sorting or filtering is on and cleared only by resort,
	 * so the incremental paths in tableChanged leave it set.
	 */
	private boolean needsSorted;

	/**
	 * Name of the filter asked for, kept even when no listed filter has it, so setFilters or
	 * addFilter can select it later.
	 */
	private String filterName;

	/**
	 * Row count the current map was built for; a positive value turns the map on, and a difference
	 * from sortedRowCount makes resort start again from identity order.
	 */
	private int lastSortedRowCount;

	public SortedTableModel(final TableModel model)
		{
		// The default interactive string filter is listed but not made active, so filter stays
		// null until one is chosen.
		filters.add(new TableModelInteractiveStringFilter());
		comparators = new ArrayList<Comparator<Object>>();
		// -1 differs from any row count, so the first resort with rows fills indexes with identity
		// order before sorting.
		lastSortedRowCount = -1;
		setModel(model);
		}
	public SortedTableModel(final TableModel model, final List<Comparator<Object>> comparators)
		{
		this(model);
		setComparators(comparators);
		}
	public SortedTableModel(final TableModel model, final List<Comparator<Object>> comparators, final List<TableModelFilter> filters)
		{
		this(model, comparators);
		setFilters(filters);
		}

	public void setFilters(final List<? extends TableModelFilter> filters)
		{
		this.filters.clear();
		this.filters.addAll(filters);

		// A filter requested by name before it was listed is picked up here.
		if(getFilter() == null && filterName != null)
			setFilterNamed(filterName);
		}
	public void addFilter(final TableModelFilter filter)
		{
		if(!filters.contains(filter))
			{
			filters.add(filter);

			if(getFilter() == null && filterName != null)
				setFilterNamed(filterName);
			}
		}

	public void removeFilter(final TableModelFilter filter)
		{
		filters.remove(filter);
		}
	public List<TableModelFilter> getFilters()
		{
		return filters;
		}
	public void setFilterNamed(final String name)
		{
		filterName = name;
		// Iterates a copy because setFilter may clear and refill the list.
		for(TableModelFilter f : new ArrayList<TableModelFilter>(getFilters()))
			{
			if(f != null && f.getName() != null && f.getName().equals(name))
				{
				setFilter(f);
				break;
				}
			}
		}
	public void setFilter(final TableModelFilter filter)
		{
		filterName = filter == null ? null : filter.getName();
		this.filter = filter;
		// When the only listed filter is an interactive string filter with no pattern, such as the
		// constructor's default, the new interactive filter takes its place instead of sitting
		// beside it.
		if(filter != null && filter instanceof TableModelInteractiveStringFilter && getFilters().size() == 1)
			{
			TableModelFilter tmf = getFilters().get(0);
			if(tmf instanceof TableModelInteractiveStringFilter && ((TableModelInteractiveStringFilter)tmf).getPattern() == null)
				{
				// replace
				getFilters().clear();
				getFilters().add(filter);
				}
			}
		fireTableDataChanged();
		resort();
		fireTableDataChanged();
		}
	public TableModelFilter getFilter()
		{
		return filter;
		}

	public void setComparators(final List<? extends Comparator<Object>> comparators)
		{
		this.comparators.clear();
		this.comparators.addAll(comparators);
		}
	public List<? extends Comparator<Object>> getComparators()
		{
		return comparators;
		}

	public TableModel getModel()
		{
		return model;
		}

	public void setModel(final TableModel model)
		{
		if(this.model != null)
			this.model.removeTableModelListener(this);
		this.model = model;
		resort();
		fireTableStructureChanged();
		model.addTableModelListener(this);
		}

	public boolean isColumnSorted(final int col)
		{
		return col == getSortedColumn();
		}
	public boolean isColumnDescending(final int col)
		{
		return col == getSortedColumn() && isDescending();
		}
	public boolean isDescending()
		{
		return descending;
		}
	public void setDescending(final boolean descending)
		{
		this.descending = descending;
		}

	/**
	 * Repeated calls cycle: a new column sorts ascending, the same column then descending, then
	 * unsorted; the reset leaves descending true.
	 */
	public void sortByColumn(final int col)
		{
		if(getSortedColumn() == col)
			{
			if(isDescending()) // reset to no sorting
				{
				sortedColumn = -1;
				}
			else
				setDescending(true);
			}
		else
			{
			setDescending(false);
			sortedColumn = col;
			}
		fireTableDataChanged();
		resort();
		fireTableDataChanged();
		}
	/**
	 * Unlike sortByColumn, keeps the current direction.
	 */
	public void setSortedColumn(final int col)
		{
		if(getSortedColumn() != col)
			{
			sortedColumn = col;
			fireTableDataChanged();
			resort();
			fireTableDataChanged();
			}
		}

	public int getSortedColumn()
		{
		return sortedColumn;
		}

	public boolean needsSorted()
		{
		return needsSorted;
		}
	public void resort()
		{
		updateRowCount();

		// Logs with a new Error so the stack shows which caller ran off the event thread.
		if(getTableModelListeners() != null && getTableModelListeners().length > 0)
			if(!EventQueue.isDispatchThread())
				{
				logger.warn("tableChanged called outside of event thread.", new Error());
				}

		matchingCount = 0;
		if(sortedRowCount > 0)
			{
			if(indexes == null || indexes.length < sortedRowCount)
				{
				indexes = new int[sortedRowCount];
				revIndexes = new int[sortedRowCount];
				}

			// Identity order is restored only when the row count changed; otherwise the previous
			// order is the starting point, and since Collections.sort is stable, rows with equal
			// keys keep their previous relative order.
			if(lastSortedRowCount != sortedRowCount)
				{
				for(int i = 0; i < sortedRowCount; i++)
					{
					indexes[i] = i;
					}
				lastSortedRowCount = sortedRowCount;
				}

			Comparator<Object> comparator = comparators == null || getSortedColumn() == -1 || getSortedColumn() >= comparators.size() ? null : comparators.get(getSortedColumn());

			List<Item> items = new ArrayList<Item>();
			for(int i = 0; i < sortedRowCount; i++)
				{
				// With no sorted column each key is sortedRowCount minus the model row, so model
				// rows 0, 1, 2 of three get 3, 2, 1 and an ascending sort lists model row 2 first;
				// descending restores model order.
				items.add(new Item(indexes[i], getSortedColumn() != -1 ? getModel().getValueAt(indexes[i], getSortedColumn()) : sortedRowCount - indexes[i], comparator));
				}
			Collections.sort(items);
			for(int i = 0; i < sortedRowCount; i++)
				{
				indexes[i] = items.get(i).getIndex();
				}

			// Matching rows were sorted to the front, so counting stops at the first row the
			// filter rejects.
			if(getFilter() != null)
				{
				for(int i = 0; i < sortedRowCount; i++)
					{
					if(!getFilter().matches(getModel(), indexes[i]))
						break;
					matchingCount++;
					}
				}

			for(int i = 0; i < sortedRowCount; i++)
				{
				revIndexes[indexes[i]] = i;
				}
			fireTableDataChanged();
			}

		// With nothing to sort or filter, or no rows, the map is turned off so rows pass straight
		// through, and the next resort with rows rebuilds identity order.
		if(getSortedColumn() == -1 && getFilter() == null || sortedRowCount < 1)
			lastSortedRowCount = 0;

		needsSorted = false;
		}
	public int getUnsortedRow(final int sortedRow)
		{
		// Returns the row unchanged when there is no map, the row is beyond the array, or the map
		// is off.
		return indexes == null || sortedRow >= indexes.length ? sortedRow : lastSortedRowCount > 0 ? indexes[sortedRow] : sortedRow;
		}
	public int getSortedRow(final int row)
		{
		return revIndexes == null || row >= revIndexes.length ? row : lastSortedRowCount > 0 ? revIndexes[row] : row;
		}

	@Override
	public Object getValueAt(int row, final int column)
		{
		if(getModel() != null)
			{
			if(lastSortedRowCount > 0)
				row = indexes[row];
			return getModel().getValueAt(row, column);
			}
		else
			return null;
		}

	@Override
	public void setValueAt(final Object value, int row, final int column)
		{
		if(getModel() != null)
			{
			if(lastSortedRowCount > 0)
				row = indexes[row];
			getModel().setValueAt(value, row, column);
			}
		}

	public int getMatchingCount()
		{
		return matchingCount;
		}
	public int getRowCount()
		{
		return sortedRowCount;
		}

	public int getColumnCount()
		{
		return getModel() == null ? 0 : getModel().getColumnCount();
		}

	@Override
	public String getColumnName(final int aColumn)
		{
		return getModel().getColumnName(aColumn);
		}

	@Override
	public Class<?> getColumnClass(final int aColumn)
		{
		return getModel().getColumnClass(aColumn);
		}

	@Override
	public boolean isCellEditable(int row, final int column)
		{
		if(getModel() != null)
			{
			if(lastSortedRowCount > 0)
				row = indexes[row];
			return getModel().isCellEditable(row, column);
			}
		else
			return false;
		}
	private void updateRowCount()
		{
		sortedRowCount = getModel() != null ? getModel().getRowCount() : 0;
		}

	public void tableChanged(final TableModelEvent e)
		{
		if(!EventQueue.isDispatchThread())
			{
			logger.warn("tableChanged called outside of event thread.", new Error());
			}
		// With no sort column and no filter the view matches the model, so the else branch only
		// re-fires the event with this model as source.
		if(getSortedColumn() >= 0 || getFilter() != null)
			{
			needsSorted = true;
			int eventFirstRow = e.getFirstRow();
			if(eventFirstRow == TableModelEvent.HEADER_ROW)
				{
				resort();
				fireTableStructureChanged();
				return;
				}

			final int eventLastRow = e.getLastRow();
			// A whole-table change, or no map yet, is handled by a full resort.
			if(eventLastRow == Integer.MAX_VALUE || indexes == null)
				{
				resort();
				fireTableDataChanged();
				return;
				}

			final int eventType = e.getType();
			final int eventColumn = e.getColumn();

			if(eventType == TableModelEvent.INSERT)
				{
				// Example: inserting model rows 1 and 2 into a three-row table gives added 2 and
				// finalCount 5, and the event reports view rows 3 and 4.
				final int added = eventLastRow - eventFirstRow + 1;
				final int finalCount = sortedRowCount + added;
				final TableModelEvent newEvent = new TableModelEvent(this, sortedRowCount, finalCount - 1, eventColumn, eventType);

				if(indexes.length < finalCount)
					{
					final int[] nIndexes = new int[finalCount];

					System.arraycopy(indexes, 0, nIndexes, 0, sortedRowCount);

					indexes = nIndexes;
					}

				// Existing model rows at or after the insertion point move down by added;
				// revIndexes finds the view row holding each.
				if(eventFirstRow < sortedRowCount)
					for(int i = eventFirstRow; i < sortedRowCount; i++)
						{
						indexes[revIndexes[i]] += added;
						}

				final int[] nRevIndexes = revIndexes.length < finalCount ? new int[finalCount] : revIndexes;

				if(eventFirstRow > 0 && revIndexes != nRevIndexes)
					System.arraycopy(revIndexes, 0, nRevIndexes, 0, eventFirstRow);
				// Moves the reverse entries of shifted model rows up by added; when the array is
				// reused the copy overlaps, which System.arraycopy handles as if through a
				// temporary copy.
				if(sortedRowCount > eventFirstRow)
					System.arraycopy(revIndexes, eventFirstRow, nRevIndexes, eventLastRow + 1, sortedRowCount - eventFirstRow);
				revIndexes = nRevIndexes;
				// the inserted model rows are appended at the end of the view
				while(sortedRowCount < finalCount)
					{
					revIndexes[eventFirstRow] = sortedRowCount;
					indexes[sortedRowCount++] = eventFirstRow++;
					}

				// The map is turned on for the new count; needsSorted stays set, since the new
				// rows sit at the end rather than in sort order.
				lastSortedRowCount = sortedRowCount;
				fireTableChanged(newEvent);
				return;
				}
			else if(eventType == TableModelEvent.DELETE)
				{
				// Example: indexes [3, 0, 2, 1] with model row 1 deleted gives indexes [2, 0, 1],
				// removedRows [3] and touched view rows 0 to 3, since later rows were renumbered.
				int j = 0, minDisplayRow = -1, maxDisplayRow = -1, removed = eventLastRow - eventFirstRow + 1;
				final List<Integer> removedRows = new ArrayList<Integer>();
				for(int i = 0; i < sortedRowCount; i++)
					{
					final int modelRow = indexes[i];
					if(modelRow >= eventFirstRow)
						{
						if(minDisplayRow == -1)
							minDisplayRow = i;
						// The range spans every view row whose model row is at or after the
						// deletion, including rows only renumbered.
						maxDisplayRow = i;
						if(modelRow > eventLastRow)
							indexes[j++] = modelRow - removed;
						else
							removedRows.add(i);
						}
					else
						indexes[j++] = modelRow;
					}

				sortedRowCount -= removed;
				// Rebuilds revIndexes from the compacted indexes; entries past the new count are
				// left as they were.
				for(int i = 0; i < sortedRowCount; i++)
					{
					revIndexes[indexes[i]] = i;
					}

				lastSortedRowCount = sortedRowCount;

				// one event per removed view row, last first, so each row number is still valid
				for(int k = removedRows.size() - 1; k >= 0; k--)
					fireTableChanged(new TableModelEvent(this, removedRows.get(k), removedRows.get(k), eventColumn, eventType));
				// This update covers view rows whose model row number shifted.
				fireTableChanged(new TableModelEvent(this, minDisplayRow, maxDisplayRow, eventColumn, TableModelEvent.UPDATE));
				}
			else
				{
				// An update covering every row is passed on as one event over all view rows.
				if(eventFirstRow == 0 && eventLastRow >= sortedRowCount - 1)
					fireTableChanged(new TableModelEvent(this, 0, sortedRowCount - 1, eventColumn, eventType));
				else
					{
					// fire one event per contiguous run of affected view rows
					int fireRow = -1;
					// Example: indexes [2, 0, 1] with model rows 0 to 1 changed marks view rows 1
					// and 2, fired as one event from 1 to 2.
					for(int i = 0; i < sortedRowCount; i++)
						{
						final int row = indexes[i];
						if(row >= eventFirstRow && row <= eventLastRow)
							{
							if(fireRow == -1)
								fireRow = i;
							}
						else if(fireRow >= 0)
							{
							fireTableChanged(new TableModelEvent(this, fireRow, i - 1, eventColumn, eventType));
							fireRow = -1;
							}
						}
					if(fireRow >= 0)
						fireTableChanged(new TableModelEvent(this, fireRow, sortedRowCount - 1, eventColumn, eventType));
					}
				}
			}
		else
			{
			// Refreshes the row count so getRowCount agrees with the model before the event goes
			// out.
			updateRowCount();
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
			}
		}

	private class Item implements Comparable<Item>
		{
		private int index;
		private Object object;
		private Comparator<Object> comparator;
		public Item(final int index, final Object object, final Comparator<Object> comparator)
			{
			this.index = index;
			this.object = object;
			this.comparator = comparator;
			}
		public int getIndex()
			{
			return index;
			}
		public int compareTo(final Item that)
			{
			// The filter test returns before the direction is applied, so matching rows lead in
			// both directions.
			int returnValue;
			// rows matching the filter sort before rows that don't
			if(SortedTableModel.this.getFilter() != null)
				{
				if(SortedTableModel.this.getFilter().matches(SortedTableModel.this.getModel(), this.index))
					{
					if(!SortedTableModel.this.getFilter().matches(SortedTableModel.this.getModel(), that.index))
						return -1;
					}
				else if(SortedTableModel.this.getFilter().matches(SortedTableModel.this.getModel(), that.index))
					return 1;
				}
			// Nulls sort after other values before the direction is applied, so descending puts
			// them first.
			if(this.object == null)
				returnValue = that.object == null ? 0 : 1;
			else if(that.object == null)
				returnValue = -1;
			else
				{
				// A column comparator takes precedence; without one, true sorts before false.
				if(this.comparator != null)
					returnValue = comparator.compare(this.object, that.object);
				else if(this.object instanceof Boolean)
					returnValue = ((Boolean)this.object).booleanValue() == ((Boolean)that.object).booleanValue() ? 0 : ((Boolean)this.object).booleanValue() ? -1 : 1;
				else if(this.object instanceof Comparable)
					{
					// Numbers of different types, such as Integer and Double, are compared by
					// their double values.
					if(this.object instanceof Number && that.object instanceof Number)
						returnValue = Double.compare(((Number)this.object).doubleValue(), ((Number)that.object).doubleValue());
					else
						{
						// Other values use compareTo only when both classes share a Comparable
						// class in their superclass chains; otherwise their strings are compared.
						final Class commonClass = findCommonComparable(this.object.getClass(), that.object.getClass());
						if(commonClass != null)
							returnValue = ((Comparable)this.object).compareTo(that.object);
						else
							returnValue = this.object.toString().compareTo(that.object.toString());
						}
					}
				else
					{
					final String string1 = this.object.toString();
					final String string2 = that.object.toString();
					if(string1 == null)
						returnValue = string2 == null ? 0 : 1;
					else if(string2 == null)
						returnValue = -1;
					else
						returnValue = string1.compareTo(string2);
					}
				}
			return SortedTableModel.this.isDescending() ? -returnValue : returnValue;
			}
		}
	/**
	 * Walks up either class's superclass chain until both reach the same class, giving up once
	 * either is not Comparable or runs out; java.sql.Timestamp and java.util.Date meet at Date,
	 * while unrelated Comparable classes give null because interfaces are not followed.
	 */
	private static Class<?> findCommonComparable(final Class<?> c1, final Class<?> c2)
		{
		Class<?> c = null;
		if(c1 != null && c2 != null && Comparable.class.isAssignableFrom(c1) && Comparable.class.isAssignableFrom(c2))
			{
			if(c1 == c2)
				c = c1;
			else
				{
				c = findCommonComparable(c1.getSuperclass(), c2);
				if(c == null)
					c = findCommonComparable(c1, c2.getSuperclass());
				}
			}
		return c;
		}

	public SortedTable.ColumnId getColumnId(final int modelIndex)
		{
		// When the wrapped model is an LSTableModel its own id for the column is used; otherwise
		// the column name is.
		return new SortedTable.ColumnId(model instanceof LSTableModel ? ((LSTableModel)model).getColumnId(modelIndex) : getColumnName(modelIndex));
		}
	}
