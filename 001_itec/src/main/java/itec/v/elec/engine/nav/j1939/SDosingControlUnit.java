package itec.v.elec.engine.nav.j1939;

import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.SResult;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.TorrizaResponse;
import itec.v.elec.engine.nav.Resources;

import java.util.Arrays;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Listens on the bus for packets from the doser address, forwards fault, test-result and signal
 * packets, and keeps a heartbeat going while a bus is attached.
 */
public class SDosingControlUnit {

	private static final Messages messages = Messages.getMessages(Resources.class);

	public static final int doserControlPgn = 65428;

	public static final int softwareSignalPgn = 60159;

	private static final Logger logger = Logger.getLogger(SDosingControlUnit.class);

	public static final int doserAddress = 0x3d;

	private final J1939EngineImpl engine;

	private BusThread busThread;

	private Bus bus;

	private J1939FaultProcessor doserFaultProcessor;

	private volatile Thread heartbeatThread;

	public SDosingControlUnit(final J1939EngineImpl engine) {
		this.engine = engine;
	}

	public Collection<J1939Fault> getFaults() {
		return getDoserFaultProcessor().getFaults();
	}

	public int getAddress() {
		return doserAddress;
	}

	public Bus getBus() {
		return bus;
	}

	public void setBus(final Bus bus) {
		// Only the old listener thread is ended here; the heartbeat thread stops itself once
		// heartbeatThread no longer points at it.
		if (this.bus != null) {
			busThread.end();
		}

		this.bus = bus;

		getDoserFaultProcessor().setBus(bus);
		if (this.bus == null) {
			// Clearing the field makes the running heartbeat loop see it is no longer current and
			// exit after its next sleep.
			heartbeatThread = null;
		} else {
			startBusThread();
			// A new heartbeat thread replaces the field, so any earlier heartbeat loop exits on
			// its next check.
			startHeartbeatTimer();
		}
	}

	protected void startBusThread() {
		busThread = new BusThread(getClass().getName() + " bus listener", getBus()) {

			public void process(final Packet p) {
				// Only J1939 packets whose source is the doser address are handled; everything
				// else on the shared bus is dropped.
				if (p.getProtocol() == Protocol.J1939 && p.getSourceAddress() == SDosingControlUnit.this.getAddress()) {
					if (p.getId() == 0xfeca) {// DM1
						getDoserFaultProcessor().setDM1packet(p);
						getDoserFaultProcessor().updateFaultList(p);
					} else if (p.getId() == 0xfed0 && p.get8(2) == 0x12) {
						engine.send(PacketImpl.newPacket(Protocol.J1939, doserControlPgn, 0xf9, getAddress(), 0x6,
								new int[] { p.get8(0), 0xff, 0xff, 0xff, 0xff, 0xff, 0xff }));
					} else if (p.getId() == doserControlPgn && p.getData() != null) {
						// Byte 0 of a doserControlPgn packet selects the test result group; an
						// unknown id gives null and the packet is ignored.
						final Collection<SResult> group = EngineTestData.getInstance().getResultSetByTestId(
								p.getData()[0]);
						if (group != null) {
							SResult.updateResults(group, p.getData());
						}

					} else if (getEngine().getDataEngine() != null) {
						final J1939SignalGroup sigs = engine.getSignalGroup(p.getSourceAddress(), p.getId());
						if (sigs != null) {
							for (J1939Signal s : sigs.getGlobals()) {
								s.update(p);
							}
						}
					}
				}

			}

		};
		busThread.start();
		// Sent after the listener starts so the reply is not missed.
		requestSoftwareSignal();
	}

	private void requestSoftwareSignal() {
		engine.send(PacketImpl.newPacket(Protocol.J1939, softwareSignalPgn, 0xf9, getAddress(), 0x6, new byte[] { (byte)0xda, (byte)0xfe, 0x0, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff }));
	}

	private J1939FaultProcessor getDoserFaultProcessor() {
		if (doserFaultProcessor == null) {
			doserFaultProcessor = new J1939FaultProcessor(engine.getFaultFactory(), getAddress());
			doserFaultProcessor.addListener(new J1939FaultProcessor.Listener() {

				public void changed(final J1939FaultProcessor source) {
					engine.sendUpdateFaults();
				}

				public void dmsGathered(final J1939FaultProcessor source, final boolean changed) {
					engine.sendUpdateFaults();
				}

			});
			// Only DM1 is read from this unit; polling for the other DM types is turned off.
			doserFaultProcessor.setPollDM6(false);
			doserFaultProcessor.setPollDM12(false);
			doserFaultProcessor.setPollDM23(false);
			doserFaultProcessor.setPollDM27(false);
			doserFaultProcessor.setPollDM28(false);
		}
		return doserFaultProcessor;
	}

	private void startHeartbeatTimer() {
		heartbeatThread = new Thread(SDosingControlUnit.class + " heartbeat") {

			public void run() {
				// The loop runs only while this thread is still the one stored in heartbeatThread;
				// a replacement or null ends it.
				while (this == SDosingControlUnit.this.heartbeatThread) {
					// The heartbeat is held back while the engine is in PP programming mode, but
					// the loop keeps running.
					if (!engine.isInPPProgMode()) {
						engine.send(PacketImpl.newPacket(Protocol.J1939, 0xff93, 0xf9, getAddress(), 0x6, new int[] { 0xff, 0xff, 0xff,
								0xff, 0xff, 0xff, 0xff, 0xff }));
					}

					try {
						Thread.sleep(450);
					} catch (final InterruptedException e) {
						// An interrupt only cuts the sleep short; the loop condition alone decides
						// when to stop.
						;
					}
				}
			}

		};
		heartbeatThread.start();
	}

	public SEngine getEngine() {
		return engine;
	}

	public SResponse clearFaults() {
		getDoserFaultProcessor().clearFaults();
		return new TorrizaResponse(0, messages.msg("Global.success"));
	}

	private Integer stopDoserTests() {
		int stopTestsId = 0x40;
		final byte[] data = new byte[8];
		Arrays.fill(data, (byte)0xff);
		data[0] = 0x40;
		Packet packet;
		// The destination address is ORed into the low byte of 0xe300 to build the PGN.
		packet = PacketImpl.newPacket(Protocol.J1939, 0xe300 | getAddress(), 0xf9, getAddress(), 0x6, data);

		// Waits up to 4000 ms with 3 attempts for a 0xfed0 reply from the doser whose byte 0
		// echoes 0x40; null if none comes.
		Packet response = getBus().sendAndWait(packet, new Bus.Filter() {

			public boolean matches(final Packet p) {
				return p.getId() == 0xfed0 && p.getSourceAddress() == SDosingControlUnit.this.getAddress()
						&& p.get8(0) == 0x40;
			}

		}, 4000, 3);
		return response == null ? null : response.get8(2);
	}

	public void stopTests() {
		// Runs on its own thread because each attempt can block for several seconds.
		new Thread("Stop Doser test") {
			@Override
			public void run() {
				// At most 10 attempts 500 ms apart; it stops early only when reply byte 2 is 0x0d.
				for (int tries = 0; tries < 10; tries++) {
					Integer response = stopDoserTests();
					if (response != null && response == 0x0d)
						break;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						;
					}
				}
			}
		}.start();
	}

	public void requestFaults() {
		getDoserFaultProcessor().requestFaults();
	}

	public void refreshFaults() {
		getDoserFaultProcessor().refreshFaults();
	}

}
