package itec.v.elec.engine.global;

import itec.util.adapter.Packet;
import itec.v.elec.engine.global.kw2k.KWP2KEngine;
import itec.v.elec.kwp2k.DKWP2KSignalPoint;
import itec.v.elec.kwp2k.DLIDGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signals one local identifier (LID) carries, read together with one LID read. After the
 * first read the group is read again only while one of its signals is being asked for.
 */
public class SLIDSignalGroup {
	private final DLIDGroup dataGroup;
	private final List<SISO15765Signal> signals = new ArrayList<SISO15765Signal>();
	private byte[] data;

	public SLIDSignalGroup(DLIDGroup dataGroup) {
		this.dataGroup = dataGroup;
		for (DKWP2KSignalPoint point : dataGroup.getSignals()) {
			signals.add(new SISO15765Signal(point) {
				@Override
				public int getProgrammingGroupID() {
					return SLIDSignalGroup.this.dataGroup.getLid();
				}

				@Override
				public int getRefreshRate() {
					return 2000;
				}
			});
		}
	}

	public int getLid() {
		return dataGroup.getLid();
	}

	public List<SISO15765Signal> getSignals() {
		return signals;
	}

	public void request(KWP2KEngine engine) {
		for (SISO15765Signal signal : signals) {
			if (data == null || signal.isActivelyBeingRequested()) {
				read(engine);
				return;
			}
		}
	}

	/**
	 * Reads the LID and hands its data to the signals.
	 *
	 * @return the data after the service id and the LID, or null when the engine gave none
	 */
	public byte[] read(KWP2KEngine engine) {
		LidGroupHelper helper = engine.getLidGroupHelper();
		Packet response = engine.smartMsgSendAndWait(helper.assembleMessageForLIDRead(getLid()));
		if (response == null)
			return null;
		byte[] bytes = response.getData();
		if (!helper.validateResponseForLIDRead(bytes, getLid())) {
			if (bytes.length >= 3 && bytes[0] == (byte) 0x7F) {
				for (SISO15765Signal signal : signals)
					signal.setReadError(bytes[2] & 0xFF);
			}
			return null;
		}
		data = Arrays.copyOfRange(bytes, 1 + helper.getLidIDByteLength(), bytes.length);
		for (SISO15765Signal signal : signals) {
			if (signal.isReadError())
				signal.resetReadError();
			signal.readDataFromDataBlob(data);
		}
		return data;
	}
}
