/*
 * Table model listing the current engine's faults, one row per fault, with columns from the
 * Columns enum. Each constant carries a localized title, a cell class, a fixed English key and a
 * getValue that derives the cell from an SFault. Rows come from engine.getFaults() on every call,
 * so the model holds no copy. An engine listener fires a full data change on each fault update.
 * setEngine moves that listener between engines and clears cached freeze-frame dialogs. Only the
 * freeze-frame column is editable; it holds a Runnable that opens a non-modal dialog reused per
 * fault.
 */
package itec.blue;

import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.swing.ITECAbstractTableModel;
import itec.swing.LSTableModel;
import itec.util.Messages;
import itec.v.elec.engine.HasDiagnosticMessages;
import itec.v.elec.engine.HasDiagnosticTroubleCode;
import itec.v.elec.engine.IFreezeFrameFault;
import itec.v.elec.engine.SEngine;

import java.awt.Frame;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class SFaultTableModel extends ITECAbstractTableModel 
implements SessionConsumer, SEngineConsumer, LSTableModel {
	private static final Messages messages = Messages.getMessages(Resources.class);
	private static final String emptyText = "";
	private static final int zeroIndex = 0;

    public SEngine getEngine() {
        return engine;
    }

    /**
     * A column's index is its ordinal; getColumnCount, getColumnName, getColumnClass, getColumnId
     * and getValueAt all index values(), so reordering constants reorders the table.
     */
    public static enum Columns {
        ID_COL(messages.msg("Global.id"), Integer.class, "ID") {
            Object getValue(SFault f) {
                return f.getId();
            }
        },
        /**
         * A fault without a DTC gets the string "-1", paired with its getWhat value.
         */
        DTC_COL(messages.msg("SFaultTableModel.dtc"), DtcIdRenderer.DtcId.class, "DTC") {
            Object getValue(SFault f) {
			return 
				new DtcIdRenderer.DtcId(
					f instanceof HasDiagnosticTroubleCode ?
					((HasDiagnosticTroubleCode) f).getDtcAsString() : "-1",
					f.getWhat());
            }
        },
        /**
         * Blank whenever getHow is negative, the same test HOW_COL uses, so the SPN and FMI cells
         * go blank together.
         */
        WHAT_COL(messages.msg("SFaultTableModel.spn"), Integer.class, "SPN") {
            Object getValue(SFault f) {
            		if (f.getHow() < 0) {
            			return emptyText;
            		}
            		return f.getWhat();
            }
        },
        HOW_COL(messages.msg("Global.fmi"), Integer.class, "FMI") {
            Object getValue(SFault f) {
        			if (f.getHow() < 0) {
        				return emptyText;
        			}
        			return f.getHow();
            }
        },
        /**
         * PENDING_PREVIOUSLY_ACTIVE shows the same text as PENDING; a null or unlisted status
         * gives empty text.
         */
        TYPE_COL(messages.msg("SFaultTableModel.type"), String.class, "Type") {
            Object getValue(SFault f) {
            		if (f.getFaultStatus() != null) {
            			switch (f.getFaultStatus()) {
	            			case PENDING : return messages.msg("SFaultTableModel.pending");
	            			case HEALING : return messages.msg("SFaultTableModel.healing");
	            			case ACTIVE : return messages.msg("SFaultTableModel.active");
	            			case PREVIOUSLY_ACTIVE : return messages.msg("SFaultTableModel.prev_active");
	            			case PENDING_PREVIOUSLY_ACTIVE : return messages.msg("SFaultTableModel.pending");
								case PERMANENT_ERASED:
									return messages.msg("SFaultTableModel.perm_erased");
								case INACTIVE:
									return messages.msg("SFaultTableModel.inactive");
								default : return emptyText;
            			}
            		}
            		return emptyText;
            }
        },
        /**
         * Holds a runnable only when the fault implements IFreezeFrameFault and has a freeze
         * frame; otherwise the cell is null.
         */
        FREEZE_FRAME_COL(messages.msg("SFaultTableModel.freeze_frame"), Runnable.class, "Freeze Frame") {
            Object getValue(SFault f) {
            		return f instanceof IFreezeFrameFault
	            		&& ((IFreezeFrameFault) f).hasFreezeFrame() 
            		?
    	        		new FreezeFrameRunnable(
            					(IFreezeFrameFault) f) 
            		: null;
            }
        },
        /**
         * A negative count shows the localized not-available text instead of the number.
         */
        OC_COL(messages.msg("SFaultTableModel.count"), String.class, "Count") {
            Object getValue(SFault f) {
                return f.getOccurrenceCount() < 0 ? 
	                messages.msg("Global.NA") :  f.getOccurrenceCount();
            }
        },
        MESSAGE_COL(messages.msg("Global.message"), String.class, "Message") {
            Object getValue(SFault f) {
                return f.getMessage();
            }
        },
        MODULE_COL(messages.msg("SFaultTableModel.module"), String.class, "Module") {
            Object getValue(SFault f) {
                return f.getModuleName();
            }
        },
        ADDRESS_COL(messages.msg("SFaultTableModel.address"), Integer.class, "Address") {
            Object getValue(SFault f) {
                return f.getModuleAddress();
            }
        },
        /**
         * Each DM column is true only when the fault implements HasDiagnosticMessages and its
         * collection contains the given constant; the int literal boxes to Integer, so a match
         * needs Integer elements.
         */
        DM1_COL("DM1", Boolean.class, "DM1") {
            Object getValue(SFault f) {
                return f instanceof HasDiagnosticMessages && ((HasDiagnosticMessages) f).getDms().contains(0xfeca);
            }
        },
        DM2_COL("DM2", Boolean.class, "DM2") {
            Object getValue(SFault f) {
                return f instanceof HasDiagnosticMessages && ((HasDiagnosticMessages) f).getDms().contains(0xfecb);
            }
        },
        DM6_COL("DM6", Boolean.class, "DM6") {
            Object getValue(SFault f) {
                return f instanceof HasDiagnosticMessages && ((HasDiagnosticMessages) f).getDms().contains(0xfecf);
            }
        },
        DM12_COL("DM12", Boolean.class, "DM12") {
            Object getValue(SFault f) {
                return f instanceof HasDiagnosticMessages && ((HasDiagnosticMessages) f).getDms().contains(0xfed4);
            }
        },
        DM23_COL("DM23", Boolean.class, "DM23") {
            Object getValue(SFault f) {
                return f instanceof HasDiagnosticMessages && ((HasDiagnosticMessages) f).getDms().contains(0xfdb5);
            }
        },
        DM27_COL("DM27", Boolean.class, "DM27") {
            Object getValue(SFault f) {
                return f instanceof HasDiagnosticMessages && ((HasDiagnosticMessages) f).getDms().contains(0xfd82);
            }
        },
        DM28_COL("DM28", Boolean.class, "DM28") {
            Object getValue(SFault f) {
                return f instanceof HasDiagnosticMessages && ((HasDiagnosticMessages) f).getDms().contains(0xfd80);
            }
        };
        
        String title;
        String key;
        Class<?> type;
        
        Columns(String t, Class<?> y, String englishKey) {
        		title = t;
        		type = y;
        		key = englishKey;
        }
        
        abstract Object getValue(SFault f);
    };
	
	/**
	 * Only the freeze-frame column is editable; an index outside the enum throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
	  switch (Columns.values()[columnIndex]) {
		case FREEZE_FRAME_COL:
			return true;
		default:
			return false;
	}
}

	/**
	 * run rechecks hasFreezeFrame, so a frame removed after the cell was built opens nothing.
	 */
	private static final class FreezeFrameRunnable implements Runnable {
		private IFreezeFrameFault fault;

		public FreezeFrameRunnable(IFreezeFrameFault f) {
			fault = f;
		}

		public void run() {
			if (fault != null && fault.hasFreezeFrame())
				displayInDialog(fault, Blue.getInstance());
		}
	};

	/**
	 * Keyed by the fault's equals and hashCode; cleared on every setEngine. A closed dialog is
	 * disposed but stays in the map, and setVisible(true) shows it again.
	 */
	private static HashMap<IFreezeFrameFault,JDialog> dialogsByFault = new HashMap<IFreezeFrameFault,JDialog>();
	/**
	 * A new dialog is packed, then sized to 600 by 600 and shown; a cached one is only shown
	 * again. Both paths also queue setVisible(true) on the event thread.
	 */
	public static void displayInDialog(final IFreezeFrameFault f, Frame parentFrame) {
		JDialog freezeFramePanelDialog;
		if (dialogsByFault.containsKey(f)) {
			freezeFramePanelDialog = dialogsByFault.get(f);
		} else {
			freezeFramePanelDialog = new JDialog(parentFrame, messages.msg("SFreezeFramePanel.Title"));
			freezeFramePanelDialog.setModal(false);
			freezeFramePanelDialog.add(new SFreezeFramePanel(f));
			freezeFramePanelDialog.pack();
			freezeFramePanelDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			freezeFramePanelDialog.setSize(600, 600);
			freezeFramePanelDialog.setVisible(true);
			dialogsByFault.put(f, freezeFramePanelDialog);
		}
		final JDialog dialog = freezeFramePanelDialog;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { dialog.setVisible(true); }
		});
	}

	
	public SFaultTableModel() {
		BlueConsumerManager.registerBlueConsumer(this);
	}

	public int getColumnCount() {
		return Columns.values().length;
	}

	/**
	 * Without an engine this is 0, from the empty list.
	 */
	public int getRowCount() {
		return getFaults().size();
	}

	/**
	 * Locks the list while reading; a row index past the end gives null, since the list can shrink
	 * between getRowCount and this call.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		List<? extends SFault> faults = getFaults();
		synchronized (faults) {
			SFault row = rowIndex < faults.size() ? faults.get(rowIndex) : null;
			return row == null ? null : 
				Columns.values()[columnIndex].getValue(row); 
		}
	}

	public String getColumnName(int column) {
		return Columns.values()[column].title;
	}

	public Class<?> getColumnClass(int column) {
		return Columns.values()[column].type;
	}
	
	/**
	 * Returns the engine's own list, not a copy; without an engine an immutable empty list.
	 */
	public List<? extends SFault> getFaults() {
		List<SFault> emptyList = Collections.emptyList();
		return engine == null ? emptyList : engine.getFaults();
	}

