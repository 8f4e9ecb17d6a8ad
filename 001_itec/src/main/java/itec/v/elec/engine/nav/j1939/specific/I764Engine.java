/*
 * Extends the 2013 freeze-frame engine with packet handling, feature lookup and VETS event
 * support. processPacket answers one request kind by queuing a reply, feeds test-result packets
 * into the shared EngineTestData results, and then hands every packet to the superclass. When the
 * fault processor finishes gathering, its listener requests DM25, sends fault updates and queues a
 * VETS read. That read parses length-prefixed records and expands type-3 ones through
 * processVETSFrame. The SART module shares this engine but gets its own clone of the bus.
 */
package itec.v.elec.engine.nav.j1939.specific;

import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.SResult;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineRequest;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.feature.DutyCycleFeature;
import itec.v.elec.engine.feature.EDRFeature;
import itec.v.elec.engine.feature.EngineAbuseFeature;
import itec.v.elec.engine.feature.ResetVETSFeature;
import itec.v.elec.engine.feature.SART;
import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.feature.VETSFeature;
import itec.v.elec.engine.nav.Resources;
import itec.v.elec.engine.nav.feature.TorrizaEDRFeature;
import itec.v.elec.engine.nav.feature.TorrizaTripAccumulatorFeature;
import itec.v.elec.engine.nav.j1939.J1939EngineImpl;
import itec.v.elec.engine.nav.j1939.J1939Fault;
import itec.v.elec.engine.nav.j1939.J1939FaultProcessor;
import itec.v.elec.engine.nav.j1939.J1939SendPacketRequest;
import itec.v.elec.engine.nav.j1939.SARTModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class I764Engine extends FreezeFrame2013Engine implements ResetVETSFeature,
		VETSFeature {

	/**
	 * Proprietary packet id used for engine test results (0xFF94).
	 */
	private static final int ENGINE_PACKET_ID = 0xFF94;

	/**
	 * Filters out SPN 354 faults with FMI 3 or 4.
	 */
	@Override
	public List<J1939Fault> getFaults() {
		// Works on a copy, so removing entries never changes the list the superclass returned;
		// removal goes through the iterator to avoid a ConcurrentModificationException.
		List<J1939Fault> faultsPassedThrough = new ArrayList<J1939Fault>(super.getFaults());
		Iterator<J1939Fault> faultIterator = faultsPassedThrough.iterator();
		while (faultIterator.hasNext()) {
			J1939Fault fault = faultIterator.next();
			if (fault.getSpn() == 354 && (fault.getFmi() == 3 || fault.getFmi() == 4)) {
				faultIterator.remove();
			}
		}
		return faultsPassedThrough;
	}
	private static final Messages messages = Messages.getMessages(Resources.class);
	private static final Logger logger = Logger.getLogger(I764Engine.class);
	private final SART sartModule;

	public I764Engine(EngineType t) {
		super(t);
		// Built once here, so getFeature hands out this same SART instance on every call.
		sartModule = new SARTModule(this);
	}

	public void setBus(Bus bus) {
		super.setBus(bus);
		// The SART module gets a clone, not the engine's own bus; a null bus stays null.
		sartModule.setBus((bus == null) ? null : bus.clone());
	}

	public void processPacket(Packet packet) {
		if (packet.getId() == 0xFED0) {
			// Replies with an ENGINE_PACKET_ID packet that echoes byte 0 of the incoming packet.
			if (packet.get8(2) == 0x12) {
				enqueueRequest(new J1939SendPacketRequest(new J1939EngineImpl.EnginePacket(
						ENGINE_PACKET_ID, packet.get8(0), -1), this));
			}
		}
		else if (packet.getId() == ENGINE_PACKET_ID
				&& packet.getSourceAddress() != packet.getProtocol().getServiceToolAddress()) {
			// find test with this id and update the result.
			if (packet.getData() != null) {
				// The first data byte is the test id; an id with no result group updates nothing.
				Collection<SResult> group = EngineTestData.getInstance().getResultSetByTestId(
						packet.getData()[0]);
				if (group != null) {
					SResult.updateResults(group, packet.getData());
				}
			}
		}
		// Runs for every packet, whether or not a branch above handled it.
		super.processPacket(packet);
	}

	@SuppressWarnings("unchecked")
	public <T extends EngineFeature> T getFeature(Class<T> cls) {
		// SART and the two features answered with this return the same object on every call, while
		// EDR and trip accumulator features are built fresh each time; abuse and duty cycle get
		// empty anonymous implementations.
		if (cls == SART.class)
			return (T) sartModule;
		else if (cls == VETSFeature.class)
			return (T) this;
		else if (cls == EDRFeature.class)
			return (T) new TorrizaEDRFeature(this);
		else if (cls == ResetVETSFeature.class)
			return (T) this;
		else if (cls == TripAccumulatorFeature.class)
			return (T) new TorrizaTripAccumulatorFeature(this, findSParameter(0x42, 0x9));
		else if (cls == EngineAbuseFeature.class)
			return (T) new EngineAbuseFeature() {};
		else if (cls == DutyCycleFeature.class)
			return (T) new DutyCycleFeature() {};

		return super.getFeature(cls);
	}

	protected J1939FaultProcessor.Listener getFaultProcessorListener() {
		return new J1939FaultProcessor.Listener() {
			public void changed(J1939FaultProcessor source) {
				sendUpdateFaults();
			}

			public void dmsGathered(J1939FaultProcessor source, boolean changed) {
				// DM25 is requested and faults are sent before the VETS read is queued, and that
				// read sends faults again after parsing.
				requestDM25();
				sendUpdateFaults();
				requestAndProcessVETS();
			}
		};
	}

	protected int getEndPPProgModeTimeout() {
		return 20000;
	}

	private void requestAndProcessVETS() {
		enqueueRequest(new EngineRequest() {
			private final long timeStamp = System.currentTimeMillis();

			public long getTimeStamp() {
				return timeStamp;
			}

			public void execute() {
				Packet response;
				
				// On a null response after the 3000 timeout, nothing below runs and no updates are
				// sent.
				response = request(getBus(), 0xFECD, 3000);
				if (response != null) {
					int offset = 0;
					int dataLength = 0;
					// Each record is a length byte followed by that many bytes. For data
					// [3,a,b,c,2,d,e], the first pass reads length 3 at offset 0 and moves to 1,
					// the second reads length 2 at offset 4 and moves to 5, and then 5+2 equals
					// the length 7, so the loop ends.
					while (offset+dataLength < response.getData().length) {
						offset += dataLength;
						dataLength = response.get8(offset);
						offset++;
						// A length byte that claims more bytes than the response holds stops
						// parsing; records read before it are still processed.
						if (response.getLength() < offset + dataLength) {
							logger.warn("Truncated DM4 found:" + response);
							break;
						}
						if (getFFType(dataLength) == FFType.Type3) {
							if ((getFeature(VETSFeature.class) != null)) {
								processFFVETS(response.getData(), offset, dataLength);
							} else {
								logger.warn("VETS Packet found for non VETS engine:"
										+ response);
							}
						}
					}
					sendUpdateFaults();
					sendUpdateEvents();
				}
			}
		});
	}

	@Override
	public List<VETSType> getVETSTypes() {
		// Returns the shared fixed-size list from Arrays.asList, so callers cannot add or remove
		// types.
		return vetsTypes;
	}

	private final List<VETSType> vetsTypes = Arrays
			.asList(
					new VETSType(
							0x19, 0xA1C, 0x00, "kph/100", "mph", "No_Units", "No_Units",
							messages.msg("I783Engine.4")),
					new VETSType(0x19, 0xA1C, 0x0F, "kph/100", "mph", "No_Units",
							"No_Units", messages.msg("I783Engine.9")),
					new VETSType(0x19, 0xA1D, 0x00, "kph/100", "mph", "No_Units",
							"No_Units", messages.msg("I783Engine.14")),
					new VETSType(0x19, 0xA1D, 0x0F, "kph/100", "mph", "No_Units",
							"No_Units", messages.msg("I783Engine.19")),
					new VETSType(0x19, 0xBE, 0x0B, "RPM/2", "RPM", "No_Units",
							"No_Units", messages.msg("I783Engine.24")),
					new VETSType(0x19, 0xBE, 0x0F, "RPM/2", "RPM", "No_Units", "No_Units",
							messages.msg("I783Engine.29")),
					new VETSType(0x19, 0x6E, 0x0B, "C/10", "F", "s", "s",
							messages.msg("I783Engine.34"))
			, new VETSType(0x19, 0x6E, 0x0F, "C/10", "F", "s", "s",
					messages.msg("I783Engine.39"))
			, new VETSType(0x19, 0x64, 0x0b, "hPa", "psi", "s", "s",
					messages.msg("I783Engine.44"))
			, new VETSType(0x19, 0x64, 0x11, "hPa", "psi", "s", "s",
					messages.msg("I783Engine.49"))
			, new VETSType(0x19, 0xAF, 0x0B, "C/10", "F", "s", "s",
					messages.msg("I783Engine.1"))
			, new VETSType(0x19, 0xAF, 0x0F, "C/10", "F", "s", "s",
					messages.msg("I783Engine.2"))
			, new VETSType(0x19, 0x712, 0x00, "kph/s/65360", "mph/s", "No_Units",
					"No_Units", messages.msg("I783Engine.54"))
			, new VETSType(0x19, 0x712, 0x0F, "kph/s/65360", "mph/s", "No_Units",
					"No_Units", messages.msg("I783Engine.0"))
	);

	/**
	 * Returns the first type from getFeature's VETSFeature that matches type, SPN and FMI, or null
	 * when none does.
	 */
	public VETSType getVETSType(int type, int spn, int fmi) {
		VETSFeature ve = getFeature(VETSFeature.class);
		if (ve != null) {
			for (VETSFeature.VETSType eventType : ve.getVETSTypes()) {
				if (eventType.equals(type, spn, fmi)) {
					return eventType;
				}
			}
		}
		return null;
	}

	@Override
	protected Collection<VETSFeature.VETSResult> processVETSFrame(byte[] frame,
			VETSFeature.VETSType type) {
		List<VETSFeature.VETSResult> list = new ArrayList<VETSFeature.VETSResult>();
		// Records are 12 bytes from offset 115, and a trailing part shorter than 12 is ignored; a
		// 139-byte frame yields records at 115 and 127.
		int offset = 115;
		while (offset + 12 <= frame.length) {
			for (int i = 0; i < 12; i++) {
				// Any non-zero byte adds one result for the record, and the break stops it being
				// added twice; an all-zero record adds nothing.
				if (frame[offset + i] != 0) {
					list.add(type.newResult(frame, offset));
					break;
				}
			}
			offset += 12;
		}
		return list;
	}

	public boolean resetVehicleEvents() {
		final PacketImpl packet = PacketImpl.newPacket(Protocol.J1939, 0xFF41,
				Protocol.J1939.getServiceToolAddress(), 0, 7, new int[] { 0, 0xFF, 0xFF, 0xFF,
						0xFF, 0xFF, 0xFF, 0xFF });
		// An acknowledgement has an id that gives 0xE800 when masked with 0xFF00, a 24-bit field
		// at byte 5 equal to the reset packet id, and byte 4 equal to the service tool address or
		// 0xFF. It matches when byte 0 is zero. With a non-zero byte 0, delayAndRetry returns -2;
		// every other packet returns -1.
		final Bus.Filter filter = new Bus.DelayAndRetryFilter() {
			@Override
			public int delayAndRetry(Packet p) {
				if (isResetAck(p) && p.get8(0) != 0)
					return -2;
				return -1;
			}

			private boolean isResetAck(Packet p) {
				boolean sae = ((p.getId() & 0xFF00) == 0xE800) && (p.get24(5) == packet.getId())
						&& (p.get8(4) == Protocol.J1939.getServiceToolAddress());
				boolean i783 = ((p.getId() & 0xFF00) == 0xE800) && (p.get24(5) == packet.getId())
						&& (p.get8(4) == 0xFF);
				return sae | i783;
			}

			@Override
			public boolean matches(Packet p) {
				return isResetAck(p) && (p.get8(0) == 0);
			}
		};
		return requestAndWait(packet, filter, 5000, 3);
	}
}
