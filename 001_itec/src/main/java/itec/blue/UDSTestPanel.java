/*
 * Builds a Swing panel that runs a start diagnostic service on an engine module, can count down a
 * delay slider and a MM:SS remaining-time field, runs a stop service, and watches and records one
 * status signal found by its DID. setEngine stores the module feature and queues parse on the
 * event thread. parse rebuilds the services, the editable parameter table and the status-signal
 * hookup from the stored names and DID, so it must run again after any of them changes. startTest
 * and stopTest hand their requests to the module's submit queue. The nested element copies the
 * panel's settings out, and allocate applies them to a new panel.
 */
package itec.blue;

import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.uom.IValidator;

import itec.biz.access.BlueAccess;
import itec.blue.session.Panel;
import itec.swing.SortedTable;
import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.util.WrapK;
import itec.v.GlobalEditor;
import itec.v.GlobalRenderer;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.nav.odx.SODXMessage;
import itec.v.elec.engine.nav.odx.SODXParameter;
import itec.v.elec.engine.nav.odx.SODXSParameter;
import itec.v.elec.engine.nav.odx.SODXSSignal;
import itec.v.elec.engine.nav.odx.SODXService;
import itec.v.elec.odx.DODXResponse;
import itec.v.elec.odx.DODXService;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

//	Panel that runs a start UDS service, optionally counts down a delay and a remaining time, runs a stop UDS
//	service, and records a status signal selected by its DID.

public class UDSTestPanel extends JPanel implements SessionConsumer, Element.Provider<UDSTestPanel>, SEngineConsumer {
	
	/**
	 * remappings that user selects - needed so we can put them in the element
	 */
	public MapK<String,MapK<Long,String>>	remappings	= new HashMapK<String,MapK<Long,String>>();

	/**
	 * Snapshot of a panel's configuration: the copying constructor reads it from a live panel, and
	 * allocate writes it into a newly allocated one.
	 */
	public static class UDSTestPanelElement extends Panel<UDSTestPanel> {
		/**
		 * Leaves every field at its default so the setters can fill it in.
		 */
		public UDSTestPanelElement() {
		}
		public UDSTestPanelElement(UDSTestPanel comp) {
			super(comp);

			startServiceName			= comp.startServiceName;
			stopServiceName			= comp.stopServiceName;
			statusSignalDid			= comp.statusSignalDid;
			showDelayTimer				= comp.isShowDelayTimer();
			showTimeRemaining			= comp.isShowTimeRemaining();
			// Stores the field's current text, so a snapshot taken mid-countdown keeps the partly
			// counted value rather than the reset default.
			timeRemaining				= comp.timeRemainingField.getText();
			// Stored inverted, so the boolean default of false means the End Test button is shown.
			endTestButtonHidden		= !comp.isShowEndTestButton();		

			// Only parameters that parse put in the table are saved. Those are the non-constant
			// ones the user's access level allows.
			for (SODXSParameter p : comp.parameters)
				defaultParameterValues.put(p.getName(), p.getValue());

			warningString		= comp.warningString;
			
			// Each inner map is copied entry by entry into a new Renames map, so later edits to
			// the panel's remappings don't alter this snapshot.
			if (comp.remappings != null) {
				remappingSelection	= new HashMap<String, UDSTestPanelElement.Renames>();

				for (Map.Entry<String, MapK<Long, String>> entry : comp.remappings.entrySet()) {
					Renames		renames	= new Renames();

					renames.getMap().putAll(entry.getValue());

					remappingSelection.put(entry.getKey(), renames);
				}
			}
		}
		/**
		 * Adds nothing to the base layout.
		 */
		@Override
		public void layout(UDSTestPanel comp) {
			super.layout(comp);
		}
		/**
		 * Lets the base class create the panel, then pushes the saved settings into it. The
		 * service names and DID are only stored here; they take effect when parse next runs.
		 * parameterValues shares this element's map by reference, and parse reads initial
		 * parameter values from it.
		 */
		@Override
		public UDSTestPanel allocate() {
			UDSTestPanel	p	= super.allocate();
			
			p.startServiceName		= getStartServiceName();
			p.stopServiceName			= getStopServiceName();
			p.statusSignalDid			= getStatusSignalDid();
			p.warningString			= warningString;
			p.parameterValues			= defaultParameterValues;
			p.showDelayTime				(showDelayTimer);
			p.showTimeRemaining			(showTimeRemaining);
			// Sets both the field text and the value that resetTimeRemaining restores.
			p.setTimeRemaining(timeRemaining);
			p.showEndTestButton		(!endTestButtonHidden);
			
			// Stays null when the snapshot had no remappings, and the new panel then keeps its own
			// empty map.
			if (remappingSelection != null) {
				p.remappings = new HashMapK<String, MapK<Long,String>>();

				for (Map.Entry<String, Renames> entry : remappingSelection.entrySet())
					p.remappings.put(entry.getKey(), WrapK.wrap(entry.getValue().getMap()));
			}

			return p;
		}