// 	Listener stuff
	private SEngine.Listener engineListener = new SEngine.Listener() {
		public void updateFaults(Collection<? extends SFault> f) {
			fireTableDataChanged();
		}
		
		public void stateRefreshed() {
		}
		
        public void parameterRemoved(SParameter parameter) {
        }

		public void cancelingEngineTest(boolean current) {
		}
	};

	
	private SEngine engine;
	/**
	 * Clears dialogs even when the same engine is set again; the listener move and the repaint
	 * happen only when the reference differs, and the repaint is deferred to the event thread.
	 */
	public void setEngine(SEngine e) {
		dialogsByFault.clear();
		if (this.engine != e) {
			if (this.engine != null)
				this.engine.removeListener(engineListener);
			this.engine = e;
			if (this.engine != null)
				this.engine.addListener(engineListener);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableDataChanged();
				}
			});
		}
	}
	
	/**
	 * Returns the fixed English key, which does not change with the locale, unlike getColumnName.
	 */
	public String getColumnId(int column) {
		return Columns.values()[column].key;
	}

	/**
	 * Only a null session acts: it unregisters this model and detaches the listener, but keeps the
	 * engine reference, so rows still read from it.
	 */
	public void setSession(SFSession s) {
		if (s == null) {
			BlueConsumerManager.instance().unregisterAsConsumer(this);
			if (engine != null) engine.removeListener(engineListener);
		}
	}
}
