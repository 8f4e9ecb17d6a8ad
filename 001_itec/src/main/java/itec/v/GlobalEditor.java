package itec.v;

import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Edits the value of a parameter in a table as its display text; the text is set on the parameter
 * when the edit ends, and the cell keeps the parameter. Other globals are not edited.
 */
public class GlobalEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final JTextField field = new JTextField();
	private Object global;

	public GlobalEditor() {
		field.addActionListener(e -> stopCellEditing());
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		global = value;
		field.setText(value instanceof SGlobal ? GlobalRenderer.getDisplayString((SGlobal) value)
				: value == null ? "" : value.toString());
		return field;
	}

	@Override
	public boolean stopCellEditing() {
		if (global instanceof SParameter) {
			SParameter parameter = (SParameter) global;
			try {
				parameter.setValue(parameter.getValueInfo() == null ? field.getText()
						: parameter.getValueInfo().displayToRaw(field.getText()));
			} catch (RuntimeException e) {
				return false;
			}
		}
		return super.stopCellEditing();
	}

	public Object getCellEditorValue() {
		return global;
	}
}
