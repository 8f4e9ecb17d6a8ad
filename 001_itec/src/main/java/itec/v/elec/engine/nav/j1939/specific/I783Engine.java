/*
 * Specializes the J1939 engine base for one engine type by adding vehicle-event (VETS) decoding
 * and reset, manufacturer freeze-frame parsing, test-result handling and a feature lookup table.
 * Incoming packets go through processPacket, which may queue a test-result request or fill test
 * result groups before handing every packet to the superclass. Freeze frames reach
 * processFFExtended and processVETSFrame, which slice raw bytes at fixed offsets into SResult and
 * VETSResult objects. getFeature routes each request to this object, to the shared SART module or
 * to a new per-call helper, and setBus keeps the SART module on a cloned bus. Parameters are
 * pruned whenever the calibration signal reports an older calibration.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.util.MapK;
import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.ListValidator;
import itec.v.RangeValidator;
import itec.v.ValueInfo;
import itec.v.ValueValidator;
import itec.v.elec.SResult;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.BBFanTstFeature;
import itec.v.elec.engine.feature.DPFFeature;
import itec.v.elec.engine.feature.DutyCycleFeature;
import itec.v.elec.engine.feature.EngineAbuseFeature;
import itec.v.elec.engine.feature.FreezeFrameFeature;
import itec.v.elec.engine.feature.HeartBeatFeature;
import itec.v.elec.engine.feature.IQAProgrammingFeature;
import itec.v.elec.engine.feature.O2SensorCalibrationFeature;
import itec.v.elec.engine.feature.ResetVETSFeature;
import itec.v.elec.engine.feature.SART;
import itec.v.elec.engine.feature.TotalTripReportFeature;
import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.feature.TripReportFeature;
import itec.v.elec.engine.feature.VETSFeature;
import itec.v.elec.engine.nav.TorrizaIQAFeature;
import itec.v.elec.engine.nav.TorrizaParameter;
import itec.v.elec.engine.nav.Resources;
import itec.v.elec.engine.nav.feature.TorrizaDPFFeature;
import itec.v.elec.engine.nav.feature.TorrizaEDRFeature;
import itec.v.elec.engine.nav.feature.TorrizaHeartBeatFeature;
import itec.v.elec.engine.nav.feature.TorrizaO2SensorCalibrationFeature;
import itec.v.elec.engine.nav.feature.TorrizaTotalTripReportFeature;
import itec.v.elec.engine.nav.feature.TorrizaTripAccumulatorFeature;
import itec.v.elec.engine.nav.j1939.J1939EngineImpl;
import itec.v.elec.engine.nav.j1939.J1939Fault;
import itec.v.elec.engine.nav.j1939.J1939FaultProcessor;
import itec.v.elec.engine.nav.j1939.J1939SendPacketRequest;
import itec.v.elec.engine.nav.j1939.SARTModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own VETSFeature and ResetVETSFeature; getFeature returns this for both.
 */
public class I783Engine extends J1939EngineImpl implements ResetVETSFeature, VETSFeature {
	/**
	 * PGN used both as the id of incoming test result packets and as the PGN requested after a
	 * matching 0xFED0 packet.
	 */
	public static final int TEST_RESULT_PGN = 0xFF94;

	/**
	 * Shared bundle for all user-visible labels; keys are looked up each time an instance builds
	 * its VETS table or its freeze-frame results.
	 */
	private static final Messages messages = Messages.getMessages(Resources.class);

	/**
	 * Returns the same fixed-size list on each call; Arrays.asList allows set but not add or
	 * remove, so the table cannot grow at run time.
	 */
	@Override
	public List<VETSType> getVETSTypes() {
		return vetsTypes;
	}

