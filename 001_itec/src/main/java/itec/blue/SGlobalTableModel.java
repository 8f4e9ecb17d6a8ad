package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.INumericValidator;

import itec.swing.ITECAbstractTableModel;
import itec.util.Messages;
import itec.v.elec.SGlobals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Table of globals (signals and parameters alike), one row each, with a watched flag per global
 * that the user sets in the table; a row is redrawn when its global changes.
 */
public class SGlobalTableModel extends ITECAbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	public enum Columns
	{
		ID_COL(messages.msg("Global.id"), Integer.class)
		{
			Object getValue(SGlobal g)
			{
				return g.getId();
			}
		},
		ABBR_COL(messages.msg("Global.abbreviation"), String.class)
		{
			Object getValue(SGlobal g)
			{
				return g.getAbbreviation();
			}
		},
		NAME_COL(messages.msg("Global.name"), String.class)
		{
			Object getValue(SGlobal g)
			{
				return g.getName();
			}
		},
		VALUE_COL(messages.msg("Global.value"), SGlobal.class)
		{
			Object getValue(SGlobal g)
			{
				return g;
			}
		},
		UOM_COL(messages.msg("Global.units"), String.class)
		{
			Object getValue(SGlobal g)
			{
				return SGlobals.getDisplayUnit(g);
			}
		},
		WATCHED_COL(messages.msg("Global.watched"), Boolean.class)
		{
			Object getValue(SGlobal g)
			{
				return null;
			}
		},
		RAW_VALUE_COL(messages.msg("Global.raw_value"), Object.class)
		{
			Object getValue(SGlobal g)
			{
				return g.getValue();
			}
		},
		RAW_UOM_COL(messages.msg("Global.raw_units"), String.class)
		{
			Object getValue(SGlobal g)
			{
				if(g.getValueInfo() == null || g.getValueInfo().getRawUnit() == null)
				{
					return null;
				}
				if(g.getValueInfo().getValidator() instanceof INumericValidator)
				{
					return ((INumericValidator<?, ?>)g.getValueInfo().getValidator()).getRawUnitString();
				}
				return g.getValueInfo().getRawUnit().format();
			}
		},
		GROUP_COL(messages.msg("Global.group"), String.class)
		{
			Object getValue(SGlobal g)
			{
				return g.getGroup();
			}
		};

		private final String title;
		private final Class<?> type;

		private Columns(String title, Class<?> type)
		{
			this.title = title;
			this.type = type;
		}

		abstract Object getValue(SGlobal global);
	}

	private final List<SGlobal> globals = Collections.synchronizedList(new ArrayList<SGlobal>());
	private final List<SGlobal> watched = Collections.synchronizedList(new ArrayList<SGlobal>());
	private final IGlobal.Listener listener = new IGlobal.Listener()
	{
		public void update(final IGlobal global)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					int row = globals.indexOf(global);
					if(row >= 0)
					{
						fireTableRowsUpdated(row, row);
					}
				}
			});
		}
	};

	public SGlobalTableModel()
	{
	}

	public SGlobalTableModel(List<SGlobal> globals)
	{
		addGlobals(globals);
	}

	/**
	 * Adds the globals not yet in the table.
	 */
	public void addGlobals(Collection<? extends SGlobal> added)
	{
		if(added == null)
		{
			return;
		}
		int first = globals.size();
		for(SGlobal global : added)
		{
			if(global != null && !globals.contains(global))
			{
				globals.add(global);
				global.addChangeListener(listener);
			}
		}
		if(globals.size() > first)
		{
			fireTableRowsInserted(first, globals.size() - 1);
		}
	}

	/**
	 * Empties the table and then adds the globals given, if any.
	 */
	public void setGlobals(Collection<? extends SGlobal> newGlobals)
	{
		for(SGlobal global : new ArrayList<SGlobal>(globals))
		{
			global.removeChangeListener(listener);
		}
		globals.clear();
		watched.clear();
		fireTableDataChanged();
		addGlobals(newGlobals);
	}

	public List<SGlobal> getWatchedGlobals()
	{
		return new ArrayList<SGlobal>(watched);
	}

	/**
	 * Watches or unwatches every global in the table with the id.
	 */
	public void setWatched(int id, boolean watch)
	{
		for(int row = 0; row < globals.size(); row++)
		{
			if(globals.get(row).getId() == id)
			{
				setValueAt(watch, row, Columns.WATCHED_COL.ordinal());
			}
		}
	}

	public int getRowCount()
	{
		return globals.size();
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
		SGlobal global = globals.get(row);
		return column == Columns.WATCHED_COL.ordinal() ? watched.contains(global) : Columns.values()[column].getValue(global);
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return column == Columns.WATCHED_COL.ordinal();
	}

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		if(column == Columns.WATCHED_COL.ordinal())
		{
			SGlobal global = globals.get(row);
			watched.remove(global);
			if(Boolean.TRUE.equals(value))
			{
				watched.add(global);
			}
			fireTableCellUpdated(row, column);
		}
	}
}
