/*
 * Cell editor for the operator column. Once the row has a signal it offers every
 * Criterion.Operator value, leaving out LESS_THAN and GREATER_THAN when the signal's values come
 * from a list validator. Choosing an item ends editing. A row without a signal gets no component
 * and a null value.
 */
package itec.blue.trigger;

import itec.v.ListValidator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class OperatorEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

	private JComboBox comboBox;

	public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row,
			int column) {
		Criterion criterion = ((ConditionTableModel)table.getModel()).getCriteria().get(row);
		if (criterion.getSGlobal() != null) {
			comboBox = new JComboBox(Criterion.Operator.values());
		
			if (criterion.getSGlobal().getValueInfo() != null && criterion.getSGlobal().getValueInfo().getValidator() instanceof ListValidator) {
				comboBox.removeItem(Criterion.Operator.LESS_THAN);
				comboBox.removeItem(Criterion.Operator.GREATER_THAN);
			}
			// Preselects the row's current operator so that reopening the cell keeps it.
			comboBox.setSelectedItem(value);
			// Added after the preselection, so setting the initial item does not end editing at
			// once.
			comboBox.addActionListener(this);
		} else {
			comboBox = null;
		}
		return comboBox;
	}

	public Object getCellEditorValue() {
		return (comboBox == null) ? null : comboBox.getSelectedItem();
	}

	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}
}
