/*
 * Table model over an editable list of criteria, one row per criterion. Its columns come from the
 * Columns enum, whose constants carry a title, a class and per-column get and set logic. The
 * constructor copies the given condition's criteria into its own list, so rows can be added and
 * removed without changing that list until assemble builds a new Condition. Writing any value into
 * the delete column removes the row instead of storing anything.
 */
package itec.blue.trigger;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.swing.ITECAbstractTableModel;
import itec.util.Messages;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

public class ConditionTableModel extends ITECAbstractTableModel {

	private static final Messages messages = Messages.getMessages(Resources.class);
	
	/**
	 * Constant order is column order: every column method indexes values() by column number, and
	 * setValueAt compares against DEL_COL's ordinal, which is 4.
	 */
	public enum Columns {
		LEFT_COL(messages.msg("ConditionTableModel.signal_column_title"), SSignal.class) {
			@Override
			Object getValue(Criterion criterion) {
				return (criterion != null) ? criterion.getSGlobal() : null;
			}

			@Override
			void setValue(Criterion criterion, Object value) {
				if (value != null) {
					// The chosen signal is stored by its id; a null selection leaves the criterion
					// unchanged.
					criterion.setSignalId(((SGlobal)value).getId());
				}
			}
		},
		OP_COL(messages.msg("ConditionTableModel.operator_column_title"), Criterion.Operator.class) {
			@Override
			Object getValue(Criterion criterion) {
				return (criterion != null) ? criterion.getOperator() : null;
			}

			@Override
			void setValue(Criterion criterion, Object value) {
				if (value != null) {
					criterion.setOperator((Criterion.Operator)value);
				}
			}
		}, 
		RIGHT_COL(messages.msg("ConditionTableModel.value_column_title"), Comparable.class) {
			@Override
			Object getValue(Criterion criterion) {
				return (criterion != null) ? criterion.getRight(): null;
			}

			@Override
			void setValue(Criterion criterion, Object value) {
				if (value != null) {
					// The value is stored in its string form, and a non-null value also enables
					// the dialog's save button.
					criterion.setRight(value.toString());
					TriggerDialog.saveButton.setEnabled(true);
				}
			}
		}, 
		UNIT_COL(messages.msg("ConditionTableModel.unit_column_title"), String.class) {
			@Override
			Object getValue(Criterion criterion) {
				// A signal id of 0 gives null, which shows an empty cell; an id with no matching
				// signal gives an empty string.
				if (criterion.getSignalId() != 0) {
					if (criterion.getSGlobal() == null) 
						return "";
					return SGlobals.getDisplayUnit(criterion.getSGlobal());
				}
				return null;
			}

			@Override
			void setValue(Criterion criterion, Object value) {
			}
		}, 
		DEL_COL(messages.msg("ConditionTableModel.remove_column_title"), JButton.class) {
			@Override
			Object getValue(Criterion criterion) {
				// No value is held here; an edit in this column reaches setValueAt, which removes
				// the row.
				return null;
			}

			@Override
			void setValue(Criterion criterion, Object value) {
			}
		};

		String title;
		Class<?> type;
		Columns(String title, Class<?> type) {
			this.title = title;
			this.type = type;
		}
		
		abstract Object getValue(Criterion criterion);
		abstract void setValue(Criterion criterion, Object value);
	}
	
	public ConditionTableModel(Condition condition) {

		if (condition != null) {
			// Copies references only, so the criteria objects are shared with the given condition.
			for (Criterion criterion : condition.getCriteria()) {
				getCriteria().add(criterion);
			}
		}
	}

	public Condition assemble() {
		Condition condition = new Condition();
		for (Criterion criterion : getCriteria()) {
			// Incomplete rows are skipped, for example a row with a signal and an operator but no
			// value.
			if (criterion.getSGlobal() != null && criterion.getOperator() != null && criterion.getRight() != null) {
				condition.addCriterion(criterion);
			}
		}
		return condition;
	}

	@Override
	public Class<?> getColumnClass(int index) {
		return Columns.values()[index].type;
	}

	public int getColumnCount() {
		return Columns.values().length;
	}

	@Override
	public String getColumnName(int index) {
		return Columns.values()[index].title;
	}

	private List<Criterion> criteria = new ArrayList<Criterion> ();

	public void add(SEngine e) {
		getCriteria().add(new Criterion(e));
		// Reports the new last row; for example, with 3 rows already present it reports row 3.
		fireTableRowsInserted(getCriteria().size()-1, getCriteria().size()-1);
	}

	public List<Criterion> getCriteria() {
		return criteria;
	}

	public int getRowCount() {
		return criteria.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Criterion p = getCriteria().get(rowIndex);
		if (p != null) {
			return Columns.values()[columnIndex].getValue(p);
		}
		return null;
	}

	public void remove(int index) {
		getCriteria().remove(index);
		fireTableRowsDeleted(index, index);
		// Removing the last row disables the dialog's save button.
		if (getRowCount() == 0) {
			TriggerDialog.saveButton.setEnabled(false);
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Checked first, so DEL_COL's empty setValue is never used.
		if (Columns.DEL_COL.ordinal() == columnIndex) {
			remove(rowIndex);
		} else {
			Columns.values()[columnIndex].setValue(getCriteria().get(rowIndex), value);
			// Signals a whole-row update, so derived cells such as the unit repaint after a signal
			// change.
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}
}
