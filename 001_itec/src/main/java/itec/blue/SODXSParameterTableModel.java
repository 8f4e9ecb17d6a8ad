package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.IGlobal;

import itec.swing.ITECAbstractTableModel;
import itec.util.Messages;
import itec.v.elec.engine.nav.odx.SODXMessage;
import itec.v.elec.engine.nav.odx.SODXSParameter;
import itec.v.elec.odx.DODXResponse;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

/**
 * The parameters of a UDS request or response: name and value, the value (the parameter itself,
 * shown with its units) being the cell the user edits. The model shows the list it is given as
 * the list changes; the owner tells it when. A value read later from the module is shown when it
 * comes.
 */
public class SODXSParameterTableModel extends ITECAbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	private static final int NAME_COL = 0;
	private static final int VALUE_COL = 1;

	private final List<SODXSParameter> parameters;
	private final Set<SODXSParameter> shown = Collections.newSetFromMap(new WeakHashMap<SODXSParameter, Boolean>());
	private final IGlobal.Listener changed = global -> SwingUtilities.invokeLater(this::fireTableDataChanged);

	public SODXSParameterTableModel(List<SODXSParameter> parameters)
	{
		this.parameters = parameters;
	}

	public int getRowCount()
	{
		return parameters.size();
	}

	public int getColumnCount()
	{
		return 2;
	}

	@Override
	public String getColumnName(int column)
	{
		return messages.msg(column == NAME_COL ? "Global.name" : "Global.value");
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		return column == NAME_COL ? String.class : SODXSParameter.class;
	}

	public Object getValueAt(int row, int column)
	{
		SODXSParameter parameter = parameters.get(row);
		if (shown.add(parameter))
			parameter.addChangeListener(changed);
		// A refused service's rows are its negative response's parameters, which the parameter
		// does not find (it looks in the positive response): the answer shows them itself.
		SODXMessage answer = parameter.getReadService() == null ? null : parameter.getReadService().getLastResponse();
		if (answer != null && !((DODXResponse) answer.getMessage()).isPositive() && row < answer.getParameters().size())
			return column == NAME_COL ? answer.getParameters().get(row).getParameter().getName() : answer.getParameters().get(row).getValue();
		return column == NAME_COL ? parameter.getName() : parameter;
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return column == VALUE_COL;
	}

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		fireTableCellUpdated(row, column);
	}
}