		private String	startServiceName;
		private String	stopServiceName;
		private Integer statusSignalDid;
		private String	timeRemaining;
		private String	warningString;
		
		private Map<String, Renames> remappingSelection;
		
		/**
		 * Holds, for one parameter name, the map from raw value to the display text the user
		 * chose.
		 */
		public static class Renames {
			private Map<Long, String> map	= new HashMap<Long, String>();

			public Map<Long, String> getMap() {
				return map;
			}

			public void setMap(Map<Long, String> map) {
				this.map = map;
			}
		}
		
		private Map<String, Object>	defaultParameterValues	= new HashMap<String, Object>();
		private boolean			showDelayTimer;
		private boolean			showTimeRemaining;
		private boolean			endTestButtonHidden;

		public Map<String, Object> getDefaultParameterValues() {
			return defaultParameterValues;
		}
		/**
		 * Reads and writes the same field as getTimeRemaining and setTimeRemaining.
		 */
		public String getRemainingTime() {
			return timeRemaining;
		}
		public Map<String, Renames> getRemappingSelection() {
			return remappingSelection;
		}
		public boolean getShowDelayTimer() {
			return showDelayTimer;
		}
		public boolean getShowTimeRemaining() {
			return showTimeRemaining;
		}
		public String getStartServiceName() {
			return startServiceName;
		}
		public Integer getStatusSignalDid() {
			return statusSignalDid;
		}
		public String getStopServiceName() {
			return stopServiceName;
		}
		public String getTimeRemaining() {
			return timeRemaining;
		}
		public String getWarningString() {
			return warningString;
		}
		/**
		 * Reports the stored hidden flag negated.
		 */
		public boolean isShowStopTestButton() {
			return !endTestButtonHidden;
		}
		public void setDefaultParameterValues(Map<String, Object> defaultParameterValues) {
			this.defaultParameterValues = defaultParameterValues;
		}
		public void setRemainingTime(String remainingTime) {
			timeRemaining = remainingTime;
		}
		public void setRemappingSelection(Map<String, Renames> remappingSelection) {
			this.remappingSelection = remappingSelection;
		}
		public void setShowDelayTimer(boolean showDelayTimer) {
			this.showDelayTimer = showDelayTimer;
		}
		public void setShowStopTestButton(boolean showStopTestButton) {
			endTestButtonHidden = !showStopTestButton;
		}
		public void setShowTimeRemaining(boolean showTimeRemaining) {
			this.showTimeRemaining = showTimeRemaining;
		}
		public void setStartServiceName(String startServiceName) {
			this.startServiceName = startServiceName;
		}
		public void setStatusSignalDid(Integer statusSignalDid) {
			this.statusSignalDid = statusSignalDid;
		}
		public void setStopServiceName(String stopServiceName) {
			this.stopServiceName = stopServiceName;
		}
		public void setTimeRemaining(String timeRemaining) {
			this.timeRemaining = timeRemaining;
		}		
		public void setWarningString(String warningString) {
			this.warningString = warningString;
		}
	}

	private static final Logger					LOG										= org.apache.log4j.Logger.getLogger(UDSTestPanel.class);
	
	/**
	 * Initial parameter values keyed by parameter name. parse(SODXService) falls back to a
	 * parameter's default when the name is absent or maps to null.
	 */
	public Map<String, Object>					parameterValues						= new HashMap<String, Object>();
	private static final Messages				messages								= Messages.getMessages(Resources.class);

	private JLabel								sliderLabel;
	private JSlider								sliderTime;
	
