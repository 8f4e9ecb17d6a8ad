/*
 * Runs one blocking read of a signal group. It sends the group's request packet and waits with
 * that packet's own filter. It feeds any reply to every signal in the group and stamps the group's
 * update time only when the group has signals.
 */
package itec.v.elec.engine.nav.j1939;

import itec.util.adapter.Packet;
import itec.v.elec.engine.nav.TorrizaEngine;
import itec.v.elec.engine.nav.TorrizaEngineRequest;

import java.util.Collection;

public class J1939SendSignalRequest extends TorrizaEngineRequest {

	private J1939EngineImpl.RequestPacket packet;
	private TorrizaEngine engine;
	private J1939SignalGroup signalGroup;

	public J1939SendSignalRequest(final J1939EngineImpl.RequestPacket packet, final TorrizaEngine engine, final J1939SignalGroup signalGroup) {
		this.packet = packet;
		this.engine = engine;
		this.signalGroup = signalGroup;
	}

	@Override
	public void execute() {
		final Packet response = getEngine().sendAndWait(getPacket(), getPacket().getFilter(), 200, 1);
		if (response != null) {
			final Collection<J1939Signal> sigs = getSignalGroup().getGlobals();
			if (sigs != null && sigs.size() > 0) {
				for (final J1939Signal s : sigs) {
					s.update(response);
				}
				getSignalGroup().setLastUpdateTime(System.currentTimeMillis());
			}
		}
		// Cleared whether or not a reply came; otherwise J1939SignalGroup.requestTo would never
		// send another request for this group.
		getSignalGroup().setPendingRead(false);

	}

	private J1939EngineImpl.RequestPacket getPacket() {
		return packet;
	}

	private TorrizaEngine getEngine() {
		return engine;
	}

	private J1939SignalGroup getSignalGroup() {
		return signalGroup;
	}

}
