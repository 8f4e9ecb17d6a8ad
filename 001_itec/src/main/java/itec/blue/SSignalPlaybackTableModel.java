package itec.blue;

import com.torriza.vei.blue.Resources;

import itec.swing.ITECAbstractTableModel;
import itec.util.Messages;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The signals of a played back recording: name, value at the playback time, units, whether it is
 * charted (the one column the user edits) and its colour in the chart. While only charted signals
 * are shown, a signal taken off the chart leaves the table.
 */
public class SSignalPlaybackTableModel extends ITECAbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	private static final String[] TITLES = { messages.msg("Global.name"), messages.msg("Global.value"),
			messages.msg("Global.units"), messages.msg("SSignalPlaybackTableModel.charted"),
			messages.msg("SSignalPlaybackTableModel.color") };
	private static final Class<?>[] TYPES = { String.class, String.class, String.class, Boolean.class, Color.class };
	private static final int CHARTED_COL = 3;

	private List<SSignalPlaybackPanel.SignalEntry> signals = new ArrayList<SSignalPlaybackPanel.SignalEntry>();
	private boolean onlyShowCharted;

	public SSignalPlaybackTableModel(boolean onlyShowCharted)
	{
		this.onlyShowCharted = onlyShowCharted;
	}

	public void setSignals(List<SSignalPlaybackPanel.SignalEntry> signals)
	{
		this.signals = signals;
		fireTableDataChanged();
	}

	public boolean getOnlyShowCharted()
	{
		return onlyShowCharted;
	}

	public void setOnlyShowCharted(boolean onlyShowCharted)
	{
		this.onlyShowCharted = onlyShowCharted;
		fireTableDataChanged();
	}

	private List<SSignalPlaybackPanel.SignalEntry> shown()
	{
		if(!onlyShowCharted)
		{
			return signals;
		}
		List<SSignalPlaybackPanel.SignalEntry> shown = new ArrayList<SSignalPlaybackPanel.SignalEntry>();
		for(SSignalPlaybackPanel.SignalEntry signal : signals)
		{
			if(signal.charted)
			{
				shown.add(signal);
			}
		}
		return shown;
	}

	public int getRowCount()
	{
		return shown().size();
	}

	public int getColumnCount()
	{
		return TITLES.length;
	}

	@Override
	public String getColumnName(int column)
	{
		return TITLES[column];
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		return TYPES[column];
	}

	public Object getValueAt(int row, int column)
	{
		SSignalPlaybackPanel.SignalEntry signal = shown().get(row);
		switch(column)
		{
		case 0:
			return signal.name;
		case 1:
			return signal.value;
		case 2:
			return signal.unit;
		case CHARTED_COL:
			return signal.charted;
		default:
			return signal.charted ? signal.colorInChart : null;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return column == CHARTED_COL;
	}

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		if(column == CHARTED_COL)
		{
			shown().get(row).charted = Boolean.TRUE.equals(value);
			if(onlyShowCharted && !Boolean.TRUE.equals(value))
			{
				fireTableRowsDeleted(row, row);
			}
			else
			{
				fireTableCellUpdated(row, CHARTED_COL);
			}
		}
	}
}