	/**
	 * Each pair of entries shares the first two constructor arguments and differs only in the
	 * third, so getVETSType needs all three values to pick one; the string arguments are unit
	 * labels passed through unchanged.
	 */
	private final List<VETSType> vetsTypes = Arrays.asList(
	// @formatter:off
			new VETSType(0x19, 0x0A1C, 0x00, "kph/100", "mph",   "No_Units", "No_Units", messages.msg("I783Engine.4")),
			new VETSType(0x19, 0x0A1C, 0x0F, "kph/100", "mph",   "No_Units", "No_Units", messages.msg("I783Engine.9")),

			new VETSType(0x19, 0x0A1D, 0x00, "kph/100", "mph",   "No_Units", "No_Units", messages.msg("I783Engine.14")),
			new VETSType(0x19, 0x0A1D, 0x0F, "kph/100", "mph",   "No_Units", "No_Units", messages.msg("I783Engine.19")),

			new VETSType(0x19, 0x00be, 0x0B, "RPM/2", "RPM",        "No_Units", "No_Units", messages.msg("I783Engine.24")),
			new VETSType(0x19, 0x00be, 0x0F, "RPM/2", "RPM",        "No_Units", "No_Units", messages.msg("I783Engine.29")),

			new VETSType(0x19, 0x006E, 0x0B, "C/10",   "F",         "s",        "s",        messages.msg("I783Engine.34")),
			new VETSType(0x19, 0x006E, 0x0F, "C/10",   "F",         "s",        "s",        messages.msg("I783Engine.39")),

			new VETSType(0x19, 0x0064, 0x0b, "hPa",    "psi",       "s",        "s",        messages.msg("I783Engine.44")),
			new VETSType(0x19, 0x0064, 0x11, "hPa",    "psi",       "s",        "s",        messages.msg("I783Engine.49")),

			new VETSType(0x19, 0x00AF, 0x0B, "C/10",   "F",         "s",        "s",        messages.msg("I783Engine.1")),
			new VETSType(0x19, 0x00AF, 0x0F, "C/10",   "F",         "s",        "s",        messages.msg("I783Engine.2")),

			new VETSType(0x19, 0x0712, 0x00, "kph/s/65360",   "mph/s",     "No_Units",   "No_Units",  messages.msg("I783Engine.54")),
			new VETSType(0x19, 0x0712, 0x0F, "kph/s/65360",   "mph/s",     "No_Units",   "No_Units",  messages.msg("I783Engine.0"))
	// @formatter:on
	);

	/**
	 * Field initializers for vetsTypes and sartModule run only after super(engineType) returns, so
	 * they are still null for any code the superclass constructor reaches.
	 */
	public I783Engine(EngineType engineType) {
		super(engineType);
	}



	/**
	 * One SART module per engine, created with a back reference to this engine; getFeature hands
	 * out this same instance every time, and setBus gives it its own bus.
	 */
	private final SART sartModule = new SARTModule(this);

	
	SEngine engine;


	@Override
	public VETSType getVETSType(int type, int spn, int fmi) {
		// getFeature returns this for VETSFeature, so the scan covers vetsTypes in list order and
		// returns the first entry whose equals(type, spn, fmi) holds; with no match the result is
		// null.
		VETSFeature ve = getFeature(VETSFeature.class); 
		if (ve != null) {
			for (VETSType eventType : ve.getVETSTypes()) {
				if (eventType.equals(type, spn, fmi)) {
					return eventType;
				}
			}
		}
		return null;
	}

	@Override
	public List<SGlobal> getInfoGlobals() {
		// The order here is the order callers receive: the engine type global, signal 234, then
		// eight parameters looked up by id and index; one id can appear with several indexes, as
		// 0x52 with 0 and 5.
		List<SGlobal> list = new ArrayList<SGlobal>();
		list.add(getEngineTypeGlobal());
		list.add(getSSignalById(234));
		list.add(findSParameter(0x55, 0));
		list.add(findSParameter(0x58, 0));
		list.add(findSParameter(0x42, 5));
		list.add(findSParameter(0x52, 0));
		list.add(findSParameter(0x52, 5));
		list.add(findSParameter(0x53, 2));
		list.add(findSParameter(0x53, 0));
		list.add(findSParameter(0x53, 1));
		return list;
	}
	
