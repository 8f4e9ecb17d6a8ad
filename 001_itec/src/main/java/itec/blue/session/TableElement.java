package itec.blue.session;

import com.torriza.serviceframework.sessions.Element;

import itec.swing.SortedTable;
import itec.swing.SortedTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Saved layout of a {@link SortedTable}: the shown columns in their order with their widths, by
 * column id, and the sorted column. layout puts these back on a table; ids that the table does not
 * have are skipped.
 */
public class TableElement implements Element<SortedTable> {

	private List<String> columns = new ArrayList<String>();

	private List<Integer> widths = new ArrayList<Integer>();

	private String sortedColumn;

	private boolean descending;

	public TableElement() {
	}

	public TableElement(SortedTable table) {
		SortedTableModel model = table.getSortedTableModel();
		for (TableColumn column : Collections.list(table.getColumnModel().getColumns())) {
			columns.add(model.getColumnId(column.getModelIndex()).getId());
			widths.add(column.getWidth());
		}
		if (model.getSortedColumn() >= 0) {
			sortedColumn = model.getColumnId(model.getSortedColumn()).getId();
			descending = model.isDescending();
		}
	}

	public SortedTable allocate() {
		SortedTable table = new SortedTable();
		layout(table);
		return table;
	}

	public void layout(SortedTable table) {
		SortedTableModel model = table.getSortedTableModel();
		TableColumnModel columnModel = table.getColumnModel();
		int place = 0;
		for (int i = 0; i < columns.size(); i++) {
			for (int view = place; view < columnModel.getColumnCount(); view++) {
				TableColumn column = columnModel.getColumn(view);
				if (model.getColumnId(column.getModelIndex()).getId().equals(columns.get(i))) {
					columnModel.moveColumn(view, place);
					if (i < widths.size()) {
						column.setPreferredWidth(widths.get(i));
					}
					place++;
					break;
				}
			}
		}
		if (sortedColumn != null) {
			for (int c = 0; c < model.getColumnCount(); c++) {
				if (sortedColumn.equals(model.getColumnId(c).getId())) {
					if (table.getRowSorter() != null) {
						table.getRowSorter().setSortKeys(Collections.singletonList(
								new RowSorter.SortKey(c, descending ? SortOrder.DESCENDING : SortOrder.ASCENDING)));
					} else {
						model.setDescending(descending);
						model.setSortedColumn(c);
					}
					break;
				}
			}
		}
	}

	public List<String> getColumns() {
		return columns;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public List<Integer> getWidths() {
		return widths;
	}

	public void setWidths(List<Integer> widths) {
		this.widths = widths;
	}

	public String getSortedColumn() {
		return sortedColumn;
	}

	public void setSortedColumn(String sortedColumn) {
		this.sortedColumn = sortedColumn;
	}

	public boolean isDescending() {
		return descending;
	}

	public void setDescending(boolean descending) {
		this.descending = descending;
	}
}
