package itec.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import itec.blue.session.TableElement;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class SortedTableTest {

	private static DefaultTableModel model() {
		return new DefaultTableModel(new Object[][] { { "b", 2 }, { "c", 30 }, { "a", 10 } }, new Object[] { "name", "n" });
	}

	@Test
	public void aHeaderClickCyclesAscendingDescendingAndUnsortedOverTheSameModel() {
		DefaultTableModel m = model();
		SortedTable t = new SortedTable("t", m);
		t.getRowSorter().toggleSortOrder(0);
		assertSame(m, t.getModel());
		assertSame(m, t.getSortedTableModel().getModel());
		assertEquals("a", t.getValueAt(0, 0));
		assertEquals(2, t.getUnsortedRow(0));
		assertEquals(2, t.convertRowIndexToModel(0));
		assertEquals(0, t.getSortedRow(2));
		t.getRowSorter().toggleSortOrder(0);
		assertEquals("c", t.getValueAt(0, 0));
		t.getRowSorter().toggleSortOrder(0);
		assertEquals("b", t.getValueAt(0, 0));
		// numbers compare as numbers, not as text
		t.getRowSorter().toggleSortOrder(1);
		assertEquals(30, t.getValueAt(2, 1));
	}

	@Test
	public void newRowsComeLastUnlessTheTableSortsAgainByItself() {
		DefaultTableModel m = model();
		SortedTable t = new SortedTable("t", m);
		t.getRowSorter().toggleSortOrder(0);
		m.addRow(new Object[] { "0", 0 });
		assertEquals(4, t.getRowCount());
		assertEquals("0", t.getValueAt(3, 0));
		t.setAutoSort(true);
		m.addRow(new Object[] { "00", 0 });
		assertEquals("0", t.getValueAt(0, 0));
		assertEquals("00", t.getValueAt(1, 0));
		m.removeRow(0);
		assertEquals(4, t.getRowCount());
		assertEquals("c", t.getValueAt(3, 0));
	}

	@Test
	public void aSortedTableModelAsModelSortsItselfOnAHeaderClick() {
		SortedTableModel sorted = new SortedTableModel(model());
		SortedTable t = new SortedTable("t", sorted);
		sorted.sortByColumn(0);
		assertEquals("a", t.getValueAt(0, 0));
		assertEquals(0, t.getSortedRow(2));
	}

	@Test
	public void aRowRemovedFromASortedModelLeavesTheSelectionOnTheSameRow() {
		DefaultTableModel m = model();
		SortedTableModel sorted = new SortedTableModel(m);
		SortedTable t = new SortedTable("t", sorted);
		sorted.sortByColumn(0);
		t.setRowSelectionInterval(2, 2);
		m.removeRow(0);
		assertEquals(2, t.getRowCount());
		assertEquals("c", t.getValueAt(1, 0));
		assertEquals(1, t.getSelectedRow());
	}

	@Test
	public void aTableElementPutsColumnOrderAndSortBack() {
		SortedTable t = new SortedTable("t", model());
		t.getColumnModel().moveColumn(1, 0);
		t.getRowSorter().toggleSortOrder(0);
		t.getRowSorter().toggleSortOrder(0);
		TableElement saved = new TableElement(t);

		SortedTable again = new SortedTable("t", model());
		saved.layout(again);
		assertEquals(1, again.getColumnModel().getColumn(0).getModelIndex());
		assertEquals("c", again.getValueAt(0, 1));
	}

	@Test
	public void excludedColumnsStayHiddenWhenTheColumnsAreBuiltAgain() {
		DefaultTableModel m = model();
		SortedTable t = new SortedTable("t", m);
		t.excludeColumns(new int[] { 0 });
		m.setColumnIdentifiers(new Object[] { "name", "n" });
		assertEquals(1, t.getColumnCount());
		assertEquals(1, t.getColumnModel().getColumn(0).getModelIndex());
	}
}
