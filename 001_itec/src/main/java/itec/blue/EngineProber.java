/*
 * Runs a daemon timer that every 500 ms checks whether an engine must be detected, but only while
 * probing is enabled and the back-off time has passed; when detection is needed it tries each
 * ProbingEngine in turn over a gated clone of the bus. A prober's engine name is looked up and
 * checked against the licensed application package, and on success it becomes the selected engine,
 * which is wired to the bus and handed to BlueConsumerManager. If probing ends without a match,
 * the user gets manual selection through the engine dialog or an alert, depending on the package.
 * The probeActive flag is shared between the probe loop, every GatedBus and outside callers:
 * cancelProbe, forceEngineSelection, setBus(null) and setEngine from a foreign thread clear it,
 * which stops a running probe and silences its gated buses.
 */
package itec.blue;

import com.google.common.util.concurrent.Uninterruptibles;
import com.torriza.serviceframework.BusConsumer;
import com.torriza.serviceframework.ServiceFramework;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.permission.AccessLevels;

import itec.blue.probing.engine.ProbingEngine;
import itec.util.ApplicationPackage;
import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueData;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.SEngine;

import java.awt.Desktop;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class EngineProber implements BusConsumer, SEngineConsumer {
	/**
	 * Upper bound in milliseconds that forceEngineSelection waits for the adapter to report a
	 * compatible protocol before throwing an Error.
	 */
	private static final long switchTimeout = 10000L;
	/**
	 * Static, so the alert rate limit is shared by every instance; probe() pushes it 10 s ahead
	 * after an invalid-engine alert and 60 s ahead after a failed-detection alert.
	 */
	private static long nextAlertTime = 0L;

	private final List<ProbingEngine> probingEngines;

	private ProbeStatus probeStatus = ProbeStatus.PROBE_STATUS_UNKNOWN;
	private final JFrame parentFrame;

	/**
	 * Each constant carries a localized message, which toString returns, and a details text;
	 * several details are empty strings.
	 */
	public enum ProbeStatus {
		PROBE_STATUS_UNKNOWN(messages.msg("EngineProber.status_unknown"), ""), PROBE_NOT_NEEDED(
				messages.msg("EngineProber.probe_not_need_key"), messages
						.msg("EngineProber.probe_not_need_value")), PROBE_SEARCHING_FOR_ENGINE(
				messages.msg("EngineProber.searching_engine_key"), messages
						.msg("EngineProber.searching_engine_value")), COMMUNICATING_WITH_UNKNOWN_ENGINE(
				messages.msg("EngineProber.detecting_engine_type_key"),
				messages.msg("EngineProber.detecting_engine_type_value")), CABLE_NOT_CONNECTED(
				messages.msg("EngineProber.cable_not_connected_key"),
				messages.msg("EngineProber.cable_not_connected_value")), SWITCHING_PROTOCOL(
				messages.msg("EngineProber.switching_protocol_key"), ""), FIXED_ENGINE(
				messages.msg("EngineProber.fixed_engine_key"),
				messages.msg("EngineProber.fixed_engine_value")), UNKNOWN_PROTOCOL(
				messages.msg("EngineProber.unknown_protocol_key"), messages
						.msg("EngineProber.unknown_protocol_value"));

		private String message;
		private String details;

		private ProbeStatus(String msg, String details) {
			this.message = msg;
			this.details = details;
		}

		public String getDetails() {
			return details;
		}

		/**
		 * Falls back to the constant name when the message lookup produced null.
		 */
		public String toString() {
			if (message != null)
				return message;
			else
				return super.toString();
		}
	}

	/**
	 * Notifies BlueConsumerManager only on a real change, so the timer setting the same status on
	 * every 500 ms tick sends no repeated notifications.
	 */
	private void setProbeStatus(ProbeStatus newStatus) {
		if (probeStatus != newStatus) {
			probeStatus = newStatus;
			BlueConsumerManager.instance().setNewProbeStatus(newStatus);
		}
	}

	/**
	 * Bus wrapper that stops passing traffic once probing is aborted: after probeActive turns
	 * false, send is dropped and sendAndWait, read and wait return null, so a prober's findEngine
	 * can end early. setRunning and isRunning are never gated, so the probe can always stop the
	 * cloned bus.
	 */
	private class GatedBus implements Bus {
		private Bus target;
		private boolean active = true;

		/**
		 * The latch is one-way: once active is false it stays false for this wrapper, even if a
		 * later probe sets probeActive true again; each probe step builds fresh wrappers.
		 */
		private boolean isActive() {
			if (!probeActive) {
				active = false;
			}
			return active;
		}

		public GatedBus(Bus bus) {
			target = bus;
		}

		/**
		 * The clone is wrapped in a new gate, which starts active.
		 */
		@Override
		public Bus clone() {
			return new GatedBus(target.clone());
		}

		@Override
		public void send(Packet packet) {
			if (isActive()) {
				target.send(packet);
			}
		}

		@Override
		public Packet sendAndWait(Packet packet, Bus.Filter filter,
				int rcvTimeout, int retries) {
			if (isActive()) {
				return target.sendAndWait(packet, filter, rcvTimeout, retries);
			} else {
				return null;
			}
		}

		@Override
		public Packet read(int timeout) {
			if (isActive()) {
				return target.read(timeout);
			} else {
				return null;
			}
		}

		@Override
		public Packet wait(Bus.Filter filter, int timeout) {
			if (isActive()) {
				return target.wait(filter, timeout);
			} else {
				return null;
			}
		}

		@Override
		public void setRunning(boolean running) {
			target.setRunning(running);
		}

		@Override
		public boolean isRunning() {
			return target.isRunning();
		}
	}

	private static final Logger logger = Logger
			.getLogger(EngineProber.class);
	private static final Messages messages = Messages
			.getMessages(Resources.class);

	private Bus bus; // set via setBus
	/**
	 * Public switch read by the timer task; startProbe sets it and cancelProbe clears it.
	 */
	public boolean probing = false;
	private List<Protocol> protocols;
	private RP1210ADevice device;
	/**
	 * Earliest clock time at which the timer may probe; forceEngineSelection pushes it 30 s ahead
	 * and setEngine(null) pushes it 2 s ahead.
	 */
	private volatile long nextProbeTime = 0L;
	private volatile SEngine selectedEngine;
	/**
	 * Timer thread, recorded on each tick so setEngine can tell calls made during this class's own
	 * probe from outside calls.
	 */
	private Thread probeThread;
	/**
	 * Cleared to abort a running probe; probe() checks it between probers and every GatedBus
	 * checks it before each operation.
	 */
	private volatile Boolean probeActive = false;

	public EngineProber(JFrame parent, List<ProbingEngine> probers) {
		BlueConsumerManager.registerBlueConsumer(this);
		parentFrame = parent;
		this.probingEngines = probers;

		// reset the probe time to ensure a search at startup
		nextProbeTime = System.currentTimeMillis() + 5000;

		// schedule the repeated probe...
		Timer probeTimer = new Timer(EngineProber.class.getName() + " probe",
				true);
		// Zero delay and a 500 ms period; a java.util.Timer runs its ticks one after another on
		// one thread, so a long probe() delays later ticks until it returns.
		probeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				probeThread = Thread.currentThread();
				if (probing && (nextProbeTime <= System.currentTimeMillis())) {
					SEngine engine = getCurrentlySelectedEngine();
					// Probing only happens with a non-simulated engine; an unplugged cable is
					// reported as CABLE_NOT_CONNECTED.
					if (!isSimulatedEngine(engine)) {
						if (!getBusAdapter().isConnected()) {
							setProbeStatus(ProbeStatus.CABLE_NOT_CONNECTED);
						} else if (engine == null) {
							probe();
						} else if (engine.isTimedOut()) {
							selectNewEngine(null);
							probe();
						} else {
							setProbeStatus(ProbeStatus.PROBE_NOT_NEEDED);
						}
					}
				}
			}
		}, 0, 500);
	}

	private Bus getBus() {
		return bus;
	}

	public synchronized SEngine getCurrentlySelectedEngine() {
		return selectedEngine;
	}

	/**
	 * Detaches the previous engine from the bus before attaching the new one. The manager is told
	 * on a separate thread, which reads the selectedEngine field at the moment it runs rather than
	 * the argument.
	 */
	private synchronized void selectNewEngine(final SEngine engine) {
		if (selectedEngine != null) {
			selectedEngine.setBus(null);
		}
		selectedEngine = engine;
		if (selectedEngine != null) {
			selectedEngine.setBus(getBus());
		}
		(new Thread() {
			@Override
			public void run() {
				BlueConsumerManager.instance().setEngine(selectedEngine);
			}
		}).start();
	}

	/**
	 * Engineering access accepts any engine type. Otherwise the type must appear in a brand engine
	 * set of the start-up application package, and a missing package or set list rejects it.
	 * Example: a type listed only in availableEngineSets is rejected at a lower access level,
	 * because only brandEngineSets is searched.
	 */
	private boolean validateEngineType(Engines et) {
		if (Blue.getInstance().getAccessLevel() >= AccessLevels.ENGINEERING
				.getLevel()) {
			return true;
		}
		List<BlueData.BrandEngineSet> engTypes = null;
		ApplicationPackage appPack = Blue.getInstance()
				.getStartUpApplicationPackage();
		if (appPack != null) {
			if (Blue.getInstance().getAccessLevel() >= AccessLevels.ENGINEERING
					.getLevel()) {
				engTypes = appPack.availableEngineSets;
			} else {
				engTypes = appPack.brandEngineSets;
			}
			List<Engines> es = new ArrayList<Engines>();
			if (engTypes != null) {
				for (BlueData.BrandEngineSet bes : engTypes) {
					es.addAll(bes.getEngines());
				}
				return es.contains(et);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Stops future timer probes and also any probe already in progress.
	 */
	public void cancelProbe() {
		probing = false;
		abortProbingThread();
	}

	private void abortProbingThread() {
		probeActive = false;
	}

	public void startProbe() {
		this.probing = true;
	}

	/**
	 * Cached protocol list, rebuilt whenever the adapter reports a different device object than
	 * the one the cache was built from.
	 */
	private List<Protocol> getProtocols() {
		if (protocols == null || device != getBusAdapter().getDevice()) {
			device = getBusAdapter().getDevice();
			protocols = new ArrayList<Protocol>(device.getProtocols());
			for (int i = 0; i < protocols.size(); i++) {
				protocols.set(i, protocols.get(i));
			}
		}
		return protocols;
	}

	/**
	 * Makes the first adapter protocol that implements the requested one current; returns false
	 * when none does, and probe() then skips that prober.
	 */
	private boolean setProtocol(Protocol protocol) {
		for (Protocol p : getProtocols()) {
			if (p.implementsProtocol(protocol)) {
				Blue.getInstance().setProtocol(p);
				return true;
			}
		}
		return false;
	}

	/**
	 * The dialog is modal, so this blocks until it closes. A chosen real engine first switches the
	 * adapter protocol if needed; Cancel or closing the window leaves no engine selected.
	 */
	public void selectEngineManually(boolean simulatorMode) {
		Blue blue = Blue.getInstance();
		EngineSelectionDialog dialog = new EngineSelectionDialog(parentFrame,
				simulatorMode, blue.getLicenseApplicationPackage(),
				blue.getAccessLevel());
		dialog.setVisible(true);
		if (dialog.getSelectedEngine() != null) {
			SEngine selectedEngine = dialog.getSelectedEngine().newInstance();
			if (!isSimulatedEngine(selectedEngine)
					&& !getProtocol().implementsProtocol(
							selectedEngine.getProtocol())) {
				setProtocol(selectedEngine.getProtocol());
			}
			selectNewEngine(selectedEngine);
		} else {
			selectNewEngine(null);
		}
	}

	/**
	 * Holds off timer probing for 30 s and aborts a running probe. For a real engine it then
	 * switches protocol and polls every 50 ms until the adapter reports a compatible protocol.
	 */
	public void forceEngineSelection(SEngine engine) {
		nextProbeTime = System.currentTimeMillis() + 30000L; // disable auto
																// probe for 30
																// seconds
		abortProbingThread();
		if (engine != null) {
			if (!isSimulatedEngine(engine)
					&& !getProtocol().implementsProtocol(engine.getProtocol())) {
				setProtocol(engine.getProtocol());
			}
			long start = System.currentTimeMillis();
			while (!isSimulatedEngine(engine)
					&& !Blue.getInstance().getBusAdapter().getProtocol()
							.implementsProtocol(engine.getProtocol())) {
				// Example: a switch still incomplete after 10 050 ms of polling exceeds the 10 000
				// ms limit, and an Error is thrown.
				if (switchTimeout < System.currentTimeMillis() - start) {
					throw new Error("Failed to change protocols.");
				}
				Uninterruptibles.sleepUninterruptibly(50, TimeUnit.MILLISECONDS);
			}
			selectNewEngine(engine);
		} else {
			selectNewEngine(null);
		}
	}

	private Protocol getProtocol() {
		return getBusAdapter().getProtocol();
	}

	private RP1210A getBusAdapter() {
		return Blue.getInstance().getBusAdapter();
	}

	/**
	 * Runs on the timer thread. loop counts passes over all probers and is reset to 0 after a pass
	 * with no engine activity, so the fall-back below needs two consecutive passes in which the
	 * engine was active but not identified. Example: an active pass makes loop 1; a silent second
	 * pass resets it to 0 and then increments it to 1, so searching goes on.
	 */
	private void probe() {
		probeActive = true;
		int loop = 0;
		try {
			while (loop < 2) { // make two passes over the probers
				long loopTop = System.currentTimeMillis();
				for (ProbingEngine prober : probingEngines) {
					logger.info("Using engine prober '"
							+ prober.getClass().getSimpleName() + "'.");
					if (!probeActive) {
						return;
					}
					// Each prober gets a new gated wrapper around a clone of the bus; it is
					// started here and stopped on every path below.
					Bus gatedBus = new GatedBus(getBus().clone());
					gatedBus.setRunning(true);
					if (!setProtocol(prober.getDesiredProtocol())) {
						logger.info("Failed to set adapter protocol to '"
								+ prober.getDesiredProtocol() + "'.");
						gatedBus.setRunning(false);
						continue; // can not select the correct protocol, so skip
									// this prober
					}
					String engineName;
					try {
						engineName = prober.findEngine(gatedBus);
					} finally {
						gatedBus.setRunning(false);
					}
					// Checked again after findEngine so that a search aborted mid-way ends the
					// probe instead of moving on to the next prober.
					if (!probeActive) {
						return;
					}
					if (engineName != null) {
						Engines et = Engines.find(engineName);
						if (et != null) {
							logger.info("Succesfully identified engine as a '"
									+ et + "'.");
							if (validateEngineType(et)) { // if engine type is
															// valid for this
															// application
								setProbeStatus(ProbeStatus.PROBE_NOT_NEEDED);
								// The engine is chosen, so probeActive is cleared and the
								// remaining probers and passes are skipped.
								selectNewEngine(et.newInstance());
								probeActive = false;
								return;
							} else {
								ApplicationPackage appPack = Blue.getInstance()
										.getLicenseApplicationPackage();
								logger.info("'" + et
										+ "' is invalid for application package '"
										+ appPack + "'.");
								// Alerts only when a license package exists and the shared 10 s
								// rate limit has passed; in either case the search goes on with
								// the next prober.
								if (appPack != null
										&& nextAlertTime < System
												.currentTimeMillis()) {
									JOptionPane.showMessageDialog(
											ServiceFramework.getWindow(),
											messages.msg(
													"EngineProber.invalid_engine_for_application",
													et.getDataEngine()
															.getDescription(),
													appPack.displayName));
									nextAlertTime = System
											.currentTimeMillis() + 10000L;
								}
							}
						}
					}
				}
				if (!probeActive) {
					return;
				}
				if (Blue.getInstance().getLastEngineActivity() < loopTop) { // no
																			// engine
																			// activity
																			// during
																			// this
																			// pass:
																			// restart
																			// the
																			// pass
																			// count
					loop = 0;
				}
				loop++;
				setProbeStatus(ProbeStatus.PROBE_SEARCHING_FOR_ENGINE);
			}
			// Manual selection is allowed by default, and only a license package can forbid it.
			boolean allowManualSelection = true;
			ApplicationPackage appPack = Blue.getInstance()
					.getLicenseApplicationPackage();
			if (appPack != null) {
				allowManualSelection = appPack.manualSelectionAllowed;
			}
			if (allowManualSelection) {
				// invokeAndWait shows the dialog on the event thread and keeps the timer thread
				// blocked until the dialog closes.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						selectEngineManually(false);
						if (getCurrentlySelectedEngine() != null) {
							setProbeStatus(ProbeStatus.PROBE_NOT_NEEDED);
						}
					}
				});
			} else {
				// The shared nextAlertTime limits this to one alert every 60 s.
				if (nextAlertTime < System.currentTimeMillis()) {
					if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
						int n = JOptionPane
								.showOptionDialog(
										ServiceFramework.getWindow(),
										messages.msg(
												"EngineProber.failed_detection_and_no_manual_selection",
												appPack.displayName),
										messages.msg("Global.message"),
										JOptionPane.YES_NO_OPTION,
										JOptionPane.INFORMATION_MESSAGE,
										null,
										new String[] {
												messages.msg("Global.OK"),
												messages.msg("Global.open_IKNOW_article") },
										null);
						// Index 1 is the second option button, which opens the help article.
						if (n == 1) {
							Desktop.getDesktop()
									.browse(new URI(
											"https://kb.example/service_kb/DocTool/ArticleViewer.aspx?ControlID=7292&SEQLanguage=1001"));
						}
					} else {
						JOptionPane
								.showMessageDialog(
										ServiceFramework.getWindow(),
										messages.msg(
												"EngineProber.failed_detection_and_no_manual_selection",
												appPack.displayName));
					}
					nextAlertTime = System.currentTimeMillis() + 60000L;
				}
			}
		} catch (Throwable ex) {
			// Any failure, including dialog or browser errors, is logged and ends this probe; the
			// timer tries again on a later tick.
			logger.warn("Failed to probe the engine.", ex);
		}
	}

	private boolean isSimulatedEngine(SEngine engine) {
		return (engine != null) && engine.getDataEngine().isSimulated();
	}

	/**
	 * A null bus aborts any running probe, because the probers cannot work without a bus.
	 */
	@Override
	public void setBus(Bus bus) {
		this.bus = bus;
		if (bus == null) {
			this.abortProbingThread();
		}
	}

	@Override
	public void setEngine(SEngine engine) { // have listening for when engine is
											// set to null from outside of this
											// class. (If it is null and this
											// class did not do it then this
											// class needs to set the next probe
											// time)
		if (Thread.currentThread() != probeThread) {
			// Calls made on the timer thread come from this class's own probe and do not abort it;
			// calls from any other thread do.
			this.abortProbingThread();
		}
		if (engine == null) {
			nextProbeTime = System.currentTimeMillis() + 2000L; // give the
																// engine probe
																// a 2 second
																// rest before
																// we try again
		}
	}
}
