/*
 * Edits the value cell of a condition row, choosing the editor from the validator of the row's
 * signal. A list validator gets a table-backed combo box, a range validator gets a formatted
 * number field, and anything else gets no component. The row's criterion and the component built
 * for it are kept in fields between getTableCellEditorComponent and getCellEditorValue, so the
 * value read back belongs to the last cell opened. An action event from either component stops
 * editing, and the value is passed through the signal's value info before it is returned.
 */
package itec.blue.trigger;

import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.swing.TableComboBox;
import itec.v.ListValidator;
import itec.v.ListValidatorTableModel;
import itec.v.RangeValidator;

import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class ComparableEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {
	private JComponent editorComponent;
	private Criterion criterion;

	public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row,
			int column) {
		// The table's model must be a ConditionTableModel, and row is used as given with no
		// view-to-model conversion, so the view row and the model row are assumed to match.
		criterion = ((ConditionTableModel)table.getModel()).getCriteria().get(row);
		// Reset so that a row with no signal returns null instead of the previous cell's editor.
		editorComponent = null;

		if (criterion.getSGlobal() != null) {
			IValueInfo valueInfo = criterion.getSGlobal().getValueInfo();
			IValidator<?, ?> validator = (valueInfo == null) ? null : valueInfo.getValidator();

			if (validator instanceof ListValidator) {
				TableComboBox tableComboBox = new TableComboBox(JOptionPane.getFrameForComponent(table), 400, 400);
				// Column 0 of the list table is shown and used as the tooltip, and column 1 is the
				// stored value. getValue therefore returns the raw entry, which getCellEditorValue
				// converts with rawToDisplay.
				tableComboBox.setDisplayColumn(0);
				tableComboBox.setValueColumn(1);
				tableComboBox.setBorder(BorderFactory.createLineBorder(SystemColor.windowBorder));
				tableComboBox.setStrict(true);
				tableComboBox.getTable().setPreferredCharWidths(new int[] {30, 6});
				tableComboBox.setFont(table.getFont());
				tableComboBox.setHorizontalAlignment(SwingConstants.RIGHT);
				tableComboBox.setToolTipColumn(0);
				tableComboBox.setTableModel(new ListValidatorTableModel(validator));
				tableComboBox.setValue(value);
				tableComboBox.addActionListener(this);
				editorComponent = tableComboBox;
			} else if (validator instanceof RangeValidator) {

				 // The cell value is cast to String, so in this branch the current right-hand
				 // value must be a string or null; null leaves the field empty.
				 String display = (String)value;
				 // The pattern groups thousands and keeps two decimals, for example 1234.5 is
				 // shown as 1,234.50.
				 JFormattedTextField jTextField = new JFormattedTextField(new DecimalFormat("###,##0.00"));
				 if (display != null) {
				 jTextField.setText(display);
				 }
				 jTextField.addActionListener(this);
				 editorComponent = jTextField;
			} else {
				// Reached for validators of other kinds and when the value info has no validator;
				// the table then has no editor for the cell.
				editorComponent = null;
			}
		}
		return editorComponent;
	}

	public Object getCellEditorValue() {

		Object toReturn = null;
		// JFormattedTextField is a JTextField, so this branch reads the text typed in the range
		// editor.
		if (editorComponent instanceof JTextField) {
			toReturn = ((JTextField)editorComponent).getText();
		} else if (editorComponent instanceof TableComboBox) {
			toReturn = ((TableComboBox)editorComponent).getValue();
		}
		// List selections come back raw and go through rawToDisplay, and number-field text goes
		// through displayToDisplay. If there is no value info, the value is returned unchanged.
		IValueInfo valueInfo = (criterion.getSGlobal() == null) ? null : criterion.getSGlobal().getValueInfo();
		if (valueInfo != null && valueInfo.getValidator() instanceof ListValidator) {

			return (valueInfo == null) ? toReturn : valueInfo.rawToDisplay(toReturn);
		}
		else {

			return (valueInfo == null) ? toReturn : valueInfo.displayToDisplay(toReturn);
		}
	}

	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}
}
