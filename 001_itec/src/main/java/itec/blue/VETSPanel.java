package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.util.Messages;
import itec.v.GlobalRenderer;
import itec.v.RangeValidator;
import itec.v.ValueInfo;
import itec.v.data.BlueData;
import itec.v.elec.SGlobalConstant;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.ResetVETSFeature;
import itec.v.elec.engine.feature.VETSFeature;
import itec.v.elec.engine.nav.j1939.IJ1939Engine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

/**
 * Panel to display VETS.
 */
public class VETSPanel extends JPanel implements SEngineConsumer {
	/** Logger */
	private static final Logger logger = Logger.getLogger(VETSPanel.class);

	/** Messages */
	private static final Messages messages = Messages
		.getMessages(Resources.class);

	/** Panel that holds the reset button */
	private JPanel buttonPanel;

	/** Reset Button */
	private JButton resetButton;

	/** Default constructor */
	public VETSPanel() {
		// The panel starts empty and is filled only once the consumer manager supplies an engine
		// through setEngine.
		super(new BorderLayout());
		BlueConsumerManager.registerBlueConsumer(this);
	}

	/**
	 * Panel for VETS values
	 */
	public static class InnerPanel extends JPanel implements SEngineConsumer {

		/** Serial version */
		private static final long serialVersionUID = 1L;

		/** Current SEngine */
		private SEngine engine;

		/** Default constructor */
		public InnerPanel() {
			super();
			initialize();
			BlueConsumerManager.registerBlueConsumer(this);
		}

		/**
		 * Initializes this panel
		 */
		private void initialize() {
			setSize(getPreferredSize());
			setLayout(new GridBagLayout());
		}

		/**
		 * Listener to change VETS based on changes to SParameters.
		 */
		private final SEngine.Listener listener =
			new SEngine.Listener() {

				// We don't care about the following events:
				public void stateRefreshed() {
					// do nothing
				}

				public void cancelingEngineTest(boolean beginningCancel) {
					// do nothing
				}

				public void parameterRemoved(SParameter disabled) {
					// do nothing
				}

				public void updateFaults(Collection<? extends SFault> faults) {
					update();
				}
			};

		/*
		 * (non-Javadoc)
		 * 
		 * @see itec.blue.SEngineConsumer#setEngine(itec.v.elec.engine.SEngine)
		 */
		@Override
		public void setEngine(SEngine e) {
			// The listener moves from the old engine to the new one, so events from a replaced
			// engine no longer trigger a rebuild of this panel.
			if (engine != null)
				engine.removeListener(listener);
			engine = e;
			if (engine != null)
				engine.addListener(listener);
			// This rebuilds at once rather than waiting for the first fault event, so a null
			// engine clears the panel right away.
			update();
		}

		/** Updates the VETS fields. */
		private synchronized void update() {
			// The grid is cleared and rebuilt on every update, so the rows never pile up across
			// repeated fault events.
			removeAll();
			VETSFeature e =
				engine == null ? null : engine
					.getFeature(VETSFeature.class);
			if (e != null) {
				// The count only goes up when the engine has a VETS feature, so oneUpdate keeps
				// waiting while the feature is absent.
				updateCount++;
				// Wake up anyone waiting in oneUpdate()
				notifyAll();
				updateVETSBB(e);
			}
			// Revalidate and repaint run even when no feature was found, so an emptied panel is
			// redrawn as blank.
			revalidate();
			repaint();
		}

