/*
 * A Swing table model listing one ModuleRow per module seen on a bus. setBus starts a BusThread
 * whose process callback finds or adds the matching row, updates it and queues table events on the
 * event thread. Columns maps each column index, by ordinal, to a title, a class and a value
 * getter, and getValueAt formats the address column itself. clear swaps in a new list rather than
 * emptying the old one, and each queued event compares its captured list with the current one, so
 * events for a replaced list are dropped.
 */
package com.torriza.serviceframework;

import itec.swing.LSTableModel;
import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class ModuleTableModel extends AbstractTableModel implements LSTableModel
{
	private static final long serialVersionUID = -4590737507474114097L;

	public enum Columns
	{
		/**
		 * Constant order is column order, since getColumnClass, getColumnName and getValueAt index
		 * values() by column number.
		 */
		PROTOCOL_COL(msg.msg("ModuleTableModel.Protocol"), String.class)
					{
						@Override
						Object getValue(ModuleRow row)
						{
							return row.getProtocol().toString();
						}
					},
		ADDRESS_COL(msg.msg("ModuleTableModel.source_address"), Object.class)
					{
						@Override
						Object getValue(ModuleRow row)
						{
							return null; //formatted in getValueAt
						}
					},
		NAME_COL(msg.msg("ModuleTableModel.module_name"), String.class)
					{
						@Override
						Object getValue(ModuleRow row)
						{
							Packet p = row.getPacket();

							Protocol b = row.getProtocol();

							// Keyword2000 modules are named from the first data byte, all others
							// from the source address.
							return b.getModuleName(b == Protocol.Keyword2000 ? p.getData()[0] : p.getSourceAddress());

						}
					},
		TIME_COL(msg.msg("ModuleTableModel.Time"), String.class)
					{
						@Override
						Object getValue(ModuleRow row)
						{
							return row.formattedTime();
						}
					},
		COUNT_COL(msg.msg("ModuleTableModel.Count"), Long.class)
					{
						@Override
						Object getValue(ModuleRow row)
						{
							return row.getCount();
						}
					},
		INTERVAL_COL(msg.msg("ModuleTableModel.Interval"), Double.class)
					{
						@Override
						Object getValue(ModuleRow row)
						{
							return row.getAverageInterval();
						}
					},
		PER_SECOND_COL(msg.msg("ModuleTableModel.Messages_per_second"), Double.class)
					{
						@Override
						Object getValue(ModuleRow row)
						{
							return row.getMessagesPerSecond();
						}
					};

		String title;
		Class<?> type;

		Columns(String title, Class<?> type)
		{
			this.title = title;
			this.type = type;
		}

		abstract Object getValue(ModuleRow row);
	}

	private static final Messages msg = Messages.getMessages(com.torriza.vei.adapter.Resources.class);

	private List<ModuleRow> rows = Collections.synchronizedList(new ArrayList<ModuleRow>());
	private BusThread busThread;
	private Bus bus;
	private boolean hex = true;

	public void clear()
	{
		// A new list instead of emptying the old one: the bus thread and queued events keep their
		// reference to the old list, and their currentRows == rows check then skips notifications
		// for it.
		rows = Collections.synchronizedList(new ArrayList<ModuleRow>());
		fireTableDataChanged();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		return Columns.values()[columnIndex].type;
	}

	@Override
	public int getColumnCount()
	{
		return Columns.values().length;
	}

	public String getColumnId(int columnIndex)
	{
		// Looks up the US-locale form of the localized column title.
		return msg.getUS(getColumnName(columnIndex));
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		return Columns.values()[columnIndex].title;
	}

	@Override
	public int getRowCount()
	{
		return rows.size();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{

		// Reads the field once so a concurrent clear cannot swap the list between the size check
		// and the get; an index past the end gives null.
		List<ModuleRow> currentRows = rows;
		if(currentRows.size()>rowIndex)
		{
			ModuleRow row = currentRows.get(rowIndex);
			
			if(columnIndex == Columns.ADDRESS_COL.ordinal())
			{
				// In hex mode the address shows as two uppercase digits, so 10 shows as 0A;
				// otherwise the raw number is returned.
				return isHex()?String.format("%02X",row.getPacket().getSourceAddress() ):row.getPacket().getSourceAddress() ;
			}
			else
			{
				return Columns.values()[columnIndex].getValue(row);
			}
		}
		return null;
	}

	public boolean isHex()
	{
		return hex;
	}

	public void setBus(Bus bus)
	{
		// Setting the same bus again does nothing; a different bus or null ends the current thread
		// first, and only a non-null bus gets a new one.
		if (this.bus != bus)
		{
			if (busThread != null)
			{
				busThread.end();
				busThread = null;
			}

			this.bus = bus;

			if (bus != null)
			{
				busThread = new BusThread(getClass().getName(), bus)
				{
					private long lastUpdate = 0;
					@Override
					public void process(Packet p)
					{
						// Keyword2000 packets without data are skipped, because ModuleRow.equals
						// and the name column read their first byte.
						if (p.getProtocol() != Protocol.Keyword2000 || p.getData().length != 0)
						{
							ModuleRow row = new ModuleRow(p);
							final List<ModuleRow> currentRows = rows;
							int index = currentRows.indexOf(row);
							
							try
              {
	                if (index < 0)
	                {
	                	// The new row's index is the list size before adding; the queued insert
	                	// event uses it only if the list is still current and long enough.
	                	final int i = currentRows.size();
	                	// Added on the bus thread; the Swing notification is queued and skipped if
	                	// the list was replaced first.
	                	currentRows.add(row);
	                	SwingUtilities.invokeLater(new Runnable()
	                	{
	                		@Override
	                		public void run()
	                		{
	                			// Locks on the synchronized list itself so that the check and the
	                			// event see a stable list.
	                			synchronized(currentRows)
	                			{
	                				if(currentRows == rows && i < currentRows.size())
	                				{
	                					fireTableRowsInserted(i, i);
	                				}
	                			}
	                		}
	                	});
	                }
	                else
	                {
	                	row = currentRows.get(index);
	                	final int i = index;

	                	//throttle update
	                	long now = System.currentTimeMillis();
	                	// lastUpdate is a single field for the whole thread, so at most one
	                	// row-updated event is queued per 200 ms across all rows.
	                	if(now - lastUpdate > 200)
	                	{
	                		lastUpdate = now;
	                		SwingUtilities.invokeLater(new Runnable()
	                		{
	                			@Override
	                			public void run()
	                			{
	                				synchronized(currentRows)
	                				{
	                					if(currentRows == rows && i < currentRows.size())
	                					{
	                						fireTableRowsUpdated(i, i);
	                					}
	                				}
	                			}
	                		});
	                	}
	                }
              }
              catch (Exception e)
              {
	                //ignored, the row is still updated below
              }
							// Runs for found and new rows alike; a new row is updated with its own
							// packet, so it starts at count 2 with an average interval of 0.99.
							row.setPacket(p);
						}
					}
				};
				busThread.start();
			}
		}

	}

	public void setHex(boolean hex)
	{
		this.hex = hex;
	}


}