	/**
	 * parse enables this button only when it could create a start service.
	 */
	private JButton								startButton								= new JButton(new AbstractAction("Begin Test") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The test starts off the event thread, so the delay countdown neither freezes
					// the window nor keeps End Test from interrupting it.
					new Thread("Begin Test") {
						@Override
						public void run() {
							startTest();
						}
					}.start();
				}
			});
		/**
		 * The signal currently watched, listened to and recorded. parse detaches it before
		 * choosing a new one.
		 */
		private SODXSSignal							statusSignal;
	/**
	 * Disabled by every parse, enabled when a test begins, and disabled again if the start request
	 * throws.
	 */
	private final JButton						endButton								= new JButton(new AbstractAction("End Test") {
				@Override
				public void actionPerformed(ActionEvent e) {
					stopTest();
				}
			});

	/**
	 * Shared with the table model; parse clears it and refills it from both services.
	 */
	private final List<SODXSParameter>			parameters								= new ArrayList<SODXSParameter>();
	private SODXSParameterTableModel				parameterTableModel					= new SODXSParameterTableModel(
																										parameters);
	/**
	 * Null when there is no engine or the engine lacks the feature. Most actions rely on it being
	 * set.
	 */
	private UDSModuleFeature					moduleFeature;
	private String								startServiceName;
	private String								stopServiceName;
	private Integer statusSignalDid;
	/**
	 * Both services are created in parse from the stored names, and each is null when its name or
	 * the feature is missing.
	 */
	private SODXService							startService;
	private SODXService							stopService;
	private JPanel								delayPanel;
	private JPanel								timeRemainingPanel;

	/**
	 * Holds minutes and seconds as "M:SS". The countdown timer rewrites it each second.
	 */
	private JTextField							timeRemainingField						= new JTextField(6);
	private Timer								countdownTimer;
	private JScrollPane							scrollPane;
	/**
	 * The text that resetTimeRemaining restores. It is updated by setTimeRemaining and by each
	 * edit that passes the focus-loss check.
	 */
	private String								defaultTimeRemaining;
	/**
	 * Null means startTest begins without asking for confirmation.
	 */
	private String								warningString;

	/**
	 * On each change, puts the signal's name, raw value and display value with its unit on the
	 * status bar. Nothing goes to the logger, because no throwable is passed.
	 */
	private IGlobal.Listener					signalListener							= new IGlobal.Listener() {
			@Override
			public void update(IGlobal global) {
				String	log;
				
				log = statusSignal.getName() + " raw: " + statusSignal.getValue() + " value: "
						+ GlobalRenderer.getDisplayStringWithUOM(statusSignal);
				
				log(log, null);
			}
		};

	/**
	 * Registers itself as a consumer before building the layout. No service exists until setEngine
	 * supplies a module and parse runs.
	 */
	public UDSTestPanel() {
		BlueConsumerManager.registerBlueConsumer(this);

		init();
	}

	@Override
	public Element<UDSTestPanel> getElement() {
		return new UDSTestPanelElement(this);
	}

	/**
	 * Looked up on every call, so each check sees the current permissions.
	 */
	private BlueAccess getPermissions() {
		return Blue.getInstance().getPermissions();
	}

	/**
	 * Returns the short names of the module's services, sorted alphabetically. Callers must ensure
	 * moduleFeature is not null; the menu that uses this only appears when it is set.
	 */
	private List<String> getServiceNames() {
		List<String>	list	= new ArrayList<String>();

		for (DODXService s : moduleFeature.getSODXModule().getDModule().getServices())
			list.add(s.getDIAGSERVICE().getSHORTNAME());
		
		Collections.sort(list);

		return list;
	}

	/**
	 * Creates the slider first if needed, so the label starts with the slider's current value.
	 */
	private JLabel getSliderLabelTime() {
		if (sliderLabel == null) {
			sliderLabel = new JLabel();
			sliderLabel.setText(Integer.toString(getSliderTime().getValue()));
		}
		return sliderLabel;
	}

	/**
	 * The delay runs from 0 to 15, with startTest taking one step per second. It starts at 0,
	 * which means no delay, with ticks every 5. The listener keeps the label in step with the
	 * value.
	 */
	private JSlider getSliderTime() {
		if (sliderTime == null) {
			sliderTime = new JSlider(JSlider.HORIZONTAL, 0, 15, 0);
			sliderTime.setMajorTickSpacing(5);
			sliderTime.setPaintTicks(true);
			sliderTime.setPaintLabels(true);

			sliderTime.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					getSliderLabelTime().setText(Integer.toString(getSliderTime().getValue()));
				}
			});
		}
		return sliderTime;
	}

	private Component getTimeRemainingPanel() {
		if (timeRemainingPanel == null) {
			timeRemainingPanel = new JPanel(new FlowLayout());

			timeRemainingPanel.add(new JLabel("Time Remaining:"));
			
			// Only users with the SOFTWARE engine level can type a duration. Others see the value
			// but cannot edit it.
			timeRemainingField.setEditable(isSOFTWARE());
			timeRemainingField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Accepts an optional "digits:" prefix followed by digits, so "2:05", ":30"
					// and "3" pass, while "2:" and "" fail. Failing text turns yellow and takes
					// the focus back. Passing text becomes the new reset value.
					if (!timeRemainingField.getText().matches("(\\d*:)?\\d+")) {
						timeRemainingField.setBackground(Color.YELLOW);
						timeRemainingField.requestFocus();
					} else {
						timeRemainingField.setBackground(SystemColor.text);
						defaultTimeRemaining = timeRemainingField.getText();
					}
				}
			});
			timeRemainingPanel.add(timeRemainingField);
			
			timeRemainingPanel.add(new JLabel("MM:SS"));
		}
		
		return timeRemainingPanel;
	}

	/**
	 * Stacks the parameter table, the delay row, the time-remaining row and the buttons from top
	 * to bottom.
	 */
	private void init() {	
		BoxLayout			mgr;
		SortedTable			table;
		JPanel				buttonPanel;
	
		mgr			= new BoxLayout(this, BoxLayout.Y_AXIS);
		
		setLayout(mgr);
		
		table = new SortedTable(UDSTestPanel.class.getName(), parameterTableModel);

		table.setToolTipColumn(-1);
		// Parameter cells are drawn and edited as globals, showing their display form.
		table.setDefaultRenderer(SODXSParameter.class, new GlobalRenderer(true));
		table.setDefaultEditor(SODXSParameter.class, new GlobalEditor());
		
		add(scrollPane = new JScrollPane(table));
		
		delayPanel	= new JPanel(new FlowLayout());
		delayPanel.add(new JLabel("Delay Time"));

		delayPanel.add(getSliderTime());
		delayPanel.add(getSliderLabelTime());

		add(delayPanel);

		add(getTimeRemainingPanel());

		buttonPanel = new JPanel();
		buttonPanel.add(startButton);
		buttonPanel.add(endButton);
		add(buttonPanel);

		// The javax.swing.Timer ticks every 1000 ms on the event thread. Each tick reparses the
		// field rather than keeping its own count, so a manual edit takes effect on the next tick.
		// For example, "1:00" becomes 60, then 59, and is written back as "0:59".
		countdownTimer	= new Timer(1000, null);
		countdownTimer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				long	timeRemainingSeconds;
				
				String[]	parts	= timeRemainingField.getText().split(":");

				timeRemainingSeconds	= 0;

				if (parts.length > 0) {
					try {
						// "M:SS" gives M*60+SS, e.g. "2:05" is 125 seconds, and ":30" is 30. A bare
						// number is taken as minutes, so "3" is 180 seconds. Anything unparsable
						// leaves the count at zero, which ends the countdown on this tick.
						timeRemainingSeconds	= (parts[0].isEmpty() ? 0 : Long.parseLong(parts[0]))*60 + (parts.length > 1 ? Long.parseLong(parts[1]) : 0);
					} catch (NumberFormatException ex) {
						//	unparsable text counts as zero
					}
				}
				
				// Seconds are written back without zero padding: "1:05" is 65, drops to 64, and
				// shows as "1:4", which still reparses to 64.
				timeRemainingSeconds--;
				
				// At "0:01" the count drops to 0, so the timer stops and the default text returns.
				// The stop service is sent only when the End Test button is visible.
				if (timeRemainingSeconds <= 0) {
					resetTimeRemaining();

					if (isShowEndTestButton())
						stopTest();
				} else
					timeRemainingField.setText((timeRemainingSeconds/60) + ":" + (timeRemainingSeconds%60));
			}
		});
		
		// The permission is checked once when the panel is built. A later change of access level
		// does not add or remove the menu.
		if (isSOFTWARE()) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The menu opens only on a right click and only once a module feature is
					// known.
					if (SwingUtilities.isRightMouseButton(e) && moduleFeature != null) {
						
						JPopupMenu	menu	= new JPopupMenu();

						// Opens a non-modal list of the module's services. Choosing one stores the
						// name and reparses, which rebuilds the table and the button states.
						JMenuItem	startMenu		= new JMenuItem(new AbstractAction("Select Start Service...") {
							
							@Override
							public void actionPerformed(ActionEvent e) {
								JDialog	d	= new JDialog(SwingUtilities.getWindowAncestor(UDSTestPanel.this), "Select Start Service");
								
								d.setContentPane(new Selection(getServiceNames(), new Selection.SelectionListener() {
									@Override
									public void onSelect(String str) {
										startServiceName	= str;
										
										parse();
										
										d.setVisible(false);
									}
								}));
								
								d.setSize(200, 400);
								d.setVisible(true);
							}
						});
						
						menu.add(startMenu);
						
						JMenuItem	stopMenu		= new JMenuItem(new AbstractAction("Select Stop Service...") {
							
							@Override
							public void actionPerformed(ActionEvent e) {
								JDialog	d	= new JDialog(SwingUtilities.getWindowAncestor(UDSTestPanel.this), "Select Stop Service");
								
								d.setContentPane(new Selection(getServiceNames(), new Selection.SelectionListener() {
									@Override
									public void onSelect(String str) {
										stopServiceName	= str;
										
										parse();
										
										d.setVisible(false);
									}
								}));
								
								d.setSize(200, 400);
								d.setVisible(true);
							}
						});
						
						menu.add(stopMenu);
						
						JMenuItem	monitorMenu	= new JMenuItem(new AbstractAction("Select Status Signal...") {
							
							@Override
							public void actionPerformed(ActionEvent e) {
								JDialog	d	= new JDialog(SwingUtilities.getWindowAncestor(UDSTestPanel.this), "Select Status Signal");
								
								// Signals are sorted by name, but the list shows each signal's
								// parameter short name. The chosen name's position in that list
								// maps back to the signal at the same index. With duplicate short
								// names, indexOf picks the first match.
								final List<SODXSSignal>	signals		= new ArrayList<SODXSSignal>(moduleFeature.getSignals());
									
								Collections.sort(signals, new Comparator() {
									public int compareSignals(SODXSSignal o1, SODXSSignal o2) {
										return o1.getName().compareTo(o2.getName());
									}
									@Override
									public int compare(Object o, Object o1) {
										return compareSignals((SODXSSignal)o, (SODXSSignal)o1);
									}
								});
								
								final List<String>	names	= new ArrayList<String>();
									
								for (SODXSSignal n : signals) {
									names.add(n.getDParameter().getShortName());
								}
								
								d.setContentPane(new Selection(names, new Selection.SelectionListener() {
									@Override
									public void onSelect(String str) {
										statusSignalDid	= signals.get(names.indexOf(str)).getDid();
										
										getValue(str);
										
										parse();
										
										d.setVisible(false);
									}
								}));
								
								d.pack();
								d.setVisible(true);
							}
						});
						
						menu.add(monitorMenu);
						
						JCheckBoxMenuItem	showTimeRemainingMenu	= new JCheckBoxMenuItem("Show Time Remaining");
						// The model reads and writes the panel's own visibility, so the check mark
						// always reflects the current state.
						showTimeRemainingMenu.setModel(new JToggleButton.ToggleButtonModel() {
							@Override
							public boolean isSelected() {
								return isShowTimeRemaining();
							}
							@Override
							public void setSelected(boolean b) {
								showTimeRemaining(b);
							}
						});
						menu.add(showTimeRemainingMenu);
						
						JCheckBoxMenuItem	showDelayTimeMenuItem	= new JCheckBoxMenuItem("Show Delay Time");
						showDelayTimeMenuItem.setModel(new JToggleButton.ToggleButtonModel() {
							@Override
							public boolean isSelected() {
								return isShowDelayTimer();
							}
							@Override
							public void setSelected(boolean b) {
								showDelayTime(b);
							}
						});
						menu.add(showDelayTimeMenuItem);
						menu.add(showTimeRemainingMenu);
						
						JCheckBoxMenuItem	showEndTestButtonMenuItem	= new JCheckBoxMenuItem("Show End Test Button");
						showEndTestButtonMenuItem.setModel(new JToggleButton.ToggleButtonModel() {
							@Override
							public boolean isSelected() {
								return isShowEndTestButton();
							}
							@Override
							public void setSelected(boolean b) {
								showEndTestButton(b);
							}
						});
						menu.add(showEndTestButtonMenuItem);
						
						JCheckBoxMenuItem	warningMenu	= new JCheckBoxMenuItem("Warning Message...");
						// Checked while a warning is set. Either toggle opens an input dialog
						// prefilled with the current text. Blank text or Cancel (a null result)
						// clears the warning, and other text is stored trimmed.
						warningMenu.setModel(new JToggleButton.ToggleButtonModel() {
							@Override
							public boolean isSelected() {
								return warningString != null;
							}
							@Override
							public void setSelected(boolean b) {
								String	w	= JOptionPane.showInputDialog(UDSTestPanel.this, "Warning to show, or blank for no warning.", warningString);
		
								warningString	= w == null || w.trim().isEmpty() ? null : w.trim();
							}
						});
						menu.add(warningMenu);
						
						// The enabled state is fixed when the menu is built, since a new menu is
						// made for each click.
						menu.add(new JMenuItem(new AbstractAction("Remap Selection...") {
							{
								// The dialog lists the start service's parameters, so it needs one.
								setEnabled(startService != null);
							}
							@Override
							public void actionPerformed(ActionEvent e) {
								showRemapSelectionDialog();
							}
						}));
						
						menu.show(UDSTestPanel.this, e.getX(), e.getY());
					}
					
					super.mouseClicked(e);
				}
			});
		}
	}

	/**
	 * The visibility of the delay row is itself the setting: the element saves it, and startTest
	 * reads it.
	 */
	public boolean isShowDelayTimer() {
		return delayPanel.isVisible();
	}

	private boolean isShowEndTestButton() {
		return endButton.isVisible();
	}
	
	public boolean isShowTimeRemaining() {
		return timeRemainingPanel.isVisible();
	}
	
	private boolean isSOFTWARE() {
		return getPermissions().hasLevel(AccessLevels.SOFTWARE.getLevel(), Access.Family.ENGINE);
	}
	
	/**
	 * Writes to the logger only when a throwable is given, but always updates the status bar.
	 */
	private void log(String log, Throwable t) {
		if (t != null)
			LOG.warn(log,t);
		
		Blue.getInstance().setStatusBarText(log);
	}	

	/**
	 * Order matters here. It clears the list, then appends start and stop parameters, then sets
	 * the buttons, shows the table only if it has rows, notifies the model, and finally moves the
	 * status-signal hookup. The old signal is unwatched and unrecorded before the new one is set
	 * up, so a reparse doesn't leave both attached.
	 */
	private void parse() {
		parameters.clear();

		if (moduleFeature != null && startServiceName != null) {
			startService = moduleFeature.createService(startServiceName);

			parse(startService);
		} else
			startService	= null;
		
		startButton.setEnabled(startService != null);

		if (moduleFeature != null && stopServiceName != null) {
			stopService	= moduleFeature.createService(stopServiceName);

			parse(stopService);
		} else
			stopService	= null;
		
		if (isSOFTWARE()) {
			endButton.setToolTipText(stopServiceName);
		}

		// Disabled after every reparse, including one made while a test is running.
		endButton.setEnabled(false);

		if (scrollPane != null) {
			scrollPane.setVisible(parameters.size() > 0);

			invalidate();
			doLayout();
		}

		parameterTableModel.fireTableDataChanged();
		
		if (statusSignal != null) {
			statusSignal.setWatched(this, false);
			SSignalRecorder.getInstance().removeRecordingGlobal(statusSignal);
			statusSignal.removeChangeListener(signalListener);
		}
		
		// When the DID is not in the module, the status bar says so and no signal is attached.
		if (moduleFeature != null && statusSignalDid != null) {
			statusSignal	= moduleFeature.getSignalByDid(statusSignalDid);
			
			if (statusSignal == null)
				log("DID " + statusSignalDid + " not found.  Test status will not be recorded.", null);
			else {
				statusSignal.addChangeListener(signalListener);

				statusSignal.refresh();
				
				statusSignal.setWatched(this, true);
				
				SSignalRecorder.getInstance().addRecordingGlobal(statusSignal);
			}
		}

		if (isSOFTWARE()) {
			startButton.setToolTipText(startServiceName + " status:" + (statusSignal == null ? null : statusSignal.getName()));
		}
	}

	/**
	 * Appends one editable parameter for each request parameter of the given service, passing in
	 * any remapping saved under the parameter's name. Because start and stop parameters share one
	 * list and one value map, two parameters with the same name both start from the same saved
	 * value.
	 */
	private void parse(SODXService service) {
		for (SODXParameter p : service.getRequest().getParameters()) {
			SODXSParameter	odxp;	

			odxp	= new SODXSParameter(moduleFeature, p.getParameter().getName(), null, service, remappings.getK(p.getParameter().getName()));

			Object aValue = parameterValues.get(odxp.getName());
			if (aValue == null) {
				aValue = odxp.getDefaultValue();
			}

			odxp.setValue(aValue);

			// Constant parameters are skipped. Others are shown when they have no access level or
			// when it does not exceed the user's engine level.
			if (!p.getParameter().getEnhanced().isConstant()) {
				if (p.getParameter().getAccessLevel() == null
						|| p.getParameter().getAccessLevel().getLevel() <= getPermissions().getLevel(
								Access.Family.ENGINE))
					parameters.add(odxp);
			}
		}
	}
	
	/**
	 * Called from the timer tick, from stopTest, and from the start failure path on the submit
	 * thread.
	 */
	private void resetTimeRemaining() {
		countdownTimer.stop();
		timeRemainingField.setText(defaultTimeRemaining);
	}

	/**
	 * May be called from any thread. Parsing is deferred to the event thread with invokeLater,
	 * because it touches Swing components.
	 */
	@Override
	public void setEngine(SEngine engine) {
		moduleFeature = engine == null ? null : engine.getFeature(UDSModuleFeature.class);
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				parse();
			}
		});
	}
	
	/**
	 * Only detaches the change listener; the signal stays watched and recorded until the next
	 * parse.
	 */
	@Override
	public void setSession(SFSession session) {
		if (statusSignal != null)
			statusSignal.removeChangeListener(signalListener);
	}
	
	public void setTimeRemaining(String timeRemaining) {
		this.timeRemainingField.setText(timeRemaining);
		this.defaultTimeRemaining	= timeRemaining;
	}

	private void showDelayTime(boolean selected) {
		delayPanel.setVisible(selected);
	}

	private void showEndTestButton(boolean b) {
		endButton.setVisible(b);
	}

	private void showTimeRemaining(boolean selected) {
		getTimeRemainingPanel().setVisible(selected);
	}

	/**
	 * Runs on the Begin Test thread, not the event thread. End Test is enabled before the delay
	 * starts, so it can cancel the delay.
	 */
	public void startTest() {
		if (warningString != null) {
			int	answer	= SafeOptionPane.showOptionDialog(this, warningString, "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[] {"Begin Test", "Cancel Test"}, null);
			
			// Index 0 is "Begin Test". "Cancel Test", or closing the dialog (-1), does not begin.
			if (0 != answer)
				return;
		}
		
		endButton.setEnabled(true);

		// For example, with the slider at 3: after each one-second sleep the value is still
		// unchanged, so it drops to 2, 1 and then 0, and the test starts about 3 s after the
		// click. If stopTest sets the slider to 0 during a sleep, the value no longer matches and
		// the method returns without sending the start request. An interrupt prints the trace and
		// falls through to start the test.
		if (isShowDelayTimer() && getSliderTime().getValue() > 0) {
			log("Counting down delay timer", null); 
			
			try {
				int		time;

				// The delay loop sleeps on the calling thread, which the button starts off the
				// event thread. Each pass drops the slider by one second.
				while ((time = getSliderTime().getValue()) > 0) {
					Thread.sleep(1000);
					
					if (time != getSliderTime().getValue())
						return;
					
					getSliderTime().setValue(--time);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (isShowTimeRemaining())
			countdownTimer.start();

		// Relies on moduleFeature and startService being set. The button is enabled only when
		// parse created a start service.
		moduleFeature.getSODXModule().submit(new Runnable() {

			@Override
			public void run() {
				log("Starting test " + startService.getDODXService().getName(), null); 

				try {
					moduleFeature.startProgrammingMode();

					SODXMessage m = startService.execute();

					// A null message or a non-positive response shows the service's error string.
					// The cast assumes the wrapped message is a DODXResponse.
					if (m != null && ((DODXResponse) m.getMessage()).isPositive()) {
						log("Started test " + startService.getDODXService().getName(), null); 
					} else {
						SafeOptionPane.showMessageDialog(UDSTestPanel.this, startService.getErrorString(),
								"Error", JOptionPane.ERROR_MESSAGE, null);
					}
				} catch (Throwable t) {
					log("Test failed to start: " + t.getMessage(), t);
					
					// Resets only when the field itself reports visible, then disables End Test,
					// since no test is running.
					if (timeRemainingField.isVisible())
						resetTimeRemaining();

					endButton.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Setting the slider to 0 ends any delay loop in startTest, which checks for a change after
	 * each sleep.
	 */
	public void stopTest() {
		getSliderTime().setValue(0);

		// With no stop service configured there is no request to send; the countdown and the
		// timer are still ended.
		if (stopService != null) {
			log("Stopping test " + stopService.getDODXService().getName(), null); 

			moduleFeature.getSODXModule().submit(new Runnable() {
				@Override
				public void run() {
					try {
						moduleFeature.startProgrammingMode();

						SODXMessage m = stopService.execute();

						if (m == null || !((DODXResponse) m.getMessage()).isPositive()) {
							SafeOptionPane.showMessageDialog(UDSTestPanel.this, stopService.getErrorString(),
									"Error", JOptionPane.ERROR_MESSAGE, null);
						}

						// Logged even after an error dialog, as long as execute did not throw.
						log("Stopped test " + stopService.getDODXService().getName(), null); 
					} catch (Throwable t) {
						log("Test failed to stop: " + t.getMessage(), t);
					}
				}
			});
		}
		
		try {
			resetTimeRemaining();
		} catch (Throwable t) {
			log("Test failed reset timer: " + t.getMessage(), t);
		}
	}
	
	/**
	 * The dialog is modal, so setVisible blocks until Close. The parse afterwards rebuilds the
	 * parameters so they pick up the edited remappings.
	 */
	private void showRemapSelectionDialog() {
		JDialog		dialog	= new JDialog(SwingUtilities.getWindowAncestor(this), "Selection Mapping");
		JPanel		panel;

		dialog.setModal(true);
				
		panel	= new JPanel();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// The remap dialog lists only start service parameters; its menu item is enabled only
		// with a start service.
		final List<SODXParameter>	parameters			= startService.getRequest().getParameters();
		
		final DefaultTableModel		parameterModel		= new DefaultTableModel(new String[] { "parameter" }, 0);
		
		for (SODXParameter p : parameters) {
			// Only parameters whose validators offer a fixed set of values can be remapped.
			if (p.getParameter().getEnhanced().getValidators() != null)	//	only for validators which provide selection
				parameterModel.addRow(new Object[] { p.getParameter().getName() });
		}
		
		final SortedTable	parameterTable	= new SortedTable(
				UDSTestPanel.class.getName() + ".remap", parameterModel);

		panel.add(new JScrollPane(parameterTable));

		final DefaultTableModel	valueModel		= new DefaultTableModel(new String[] { "Raw", "Display" }, 0) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return column == 1;
				}
				
				@Override
				public void setValueAt(Object aValue, int row, int column) {
					// Edits to the Display column are stored under the selected parameter's name,
					// keyed by the raw value in the Raw column of the same row. The selection
					// listener has already created that parameter's map, so getK finds it.
					if (column == 1) {
						String	parameterName	= (String)parameterTable.getValueAt(parameterTable.getSelectedRow(),  0);
						
						MapK<Long,String>	descriptions	= remappings.getK(parameterName);
						
						Long key			= (Long)getValueAt(row,  0);
						String description	= (String)aValue;
						
						descriptions.put(key, description);
					}

					super.setValueAt(aValue, row, column);
				}
				
				@Override
				public Class<?> getColumnClass(int columnIndex) {
					return columnIndex == 0 ? Long.class : String.class;
				}
			};
				
		parameterTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting())
					return;

				// Clears the value table on every settled selection change, so an empty selection
				// shows no rows.
				valueModel.setRowCount(0);
				
				if (parameterTable.getSelectedRow() >= 0) {
					SODXParameter	param	= null;
					
					String	name	= (String)parameterModel.getValueAt(parameterTable.convertRowIndexToModel(parameterTable.getSelectedRow()), 0);
					
					for (SODXParameter p : parameters) {
						if (p.getParameter().getName().equals(name)) {
							param = p;
							break;
						}
					}

					MapK<Long,String>	descriptions	= remappings.getK(name);
					
					// Creates the parameter's map on first selection, so later edits in the
					// Display column have a map to write into.
					if (descriptions == null) {
						descriptions	= new HashMapK<Long, String>();
						remappings.put(name, descriptions);
					}
					
					for (IValidator<Long, String> v : param.getParameter().getEnhanced().getValidators()) {
						String	description	= descriptions == null ? null : descriptions.getK(v.getDefaultValue());
						
						if (description == null)
							description	= v.rawToDisplay(v.getDefaultValue());

						// Each row shows a validator's default raw value, with the saved remapped
						// text if there is one, otherwise the validator's own display text.
						valueModel.addRow(new Object[] { v.getDefaultValue(), description });
					}
				}
			}
		});
				
		panel.add(new JScrollPane(new SortedTable(UDSTestPanel.class.getName() + ".value", valueModel)));

		
		panel.add(new JButton(new AbstractAction("Close") {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		}));
		
		dialog.setSize(400, 400);
		dialog.setContentPane(panel);
		dialog.setVisible(true);
		
		parse();
	}
}
