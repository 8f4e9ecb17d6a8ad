package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.swing.ITECAbstractTableModel;
import itec.util.Messages;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of an engine's parameters: id, name, the parameter as its value, and its units.
 */
public class SParameterTableModel extends ITECAbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	public enum Columns
	{
		ID_COL(messages.msg("Global.id"), Integer.class),
		NAME_COL(messages.msg("Global.name"), String.class),
		VALUE_COL(messages.msg("Global.value"), SParameter.class),
		UOM_COL(messages.msg("Global.units"), String.class);

		private final String title;
		private final Class<?> type;

		private Columns(String title, Class<?> type)
		{
			this.title = title;
			this.type = type;
		}
	}

	private List<SParameter> parameters = new ArrayList<SParameter>();

	public void setParameters(SEngine engine, List<SParameter> parameters)
	{
		this.parameters = new ArrayList<SParameter>(parameters);
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return parameters.size();
	}

	public int getColumnCount()
	{
		return Columns.values().length;
	}

	@Override
	public String getColumnName(int column)
	{
		return Columns.values()[column].title;
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		return Columns.values()[column].type;
	}

	public Object getValueAt(int row, int column)
	{
		SParameter parameter = parameters.get(row);
		switch(Columns.values()[column])
		{
		case ID_COL:
			return parameter.getId();
		case NAME_COL:
			return parameter.getName();
		case VALUE_COL:
			return parameter;
		default:
			return SGlobals.getDisplayUnit(parameter);
		}
	}
}
