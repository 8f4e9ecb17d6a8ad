package itec.v.elec.engine.global;

import itec.util.adapter.Packet;
import itec.v.elec.engine.global.kw2k.KWP2KEngine;
import itec.v.elec.kwp2k.DECUInfoGroup;
import itec.v.elec.kwp2k.DKWP2KSignalPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The signals one ECU identification record (service 0x1A) carries, read together.
 */
public class SECUInfoSignalGroup {
	private final DECUInfoGroup dataGroup;
	private final List<SISO15765Signal> signals = new ArrayList<SISO15765Signal>();

	public SECUInfoSignalGroup(DECUInfoGroup dataGroup) {
		this.dataGroup = dataGroup;
		for (DKWP2KSignalPoint point : dataGroup.getSignals()) {
			signals.add(new SISO15765Signal(point) {
				@Override
				public int getProgrammingGroupID() {
					return SECUInfoSignalGroup.this.dataGroup.getIdentifier();
				}

				@Override
				public int getRefreshRate() {
					return 0;
				}
			});
		}
	}

	public List<SISO15765Signal> getSignals() {
		return signals;
	}

	public void request(KWP2KEngine engine) {
		EcuInfoGroupHelper helper = engine.getEcuInfoGroupHelper();
		Packet response = engine.smartMsgSendAndWait(helper.assembleMessageForECUInfoRead(dataGroup.getIdentifier()));
		if (response == null)
			return;
		byte[] bytes = response.getData();
		if (!helper.validateResponseForECUInfoRead(bytes, dataGroup.getIdentifier())) {
			if (bytes.length >= 3 && bytes[0] == (byte) 0x7F) {
				for (SISO15765Signal signal : signals)
					signal.setReadError(bytes[2] & 0xFF);
			}
			return;
		}
		byte[] data = helper.stripHeadersFromECUInfoReadResponse(bytes);
		for (SISO15765Signal signal : signals) {
			if (signal.isReadError())
				signal.resetReadError();
			signal.readDataFromDataBlob(data);
		}
	}
}