	@Override
	protected void processFFExtended(byte[] freezeFrame, int off, int len) {
		// Works on a private copy of the slice; copyOfRange throws if off is negative or past the
		// array end, and pads with zeros when off + len runs past it, so fields beyond the real
		// data read as zero.
		byte[] ffData = Arrays.copyOfRange(freezeFrame, off, off + len);

		// Freeze-frame data is decoded only when a fault is associated with it; otherwise nothing
		// is stored and the method returns.
		J1939Fault dmMatch = getAssociatedFFFault(ffData, 65229); 
		
		if (dmMatch == null) {
			return;
		}

		// Each entry reads a signal at a fixed byte offset into ffData with a length of 1, 2 or 4
		// bytes; successive offsets follow from the previous length, e.g. 0x10 with 2 bytes is
		// followed by 0x12 with 4 and then 0x16. A null from createResultFromSignal just drops
		// that entry and leaves the other offsets unchanged.
		List<SResult> ffMNList = new ArrayList<SResult>();
		SResult r;
		// Four signals share offset 0x0D with length 1 and differ only in the third argument, 2,
		// 4, 6 and 8; offsets 0x0E, 0x21 and 0x25 repeat this pattern, so changing one entry means
		// checking its neighbours.
		if (null != (r = createResultFromSignal(972, SResult.createResultOffset(0x0D, 1, 2)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(597, SResult.createResultOffset(0x0D, 1, 4)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(598, SResult.createResultOffset(0x0D, 1, 6)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(596, SResult.createResultOffset(0x0D, 1, 8)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1237, SResult.createResultOffset(0x0E, 1, 2)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(558, SResult.createResultOffset(0x0E, 1, 4)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(968, SResult.createResultOffset(0x0E, 1, 6)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(967, SResult.createResultOffset(0x0E, 1, 8)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(108, SResult.createResultOffset(0x0F, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(27, SResult.createResultOffset(0x10, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(247, SResult.createResultOffset(0x12, 4, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(100, SResult.createResultOffset(0x16, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(175, SResult.createResultOffset(0x17, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(105, SResult.createResultOffset(0x19, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(5541, SResult.createResultOffset(0x1A, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(168, SResult.createResultOffset(0x1B, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(91, SResult.createResultOffset(0x1D, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(94, SResult.createResultOffset(0x1E, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(157, SResult.createResultOffset(0x1F, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(979, SResult.createResultOffset(0x21, 1, 2)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(978, SResult.createResultOffset(0x21, 1, 4)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(2599, SResult.createResultOffset(0x21, 1, 6)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1081, SResult.createResultOffset(0x21, 1, 8)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(171, SResult.createResultOffset(0x22, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1188, SResult.createResultOffset(0x24, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3696, SResult.createResultOffset(0x25, 1, 2)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3695, SResult.createResultOffset(0x25, 1, 4)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3700, SResult.createResultOffset(0x25, 1, 6)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3702, SResult.createResultOffset(0x25, 1, 8)))) {
			ffMNList.add(r);
		}
		// Offset 0x26 is shared by two signals with third arguments 3 and 8, unlike the 2, 4, 6, 8
		// groups above.
		if (null != (r = createResultFromSignal(3701, SResult.createResultOffset(0x26, 1, 3)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(976, SResult.createResultOffset(0x26, 1, 8)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(4765, SResult.createResultOffset(0x27, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3242, SResult.createResultOffset(0x29, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3246, SResult.createResultOffset(0x2B, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3251, SResult.createResultOffset(0x2D, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(986, SResult.createResultOffset(0x2F, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(917, SResult.createResultOffset(0x30, 4, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(959, SResult.createResultOffset(0x34, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(960, SResult.createResultOffset(0x35, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(961, SResult.createResultOffset(0x36, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(962, SResult.createResultOffset(0x37, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(963, SResult.createResultOffset(0x38, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(964, SResult.createResultOffset(0x39, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1601, SResult.createResultOffset(0x3A, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1602, SResult.createResultOffset(0x3B, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(51, SResult.createResultOffset(0x3C, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(512, SResult.createResultOffset(0x3D, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(513, SResult.createResultOffset(0x3E, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(544, SResult.createResultOffset(0x3F, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(539, SResult.createResultOffset(0x41, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(540, SResult.createResultOffset(0x42, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(541, SResult.createResultOffset(0x43, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(542, SResult.createResultOffset(0x44, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(543, SResult.createResultOffset(0x45, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(528, SResult.createResultOffset(0x46, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(529, SResult.createResultOffset(0x48, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(530, SResult.createResultOffset(0x4A, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(531, SResult.createResultOffset(0x4C, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(96, SResult.createResultOffset(0x4E, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(2791, SResult.createResultOffset(0x4F, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3464, SResult.createResultOffset(0x51, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(183, SResult.createResultOffset(0x53, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(172, SResult.createResultOffset(0x55, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1173, SResult.createResultOffset(0x56, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1177, SResult.createResultOffset(0x58, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3301, SResult.createResultOffset(0x5A, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1189, SResult.createResultOffset(0x5C, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3236, SResult.createResultOffset(0x5D, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(4076, SResult.createResultOffset(0x5F, 1, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(3217, SResult.createResultOffset(0x60, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1413, SResult.createResultOffset(0x62, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1414, SResult.createResultOffset(0x64, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1415, SResult.createResultOffset(0x66, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1416, SResult.createResultOffset(0x68, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1417, SResult.createResultOffset(0x6A, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1418, SResult.createResultOffset(0x6C, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(5313, SResult.createResultOffset(0x6E, 2, 0)))) {
			ffMNList.add(r);
		}
		if (null != (r = createResultFromSignal(1692, SResult.createResultOffset(0x70, 2, 0)))) {
			ffMNList.add(r);
		}
		// Built by hand rather than from a signal and added unconditionally: one byte at 0x72,
		// checked against the four FCS status codes and declared as a U2 value, so only codes 0 to
		// 3 have labels.
		ValueInfo vi  = new ValueInfo();
		final List<ValueValidator> lv = new ArrayList<ValueValidator>();
		lv.add(new ValueValidator(FCS_STATUS_OPEN_LOOP, messages.msg("I783Engine.open_loop")));
		lv.add(new ValueValidator(FCS_STATUS_CLOSE_LOOP, messages.msg("I783Engine.closed_loop")));
		lv.add(new ValueValidator(FCS_STATUS_RESERVED, messages.msg("I783Engine.reserved")));
		lv.add(new ValueValidator(FCS_STATUS_AVAILABLE, messages.msg("I783Engine.not_available")));
		vi.setValidator(new ListValidator(lv));
		vi.setConfigType(IValueInfo.ValueType.U2);
		ffMNList.add(new SResult(5323, 
				messages.msg("I783Engine.fuel_control_system"), "FCS_STATUS", "",
				vi, SResult.createResultOffset(0x72, 1, 0)));
		
		// Two bytes at 0x73 with a range of 0 to 0xFFFF, the full unsigned 16-bit span, under the
		// fixed id -10034.
		vi = new ValueInfo();
		vi.setValidator(new RangeValidator(0L, 0xFFFFL));
		vi.setConfigType(IValueInfo.ValueType.U16);
		ffMNList.add(new SResult(-10034,
				messages.msg("I783Engine.fault_id"), "FAULT_ID", "",
				vi, SResult.createResultOffset(0x73, 2, 0)));

		// Every result must be in the list before this call, since updateResults fills each one
		// from ffData at its offset; the filled list then becomes the fault's manufacturer
		// freeze-frame group.
		SResult.updateResults(ffMNList, ffData);
		dmMatch.setFreezeFrameManufacturerGroup(ffMNList);
	}

	
	
	@Override
	public void processPacket(Packet packet) {
		// The two checks below are independent ifs, and every packet, matched or not, still
		// reaches super.processPacket at the end.
		if (packet.getId() == 0xfed0) {
			if (packet.get8(2) == 0x12) {
				// request the pushed test results from the sender
				EnginePacket rp = new EnginePacket(
						TEST_RESULT_PGN, packet.get8(0), -1);
				// The request is handed to enqueueRequest rather than sent directly from inside
				// the packet handler.
				J1939SendPacketRequest sp = new J1939SendPacketRequest(rp, this);
				enqueueRequest(sp);
			}
		}
		if (packet.getId() == TEST_RESULT_PGN) {
			// Packets from the service tool's own address and packets without data are ignored;
			// data byte 0 is the test id that selects which result group to fill.
			if (packet.getSourceAddress() != packet.getProtocol()
					.getServiceToolAddress() && (packet.getData() != null)) {
				Collection<SResult> group = EngineTestData.getInstance()
						.getResultSetByTestId(packet.getData()[0]);
				// An unknown test id yields no group, and the packet is then only passed on to the
				// superclass.
				if (group != null) {
					SResult.updateResults(group, packet.getData());
				}
			}
		}
		super.processPacket(packet);
	}

	@Override
	protected int getEndPPProgModeTimeout() {
		return 20000;
	}

	@Override
	public void setBus(Bus bus) {
		super.setBus(bus);
		// The SART module gets bus.clone() instead of this engine's bus reference; a null bus is
		// passed through as null because calling clone on it would throw.
		sartModule.setBus((bus == null) ? null : bus.clone());
	}

	/**
	 * Start of the first 12-byte bin in a VETS freeze frame.
	 */
	private static final int POS_FRAME_DATA_FRAME = 0x0073;
	/**
	 * The four fuel control system codes, 0 to 3, that fill the two-bit value of the result built
	 * at offset 0x72.
	 */
	private static final int FCS_STATUS_OPEN_LOOP = 0x00;
	private static final int FCS_STATUS_CLOSE_LOOP = 0x01;
	private static final int FCS_STATUS_RESERVED = 0x02;
	private static final int FCS_STATUS_AVAILABLE = 0x03;

	
	@Override
	protected Collection<VETSResult> processVETSFrame(byte[] freezeFrame,
			final VETSType type) {
		List<VETSResult> list = new ArrayList<VETSResult>();
		// Walks 12-byte bins from offset 0x73 while a whole bin fits: with a 150-byte frame the
		// bins are 115..126 and 127..138, then end would be 151, so the 11 trailing bytes are
		// skipped; a frame shorter than 127 bytes gives an empty list.
		for (int off = POS_FRAME_DATA_FRAME, end = POS_FRAME_DATA_FRAME + 12; end <= freezeFrame.length; off = end, end = off + 12) {
			// A bin counts only if at least one of its 12 bytes is nonzero; all-zero bins are
			// treated as empty slots and produce no result.
			boolean validBin = false;
			for (int n = 0; n < 12; n++) {
				if (freezeFrame[off + n] != 0) {
					validBin = true;
					break;
				}
			}
			if (validBin) {
				// The type decodes the bin starting at off, so the list keeps frame order with
				// empty bins left out.
				VETSResult vets = type.newResult(freezeFrame, off);
				list.add(vets);
			}
		}
		return list;
	}

	@Override
	public boolean resetVehicleEvents() {
		// Reset command: a J1939 packet with id 0xFF41 from the service tool address whose eight
		// data bytes are 0x00 followed by seven 0xFF.
		final PacketImpl packet = PacketImpl.newPacket(Protocol.J1939,
				0xFF41, Protocol.J1939
						.getServiceToolAddress(), 0, 7, new int[] { 0x00, 0xFF,
						0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF });
		// matches accepts a reset response whose first byte is 0, while delayAndRetry returns -2
		// for a reset response with any other first byte and -1 for every other packet.
		Bus.Filter filter = new Bus.DelayAndRetryFilter() {
			@Override
			public int delayAndRetry(Packet p) {
				return isResponseToReset(p) && p.get8(0) != 0x00 ? -2 : -1;
			}

			private boolean isResponseToReset(Packet p) {

				// The two accepted response shapes differ only in byte 4, either the service tool
				// address or 0xFF; both need the id masked with 0xFF00 to equal 0xE800 and the
				// 24-bit field at byte 5 to equal the reset packet's id.
				boolean sae = (p.getId() & 0xff00) == 0xE800
						&& p.get24(5) == packet.getId()
						&& p.get8(4) == Protocol.J1939.getServiceToolAddress();
				boolean i783 = (p.getId() & 0xff00) == 0xE800
						&& p.get24(5) == packet.getId()
						&& p.get8(4) == 0xff;
				// Non-short-circuit OR; both flags are already computed, so the result is the same
				// as with ||.
				return sae | i783;
			}

			@Override
			public boolean matches(Packet p) {
				return isResponseToReset(p) && p.get8(0) == 0;

			}
		};

		// The method reports whatever requestAndWait returns for this packet and filter.
		return requestAndWait(packet, filter, 5000, 3);
	}


	@Override
	public <T extends EngineFeature> T getFeature(Class<T> cls) {
		// The first branch whose feature type is assignable from cls wins, so order matters for a
		// class that implements several of them. SART, VETS and ResetVETS requests get long-lived
		// objects; the other branches build a new helper on each call, so no helper state carries
		// over between calls.
		if (SART.class.isAssignableFrom(cls)) {
			return cls.cast(sartModule);
		} else if (VETSFeature.class.isAssignableFrom(cls)) {
			return cls.cast(this);
		} else if (IQAProgrammingFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new TorrizaIQAFeature(this));
		} else if (TorrizaEDRFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new TorrizaEDRFeature(this));
		} else if (ResetVETSFeature.class.isAssignableFrom(cls)) {
			return cls.cast(this);
		} else if (TripAccumulatorFeature.class.isAssignableFrom(cls)) {
			// The trip accumulator is bound to parameter id 0x42 with index 9 on each request.
			return cls.cast(new TorrizaTripAccumulatorFeature(this,
					findSParameter(0x42, 9)));
		} else if (DPFFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new TorrizaDPFFeature(this));
		} else if (TotalTripReportFeature.class.isAssignableFrom(cls) || TripReportFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new TorrizaTotalTripReportFeature(this));
		} else if (FreezeFrameFeature.class.isAssignableFrom(cls)) {
			// FreezeFrame, EngineAbuse and DutyCycle requests get empty anonymous implementations
			// that override nothing, so they expose only inherited behaviour.
			return cls.cast(new FreezeFrameFeature() {
			});
		} else if (HeartBeatFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new TorrizaHeartBeatFeature(this));
		} else if (EngineAbuseFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new EngineAbuseFeature() {
			});
		} else if (DutyCycleFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new DutyCycleFeature() {
			});
		} else if (BBFanTstFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new BBFanTstFeature());
		} else if (O2SensorCalibrationFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new TorrizaO2SensorCalibrationFeature(this));
		}
		// Any type not listed here falls through to the superclass lookup.
		return super.getFeature(cls);
	}

	@Override
	protected J1939FaultProcessor.Listener getFaultProcessorListener() {
		// Every fault change triggers an update; after DM messages are gathered, freeze-frame data
		// is requested first and faults are sent whether or not changed is true.
		return new J1939FaultProcessor.Listener() {
			@Override
			public void changed(J1939FaultProcessor source) {
				sendUpdateFaults();
			}

			@Override
			public void dmsGathered(J1939FaultProcessor source,
					boolean changed) {
				requestFreezeFrameData();
				sendUpdateFaults();
			}
		};
	}

	@Override
	protected Set<SSignal> createSignalsSet() {
		// Starts from the base set and drops the DTC count global, so it is not among this
		// engine's signals.
		Set<SSignal> set = super.createSignalsSet();
		set.remove(getDTCCountGlobal());
		return set;
	}

	/**
	 * Twenty ids from 41000 to 41190 in steps of 10.
	 */
	private static final Collection<Integer> parameterIdsToRemove = Arrays
			.asList(41000, 41010, 41020, 41030, 41040, 41050, 41060, 41070,
					41080, 41090, 41100, 41110, 41120, 41130, 41140, 41150,
					41160, 41170, 41180, 41190);

	@Override
	protected synchronized MapK<Integer, TorrizaParameter> createParametersMap() {
		// Registers the listener before the base map is built and returns that map unchanged;
		// pruning happens later, each time signal 234 updates.
		getSSignalById(234).addChangeListener(
				new IGlobal.Listener() {
					@Override
					public void update(IGlobal global) {
						// The decoder maps the signal to a calibration name and the comparison
						// uses enum declaration order, so any name declared before P810391 counts
						// as older.
						if (I783CalibrationDecoder
								.I783CalibrationFactory(global).ordinal() < I783CalibrationDecoder.I783CalibrationName.P810391
								.ordinal()) {
							// calibrations older than P810391 drop these parameters
							for (Integer parameterId : parameterIdsToRemove) {
								// Each parameter is fetched by id and cast to TorrizaParameter
								// before removal, and the loop runs again on every update that
								// still reports an older calibration.
								removeParameterFromMap((TorrizaParameter) getSParameterById(parameterId));
							}
						}
					}
				});
		return super.createParametersMap();
	}

}