		/**
		 * Update VETS to display the values in the VETS BB.
		 * 
		 * @param feature
		 *            The feature to get VETS values from
		 */
		private void updateVETSBB(VETSFeature feature) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.weightx = 0;
			// The heading shows the VIN and the moment the panel was built, formatted with the
			// localized date pattern; it does not change until the next rebuild.
			JLabel label =
				new JLabel(messages.msg("VETSPanel.0") + engine.getVin()
					+ messages.msg("VETSPanel.1")
					+ new SimpleDateFormat(messages.msg("Global.DT_FORMAT")).format(new Date()));
			label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			label.setFont(getFont().deriveFont(18f));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			add(label, gbc);
			// Only the heading keeps the default fill; every row added after this point stretches
			// across the full width.
			gbc.fill = GridBagConstraints.HORIZONTAL;
			// With RELATIVE as gridy, each add lands on the next row down in column 0, so the
			// order of the add calls below sets the order on screen.
			gbc.gridy = GridBagConstraints.RELATIVE;
			String decel =
				GlobalRenderer
					.getDisplayStringWithUOM(feature
						.findSParameter(0x59, 0x05));
			String speed1 =
				GlobalRenderer
					.getDisplayStringWithUOM(feature
						.findSParameter(0x4d, 0x17));
			String speed2 =
				GlobalRenderer
					.getDisplayStringWithUOM(feature
						.findSParameter(0x4d, 0x18));
			// Engine speed and oil temperature come from fixed constants, not from live
			// parameters, so these two rows show the same figure on every rebuild.
			String engineSpeed =
				GlobalRenderer
					.getDisplayStringWithUOM(makeConstantGlobal("Speed", "RPM",
						2350, IValueInfo.ValueType.U32));
			String cooleanTemp =
				GlobalRenderer
					.getDisplayStringWithUOM(feature
						.findSParameter(0x4d, 0x01)); // coolant temp
			String oilTemp =
				GlobalRenderer
					.getDisplayStringWithUOM(makeConstantGlobal("Oil Temp", "C",
						0x7F, IValueInfo.ValueType.U32));

			// Each row passes two VETS types from the same group and code: the first for the value
			// and the second for the matching event.
			add(new VETSI783Field(messages.msg("VETSPanel.3",
				decel), feature.getVETSType(0x19, 0x712, 0), feature
				.getVETSType(0x19, 0x712, 0x0f)), gbc);
			add(new VETSI783Field(messages.msg("VETSPanel.4a",
				speed1), feature.getVETSType(0x19, 0xA1C, 0), feature
				.getVETSType(0x19, 0xA1C, 0x0f)), gbc);
			add(new VETSI783Field(messages.msg("VETSPanel.5a",
				speed2), feature.getVETSType(0x19, 0xA1D, 0), feature
				.getVETSType(0x19, 0xA1D, 0x0f)), gbc);
			add(new VETSI783Field(messages.msg("VETSPanel.6",
				engineSpeed), feature.getVETSType(0x19, 0xBE, 0xB), feature
				.getVETSType(0x19, 0xBE, 0x0f)), gbc);
			add(new VETSI783Field(messages.msg("VETSPanel.7",
				cooleanTemp), feature.getVETSType(0x19, 0x6E, 0x0B), feature
				.getVETSType(0x19, 0x6E, 0x0f)), gbc);
			add(new VETSI783Field(messages.msg("VETSPanel.8",
				oilTemp), feature.getVETSType(0x19, 0xAF, 0xB), feature
				.getVETSType(0x19, 0xAF, 0x0f)), gbc);
			// This last row has no value text and uses a different second subcode from the rows
			// above.
			add(new VETSI783Field(messages.msg("VETSPanel.9"), feature
				.getVETSType(0x19, 0x64, 0xB), feature.getVETSType(0x19, 0x64,
				0x11)), gbc);
		};

		/**
		 * Creates a global that is set to the unit and value.
		 * 
		 * @param name
		 *            The name of the global
		 * @param dispUnit
		 *            The name of the unit for the global
		 * @param value
		 *            The value to set for the global
		 * @param valueType
		 *            The value type for the global
		 * @return The global of the name, unit and value
		 */
		public static SGlobal makeConstantGlobal(String name, String dispUnit,
			double value, IValueInfo.ValueType valueType) {

			// This builds a display-only global whose raw and display units are the same, with a
			// resolution of 10^0 = 1 and no offset, so the value is shown just as it was passed
			// in.
			ValueInfo vi = new ValueInfo();
			RangeValidator rv = new RangeValidator();
			// The accepted range runs from 0 up to 0xfffffff, and both constant values used above
			// fall inside it.
			rv.setMax(0xfffffff);
			rv.setMin(0);
			rv.setOffset(0);

			// Get designated units
			IUnit unit = BlueData.findUnit(dispUnit);

			rv.setDisplayUnit(unit);
			rv.setRawUnit(unit);
			rv.setResolution(Math.pow(10, 0));
			rv.setRoundingMagnitude(0);
			vi.setValidator(rv);

			vi.setConfigType(valueType);
			UnitValue val = new UnitValue(value, vi.getDisplayUnit());
			// The fixed id of -99 is shared by every constant made here.
			return new SGlobalConstant(-99, name, "", vi, val);
		}

