package itec.v.elec.engine.global.kw2k.feature;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.global.KWP2KFilter;
import itec.v.elec.engine.global.kw2k.P800Engine;

/**
 * The key is on while the P800 answers: tester present, or when the ECU has been off since, start
 * communication. It asks on the bus directly, as the engine's scheduler stops when the ECU does.
 */
public class P800KeyCycleMonitorFeature implements KeyCycleMonitorFeature {
	private final P800Engine engine;

	public P800KeyCycleMonitorFeature(P800Engine engine) {
		this.engine = engine;
	}

	@Override
	public boolean isKeyOn() {
		Bus bus = engine.getBus();
		if (bus == null)
			return false;
		Packet testerPresent = PacketImpl.newKWP2000(false, 0, 0, 0, (byte) 0x3E);
		Packet response = bus.sendAndWait(testerPresent, KWP2KFilter.getGlobalFilter(testerPresent), 500, 1);
		if (response != null)
			return true;
		Packet startCommunication = PacketImpl.newKWP2000(true, 0xF1, engine.getAddress(), 0, (byte) 0x81);
		response = bus.sendAndWait(startCommunication, KWP2KFilter.getGlobalFilter(startCommunication), 2500, 1);
		return response != null && response.get8(0) == 0xC1;
	}
}
