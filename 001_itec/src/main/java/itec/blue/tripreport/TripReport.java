/*
 * Shows a trip report for the current engine and provides one shared action that resets the
 * engine's trip accumulators. TripReport.setEngine picks its content: a detecting message when
 * there is no engine, an InnerPanel in a scroll pane when the accumulator feature has an activity
 * report, otherwise a not-supported message, plus the reset button whenever the accumulator
 * feature exists. InnerPanel lays out two columns of SubPanels built from the engine's trip report
 * and total trip report features. The reset action runs on its own thread as staged steps:
 * confirm, request the reset, wait through key-off and key-on by watching bus traffic from the
 * engine's address, wait for an engine, then test and program the reset.
 */
package itec.blue.tripreport;

import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.util.SubProgressListener;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IMeasure;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.blue.Blue;
import itec.blue.BlueConsumerManager;
import itec.blue.SEngineConsumer;
import itec.blue.SSignalRecorder;
import itec.swing.BlueProgressListenerMonitor;
import itec.swing.IPanel;
import itec.util.Messages;
import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.TotalTripReportFeature;
import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.feature.TripReportFeature;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.nav.ITorrizaParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TripReport extends IPanel implements SEngineConsumer
{
	private final static Messages messages = Messages.getMessages(Resources.class);

	static String reportTitle = messages.msg( "TripReport.0");
	public static final String milesUnit = "miles";
	public static final String gallonUnit = "gal";
	public static final String secondUnit = "s";
	public static final String hourUnit = "hr";

	private JPanel buttonPanel;
	private JButton resetButton;
	private InnerPanel innerPanel;

	public static class Field {
		public final String label;
		public final String unit;
		private final JLabel valueLabel;

		/**
		 * An absent unit becomes an empty string; otherwise the unit is shown in the display form
		 * for the current unit system.
		 */
		public Field(String label, String value, IUnit unit) {
			this.label = label;
			this.unit = unit==null?"":unit.getDisplayUnit(Blue.getInstance().getUOMSystem()).format();
			this.valueLabel = new JLabel(value==null?"":value);
		}

		protected boolean isMetric() {
			return Blue.getInstance().getUOMSystem().equals(IMeasure.System.METRIC);
		}
		/**
		 * Exact, case-sensitive match: "miles" gives "km", "gal" gives "L", and anything else is
		 * returned unchanged.
		 */
		protected String getMetricFor(String usUnit) {
			if (usUnit.equals(milesUnit))
				return "km";
			if (usUnit.equals(gallonUnit))
				return "L";
			return usUnit;
		}
		
		public JLabel getValue() {
			return valueLabel;
		}
	}

	public static class InnerPanel extends IPanel implements SessionConsumer, SEngineConsumer
	{
		/** The data engine for which this page is drawing data. */
		private SEngine engine;

		/**
		 * The signals and parameters that waitForLoad reads and that setSession releases on
		 * session end.
		 */
		private Set<SSignal> signals = new HashSet<SSignal>();
		private Set<ITorrizaParameter> parameters = new HashSet<ITorrizaParameter>();

		/**
		 * The engine field is null here, so initialize only empties the panel; content appears
		 * once setEngine supplies an engine with the accumulator feature. The driverFields
		 * initializer has already run before this body.
		 */
		public InnerPanel() {
			initialize();
			BlueConsumerManager.registerBlueConsumer(this);
		}

		/**
		 * Synchronized so a rebuild from setEngine cannot interleave with another.
		 */
		private synchronized void initialize() {
			removeAll();
			if (getEngine()==null || getEngine().getFeature(TripAccumulatorFeature.class)==null)
				return;

			// Column 0 with the default relative row, so each add lands below the previous one;
			// the title alone spans both columns.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.gridx = 0;
			setLayout(new GridBagLayout());

			JLabel label = new JLabel(Blue.getInstance().getLicenseApplicationPackage().title);
			label.setFont(label.getFont().deriveFont(Font.BOLD).deriveFont(20f));
			gbc.gridwidth = 2;
			label.setHorizontalAlignment(SwingConstants.CENTER);
			add(label, gbc);
			gbc.gridwidth = 1;

			add(new SubPanel(getDriverFields()), gbc);

			label = new JLabel(messages.msg( "TripReport.3"));
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			add(label, gbc);

			TripReportFeature tripReportFeature = getEngine().getFeature(TripReportFeature.class);
			// The totals column is filled from the engine's totals feature, as the trip report
			// export does.
			TotalTripReportFeature totalTripReportFeature = getEngine().getFeature(TotalTripReportFeature.class);

			add(new SubPanel(tripReportFeature.getDistanceSGlobals()), gbc);
			add(new SubPanel(tripReportFeature.getDrivingSGlobals()), gbc);
			add(new SubPanel(tripReportFeature.getIdleSGlobals()), gbc);
			add(new SubPanel(tripReportFeature.getEventSGlobals()), gbc);
			add(new SubPanel(tripReportFeature.getPtoSGlobals()), gbc);
			add(new SubPanel(tripReportFeature.getRegenSGlobals()), gbc);

			// The DEF-used group appears only when the engine has the UDS module feature; the
			// totals column repeats the same check.
			if (engine.getFeature(UDSModuleFeature.class) != null) {
				add(new SubPanel(tripReportFeature.getDefUsedGlobals()), gbc);
			}

			// Row 1 puts vehicle info beside the driver-field SubPanel; the relative row set next
			// stacks the totals below it in column 1.
			gbc.gridx = 1;
			gbc.gridy = 1;
			add(new SubPanel(tripReportFeature.getVehicleInfoSGlobals()), gbc);

			gbc.gridy = GridBagConstraints.RELATIVE;
			label = new JLabel(messages.msg( "TripReport.4"));
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			add(label, gbc);

			add(new SubPanel(totalTripReportFeature.getDistanceSGlobals()), gbc);
			add(new SubPanel(totalTripReportFeature.getDrivingSGlobals()), gbc);
			add(new SubPanel(totalTripReportFeature.getIdleSGlobals()), gbc);
			add(new SubPanel(totalTripReportFeature.getEventSGlobals()), gbc);
			add(new SubPanel(totalTripReportFeature.getPtoSGlobals()), gbc);
			add(new SubPanel(totalTripReportFeature.getRegenSGlobals()), gbc);

			if (engine.getFeature(UDSModuleFeature.class) != null) {
				add(new SubPanel(totalTripReportFeature.getDefUsedGlobals()), gbc);
			}

			setSize(new Dimension(234, 171));
		}

		/**
		 * Index 0 holds the driver name and index 1 the customer name, as setDriverName and
		 * setCustomerName rely on; both start empty.
		 */
		private Field[] driverFields = new Field[] {
				new Field(messages.msg("TripReport.9"), "", null),
				new Field(messages.msg("TripReport.11"), "", null)
		};
		private Field[] getDriverFields() {
			return driverFields;
		}

		private SEngine getEngine() {
			return engine;
		}

		public void setEngine(SEngine e) {
			// Rebuilds only when a different engine object arrives. Loading then runs on a new
			// thread with a 30 second timeout and a listener that discards progress and never
			// reports cancel.
			if (e != engine) {
				engine = e;
				initialize();
				new Thread() {
					@Override
					public void run() {
						ProgressListener pm =
							new ProgressListener() {
								public void setRange(double arg0, double arg1) {}
								public void setProgress(String arg0, double arg1) {}
								public boolean isCanceled() { return false; }
						};

						waitForLoad(30000, pm);
					}
				}
				.start();
			}
		}
		public void waitForLoad(int timeout, ProgressListener pm) {
			// The range counts parameters plus signals, and count advances once per item;
			// parameters are read first, then signals.
			pm.setRange(0, signals.size() + parameters.size());
			int count = 0;
			for (ITorrizaParameter p : parameters) {
				pm.setProgress(messages.msg("TripReport.Loading") + p.getName(), count++);
				if (pm.isCanceled())
					return;
				p.getSyncValue(timeout);
			}
			for (SSignal p : signals) {
				pm.setProgress(messages.msg("TripReport.Loading") + p.getName(), count++);
				if (pm.isCanceled())
					return;
				// Each signal is watched and recorded until it has a value; the finally block
				// unwatches it and removes it from the recorder even if the wait throws.
				try {
					p.setWatched(this, true);
					SSignalRecorder.getInstance().addRecordingGlobal(p);
					while (p.getValue()==null && !pm.isCanceled()) {}
				} finally {
					p.setWatched(this, false);
					SSignalRecorder.getInstance().removeRecordingGlobal(p);
				}
			}
		}

		public void setDriverName(String driver) {
			getDriverFields()[0].getValue().setText(driver);
			}
		public void setCustomerName(String customer) {
			getDriverFields()[1].getValue().setText(customer);
			}

		public void setSession(SFSession s) {
			// Only a null session is handled: every signal is unwatched and removed from the
			// recorder, and the panel stops being a consumer. A non-null session is ignored.
			if (s == null) {
				for (SSignal ss : signals) { 
					ss.setWatched(this, false);
					SSignalRecorder.getInstance().removeRecordingGlobal(ss);
				}
				BlueConsumerManager.instance().unregisterAsConsumer(this);
			}
		}

		public Field[] getTripReport_DriverFields() {
			return driverFields;
		}
	}

	public TripReport() {
		super(new BorderLayout());
		BlueConsumerManager.registerBlueConsumer(this);
	}

	public void setEngine(SEngine e) {
		// Previous content is always removed first, so switching engines never stacks old panels;
		// invalidate and repaint show the new content.
		removeAll();
		if (e==null) {
			JLabel label = new JLabel(messages.msg("TripReport.detecting"));
			label.setFont(label.getFont().deriveFont(label.getFont().getSize() * 3f));
			setLayout(new BorderLayout());
			add(label, BorderLayout.CENTER);
		} else {
			TripAccumulatorFeature f = e.getFeature(TripAccumulatorFeature.class);
			if (f!=null && f.hasActivityReport()) {
				innerPanel = new InnerPanel();
				JScrollPane sp = new JScrollPane(innerPanel);
				sp.getVerticalScrollBar().setUnitIncrement(10);
				add(sp, BorderLayout.CENTER);
			} else {
	            JLabel label = new JLabel(messages.msg("TripReport.nosupport",
	            		e.getDataEngine().getDescription()));
	        	label.setFont(label.getFont().deriveFont(label.getFont().getSize() * 3f));
				setLayout(new BorderLayout());
				add(label, BorderLayout.CENTER);
			}
			// Checked apart from the activity report, so an engine without one still shows the
			// reset button under the not-supported message.
			if (e.getFeature(TripAccumulatorFeature.class) != null) {
				add(getButtonPanel(), BorderLayout.SOUTH);
			}
		}
		invalidate();
		repaint();
	}

	static final String resetLabel =
		messages.msg( "TripReport.130");
	/**
	 * Built once and shared by every TripReport, so the window captured on the first getAction
	 * call serves all of them.
	 */
	private static Action resetAction;

	public JPanel getButtonPanel() {
		
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			// The window is the panel's ancestor when the button panel is first built, and it is
			// used only if this call creates the shared action.
			resetButton = new JButton(getAction(SwingUtilities.getWindowAncestor(this)));
			buttonPanel.add(resetButton);
		}
		return buttonPanel;
	}

	public InnerPanel getInner() { return innerPanel; }

	public static Action getAction(final Window window)
	{
		if ( resetAction == null )
		{

			class ResetAction extends AbstractAction implements SEngineConsumer
			{

				private TripAccumulatorFeature accumulatorFeature;

				/**
				 * Volatile because the reset thread reads it while setEngine may replace it from
				 * elsewhere.
				 */
				private volatile SEngine engine;

	        	public ResetAction() {
	        		super( messages.msg("Blue.reset_trip_report") );
	        		BlueConsumerManager.registerBlueConsumer(this);
	        		}

				private void updateFeature(SEngine e) { accumulatorFeature = e!=null?e.getFeature(TripAccumulatorFeature.class):null; }

				public void actionPerformed(ActionEvent e) {
					// Runs off the event thread so dialogs and bus waits do not block the UI. A
					// result other than 0, the YES option, abandons the reset.
					new Thread("Trip Reset") { public void run() {
					if (0 != JOptionPane.showConfirmDialog(window,
						messages.msg("TripReport.133"),
						messages.msg("TripReport.134"), JOptionPane.YES_NO_OPTION))
						return;
					setEnabled(false);
					BlueProgressListenerMonitor progress =
						new BlueProgressListenerMonitor(window, messages.msg("Blue.reset_trip_report"));
					// Stages: 0 resetting, 1 waiting for key-off, 2 detecting the engine, 3
					// confirming, 4 to 5 testing reset parameters, 5 to 6 programming the reset
					// date.
					progress.setRange(0, 6);
					try {

			        	progress.setProgress( messages.msg("TripReport.resetting"), 0 );
						SResponse response = accumulatorFeature.resetTripAccumulators();
						// Returning here still runs the outer finally, which closes the progress
						// and re-enables the action.
						if( response == null )
							{
							return;
							}

						if( response.isSuccess() )
							{
							Bus bus = null;
							try
								{
						        // A cloned bus is used only to watch traffic, and the inner
						        // finally stops it on every exit from this block.
						        bus = Blue.getInstance().getBusClone();

								SafeOptionPane.showMessageDialog(window,
									messages.msg("TripReport.ignitionOff"),
									messages.msg("TripReport.keyOff"),
									JOptionPane.INFORMATION_MESSAGE, null );
 	    	               	    progress.setProgress(
 	    	               	    	messages.msg("TripReport.waitingReset"), 1);
	    	    	            bus.setRunning(true);
	    	    	            // Each read waits up to one second and a packet from the engine's
	    	    	            // address renews lastpacket, so the loop ends once more than 5000
	    	    	            // ms pass without one. For example, with the last such packet at
	    	    	            // 10.0 s the loop leaves on the first check after 15.0 s.
	    	    	            long lastpacket = System.currentTimeMillis();
	    	    	            long sourceAddress = engine.getDataEngine().getAddress();
	    	    	            // wait until the engine has been silent on the bus for 5 seconds
	    	    	            do {
	    	    	            	Packet packet = bus.read(1000);
	    	    	            	if (packet != null && packet.getSourceAddress() == sourceAddress)
	    	    	            		lastpacket = System.currentTimeMillis();
	    	    	            	if (progress.isCanceled())
	    	    	            		return;
	    	    	            } while (System.currentTimeMillis() - lastpacket
	    	    	            			<= 5000);

	                            if (engine != null)
									engine.setBus(null);
								JOptionPane.showMessageDialog(window, messages.msg("TripReport.ignitionOn"),
									messages.msg("TripReport.keyOn"), JOptionPane.INFORMATION_MESSAGE );
    	    	            // This reads the bus until the engine's address is heard again.
    	    	            // Cancellation is checked at least once a second.
    	    	            while (!progress.isCanceled()) {
    	    	            	Packet packet = bus.read(1000);
    	    	            	if (packet != null && packet.getSourceAddress() == sourceAddress)
    	    	            		break;
    	    	            }
								}
		            	finally {
		            		if (bus != null)
		            			bus.setRunning(false);
		            		}
		            	}

			        	progress.setProgress( messages.msg("Global.detecting_engine"), 2 );

    		            // Spins until setEngine delivers a non-null engine from another thread,
    		            // checking cancel on each pass.
    		            do {
							if( engine != null )
								break;
							if (progress.isCanceled()) {
								return;
							}
    		            	} while (true);
						progress.setProgress( messages.msg("TripReport.confirmReset"), 3 );
						// Read once into a local so the feature lookup and later steps use the
						// same engine even if setEngine runs meanwhile.
						SEngine se = engine;
						updateFeature(se);
						// Success requires both the feature and a passing parameter test; anything
						// else falls through to the failure dialog below.
						if( accumulatorFeature != null
						&& accumulatorFeature.testResetParameters(
							new SubProgressListener(progress, 4.0, 5.0) ))
							{
	            			accumulatorFeature.programResetDate(
								new SubProgressListener(progress, 5.0, 6.0), window );
							progress.close();
			            	JOptionPane.showMessageDialog(window,
				            	messages.msg("TripReport.successful_reset"),
				            	messages.msg("Global.success"),
				           	JOptionPane.INFORMATION_MESSAGE);
							return;
							}

						progress.close();
		            	// When the reset request itself succeeded but the test did not, the detail
		            	// text is empty; otherwise it is the response message followed by the
		            	// try-again text.
		            	String message = response.isSuccess() ?
			            	"" : response.getMessage()
			            		+ messages.msg( "Global.try_again");
		            	JOptionPane.showMessageDialog(window,
			            	messages.msg("Blue.trip_accumulators_unsuccessful", message),
													messages.msg("Blue.trip_accumulators_unsuccessful_title"),
													JOptionPane.ERROR_MESSAGE);
					  	} finally {
					  		// Runs on every exit path: a cancel notice is shown if the user
					  		// cancelled, the progress is closed, and the action is enabled again.
					  		if( progress.isCanceled() )
					  		JOptionPane.showMessageDialog(window,
								messages.msg("TripReport.canceled"),
								messages.msg("Global.canceled"),
								JOptionPane.INFORMATION_MESSAGE );
							progress.close();
            				setEnabled( true );
		        			}
					}
					}.start();
					}

				public void setEngine(SEngine e)
					{
					engine = e;
					updateFeature(engine);
					// Enabled only with an engine whose accumulator feature exists, so
					// actionPerformed is reached with accumulatorFeature set.
					setEnabled( e != null && accumulatorFeature != null );
					}
				}

			resetAction = new ResetAction();
			}
		return resetAction;
		}
}