		/** Number of updates */
		private int updateCount = 0;

		/**
		 * Creates a report of the rows in the panel
		 * 
		 * @param bw
		 *            Write to this buffered writer
		 * @throws IOException
		 *             If a problem writing to the file
		 */
		public void textReport(BufferedWriter bw) throws IOException {
			// The report reads the events from the feature rather than from the labels on screen,
			// so it lists every VETS type, including those the panel does not show.
			VETSFeature vetsEngine = engine.getFeature(VETSFeature.class);
			if (vetsEngine != null) {
				final String tab = "\t";
				final String nl = "\n";
				for (VETSFeature.VETSType t : vetsEngine.getVETSTypes()) {
					bw.append(t.getName()).append(nl);
					List<VETSFeature.VETSResult> vehicleEvents = vetsEngine
						.getVehicleEvents(t);
					// A type that has no events still gets its name line, followed by one tabbed
					// "no events" line.
					if (vehicleEvents.size() == 0) {
						bw.append(tab).append(
							messages.msg("VETSPanel.NoEvents")).append(nl);
					}
					else {
						for (VETSFeature.VETSResult r : vehicleEvents) {
							// Each event line has the form tab, data1, tab, data2, tab, time, with
							// data2 turned into text through String.valueOf.
							bw.append(tab).append(r.getData1()).append(tab)
								.append(String.valueOf(r.getData2())).append(
									tab).append(r.getTime()).append(nl);
						}
					}
				}
			}
		}

