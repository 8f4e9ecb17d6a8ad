package itec.v;

import com.torriza.vei.vehicle.uom.IValidator;

import itec.swing.ITECAbstractTableModel;

import java.util.List;

/**
 * The values of a list validator as rows: the description in column 0, the raw value in column 1.
 */
public class ListValidatorTableModel extends ITECAbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<ValueValidator> values;

	public ListValidatorTableModel(IValidator<?, ?> validator) {
		values = ((ListValidator) validator).getSubValidators();
	}

	public int getRowCount() {
		return values.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int row, int column) {
		ValueValidator value = values.get(row);
		return column == 0 ? value.getDescription() : (Object) value.getValue();
	}
}
