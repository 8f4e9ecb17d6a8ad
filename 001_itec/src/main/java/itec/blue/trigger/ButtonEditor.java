package itec.blue.trigger;

import com.torriza.vei.blue.Resources;

import itec.util.Messages;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The remove button of a row, as renderer and editor: a click ends the edit, and the table then
 * writes the cell, which removes the row.
 */
public class ButtonEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer, ActionListener {

	private static final Messages messages = Messages.getMessages(Resources.class);

	private final JButton renderButton = new JButton(messages.msg("ConditionTableModel.remove_column_title"));
	private final JButton editButton = new JButton(messages.msg("ConditionTableModel.remove_column_title"));

	public ButtonEditor() {
		editButton.addActionListener(this);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		return renderButton;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		return editButton;
	}

	public Object getCellEditorValue() {
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}
}