		/**
		 * Wait for an update to happen. Do nothing if it doesn't happen in 30
		 * seconds.
		 */
		public synchronized void oneUpdate() {
			// The deadline is fixed when the call begins, so repeated wake-ups never stretch the
			// total wait beyond 30 seconds.
			long end = System.currentTimeMillis() + 30000;
			// The loop checks the count again after every wake-up, so a notify that arrives before
			// any update has run does not end the wait early.
			while (updateCount < 1 && end > System.currentTimeMillis()) {
				try {
					// The remaining time is worked out again on each pass; since the loop has just
					// checked it, the value stays positive and wait(0), which would never time
					// out, is not reached.
					wait(end - System.currentTimeMillis());
				}
				catch (InterruptedException e) {
					// An interrupt is logged and the loop goes on, so the call still waits out the
					// count or the deadline.
					logger.warn("Failed to get oneUpdate.", e);
				}
			}
			// After this call the panel no longer follows fault events from this engine.
			engine.removeListener(listener);
		}

	}

	/** The reset action */
	private static AbstractAction resetAction = null;

	/**
	 * Returns the reset action, creating it if it doesn't already exist.
	 * 
	 * @param window
	 *            The frame for this action, used for the reset confirmation
	 *            dialog
	 * @return The reset action, creating it if it doesn't already exist
	 */
	public static Action getVETSResetAction(final Window window) {
		// A single action is shared across all callers, so the window captured on the first call
		// is the one every later confirmation dialog uses.
		if (resetAction == null) {
			class ResetAction extends AbstractAction
				implements
				SEngineConsumer {
				/** ResetVETSFeature */
				private ResetVETSFeature resetFeature;

				ResetAction(String name) {
					super(name);
					BlueConsumerManager.registerBlueConsumer(this);
				}

				public void actionPerformed(ActionEvent e) {
					// The action is disabled for the whole confirm-and-reset round, which blocks a
					// second reset from starting while one is still running.
					setEnabled(false);
					// The dialogs and the reset call run on their own thread instead of inside the
					// event handler.
					new Thread() {
						public void run() {
							try {
								// Zero is JOptionPane.YES_OPTION, so closing the dialog or
								// choosing No leaves the events alone.
								if (0 == JOptionPane
									.showConfirmDialog(window, messages
										.msg("VETSPanel.10"), messages
										.msg("VETSPanel.11"),
										JOptionPane.YES_NO_OPTION)) {
									ResetVETSFeature feature = resetFeature;
									if (feature != null && feature.resetVehicleEvents()) {
										JOptionPane
											.showMessageDialog(
												window,
												messages
													.msg("VETSPanel.12"),
												messages
													.msg("VETSPanel.13"),
												JOptionPane.INFORMATION_MESSAGE);
									}
									else {
										JOptionPane
											.showMessageDialog(
												window,
												messages
													.msg("VETSPanel.14"),
												messages
													.msg("VETSPanel.15"),
												JOptionPane.WARNING_MESSAGE);
									}
								}
							}
							finally {
								// The action is enabled again even if the reset throws, as long
								// as the current engine still offers a reset feature.
								setEnabled(resetFeature != null);
							}
						}
					}.start();
				}

				public void setEngine(SEngine e) {
					// The action can only be used while the current engine offers a reset feature;
					// any other engine clears the feature and disables it.
					if (e != null
						&& e.getFeature(ResetVETSFeature.class) != null) {
						resetFeature =
							e.getFeature(ResetVETSFeature.class);
						setEnabled(true);
					}
					else {
						resetFeature = null;
						setEnabled(false);
					}
				}
			}
			resetAction = new ResetAction(messages.msg("VETSPanel.reset"));
		}
		return resetAction;
	}

	/**
	 * Creates the button panel and adds the reset button to it
	 * 
	 * @return The button panel, creating it if it hasn't already been created
	 */
	public JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			// The button panel and button are made only once; later calls return the same panel
			// with its existing button.
			resetButton =
				new JButton(getVETSResetAction(SwingUtilities
					.getWindowAncestor(this)));
			buttonPanel.add(resetButton);
		}
		return buttonPanel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see itec.blue.SEngineConsumer#setEngine(itec.v.elec.engine.SEngine)
	 */
	public void setEngine(SEngine e) {
		removeAll();
		// The scrolling value panel is shown only for a J1939 engine that has a VETS feature;
		// every other case gets a large text label instead.
		if (e == null || !(e instanceof IJ1939Engine)
			|| e.getFeature(VETSFeature.class) == null) {
			String t;
			if (e == null) {
				t = messages.msg("VETSPanel.4");
			}
			else {
				// An engine with no data engine is identified by its ECM serial number in place of
				// a description.
				t =
					messages.msg("VETSPanel.5", e.getDataEngine() == null
						? e.getECMSerialNumber()
						: e.getDataEngine().getDescription());
			}
			JLabel label = new JLabel(t);
			// The font for the message is three times the label's default size.
			label.setFont(label.getFont().deriveFont(
				label.getFont().getSize() * 3f));
			add(label, BorderLayout.CENTER);
		}
		else {
			// Each engine change makes a fresh InnerPanel, which registers itself as a consumer on
			// its own.
			JScrollPane sp = new JScrollPane(new InnerPanel());
			sp.getVerticalScrollBar().setUnitIncrement(10);
			add(sp, BorderLayout.CENTER);
		}
		// The reset button appears whenever the engine offers a reset feature, even when the VETS
		// values cannot be shown.
		if (e != null && e.getFeature(ResetVETSFeature.class) != null) {
			add(getButtonPanel(), BorderLayout.SOUTH);
		}
		revalidate();
		repaint();
	}

	/**
	 * Creates a border for a component in the VETSPanel
	 * 
	 * @return The border
	 */
	public static Border createBorder() {
		return BorderFactory.createEmptyBorder(5, 5, 5, 5);
	}

}
