/*
 * Supplies the rows of the fault table from a list of J1939Fault objects, one row per distinct
 * fault in arrival order. Each constant of the Columns enum is one column, in declaration order,
 * and computes its cell from a fault; the description column looks up SPN text in a map that is
 * parsed once from signals.xml and shared by all instances.
 */
package itec.decoder;

import com.torriza.vei.adapter.Resources;
import com.torriza.vei.fault.J1939Fault;
import com.torriza.vei.vehicle.elec.SFault;

import itec.util.Messages;
import itec.util.NodeListIterator;
import itec.util.SAEModuleNames;
import itec.util.adapter.Protocol;
import itec.util.adapter.j1939.Pgn;
import itec.util.adapter.j1939.Spn;
import itec.util.j1939.SAE_J1939;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FaultTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 3L;
	
	private static final Messages msg = Messages.getMessages(Resources.class);

	
	/**
	 * Column index equals the constant's ordinal, so reordering the constants reorders the table;
	 * title becomes the header and type is stored alongside it.
	 */
	public enum Columns {
		WHAT_COL ("SPN", Integer.class) {
			@Override
			Object getValue(J1939Fault fault) {
				return fault.getSpnId();
			}
		},
		HOW_COL ("FMI", Integer.class) {
			@Override
			Object getValue(J1939Fault fault) {
				// An FMI of 31 is shown as the "Global.na" message instead of a number; the
				// occurrence count does the same for 127 below.
				if (fault.getFmi() == 31) {
					return msg.msg("Global.na");
				}
				return fault.getFmi();
			}
		},
		ACTIVE_COL (msg.msg("FaultTableModel.Active"), Boolean.class) {
			@Override
			Object getValue(J1939Fault fault) {
				return fault.getFaultStatus() == SFault.FaultStatus.ACTIVE;
			}
		},
		OC_COL (msg.msg("FaultTableModel.occurrence_count"), Integer.class) {
			@Override
			Object getValue(J1939Fault fault) {
				if (fault.getOccurrenceCount() == 127) {
					return msg.msg("Global.na");
				}
				return fault.getOccurrenceCount();
			}
		},
		DESC_COL (msg.msg("FaultTableModel.Desc"), String.class) {
			@Override
			Object getValue(J1939Fault fault) {
				// An unknown SPN gives an empty description, so the cell is a single space
				// followed by the FMI string.
				Spn spn = getSpnMap().get(fault.getSpnId());
				String desc;
				if (spn == null) {
					desc = "";
				} else {
					desc = spn.getDescription();
				}
				return desc + " " + fault.getFMIString();
			}
		},
		MODULE_COL (msg.msg("FaultTableModel.module_address"), Integer.class) {
			@Override
			Object getValue(J1939Fault fault) {
				return fault.getModuleAddress();
			}
		},
		MODULE_NAME_COL (msg.msg("FaultTableModel.Module"), String.class) {
			@Override
			Object getValue(J1939Fault fault) {
				return SAEModuleNames.getSAEName(fault.getModuleAddress(), Protocol.J1939);
			}
		};
		
		abstract Object getValue(J1939Fault fault);
		String title;
		Class<?> type;
		private Columns(String title, Class<?> type) {
			this.title = title;
			this.type = type;
		}
	}

	private ArrayList<J1939Fault> data = new ArrayList<J1939Fault>();

	private static Map<Integer, Spn> spnMap = null;
	/**
	 * Built on first use from every pgn element; an SPN id that appears under several PGNs keeps
	 * the last one read. A parse failure is rethrown unchecked and leaves the map null, so the
	 * next call tries again.
	 */
	private static Map<Integer, Spn> getSpnMap() {
		if (spnMap == null) {
			Document doc;
			try
			{
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				doc = db.parse(SAE_J1939.class.getResourceAsStream("signals.xml"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			
			spnMap = new HashMap<Integer, Spn>();
			
			for (Element e : new NodeListIterator<Element>(doc.getElementsByTagName("pgn"))) {
				Pgn pgn = new Pgn(e);
				for (Spn spn : pgn.getSpns()) {
					spnMap.put(spn.getId(), spn);
				}
			}
		}
		return spnMap;
	}
	
	
	public void addData(J1939Fault newFaultSignal)
	{
		// Duplicates, as judged by J1939Fault equality, are dropped without notifying listeners.
		if (!this.data.contains(newFaultSignal))
		{
			this.data.add(newFaultSignal);
			this.fireTableDataChanged();
		}
	}
	
	public void clearTable() {
		// The list is replaced rather than emptied, and then the table is told that every row
		// changed.
		this.data = new ArrayList<J1939Fault>();
		this.fireTableDataChanged();
	}
	
    @Override
    public int getColumnCount()
    {
        return Columns.values().length;
    }

	@Override
	public String getColumnName(int column) {
		return Columns.values()[column].title;
	}
    
	@Override
	public int getRowCount()
	{
		return this.data.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		return Columns.values()[column].getValue(this.data.get(row));
	}
}
