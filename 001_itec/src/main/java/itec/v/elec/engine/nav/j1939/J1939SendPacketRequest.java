package itec.v.elec.engine.nav.j1939;

import itec.util.adapter.Packet;
import itec.v.elec.engine.nav.TorrizaEngine;
import itec.v.elec.engine.nav.TorrizaEngineRequest;

/**
 * Sends one packet from the engine's request queue; the answer, if any, reaches the engine
 * through the bus like every other packet.
 */
public class J1939SendPacketRequest extends TorrizaEngineRequest {
	private final Packet packet;
	private final TorrizaEngine engine;

	public J1939SendPacketRequest(Packet packet, TorrizaEngine engine) {
		this.packet = packet;
		this.engine = engine;
	}

	@Override
	public void execute() {
		engine.send(packet);
	}

	public Packet getPacket() {
		return packet;
	}

	@Override
	public String toString() {
		return "Sending " + packet;
	}
}
