package itec.v.elec.engine.nav.j1939;

import itec.util.adapter.Bus;
import itec.v.elec.engine.feature.SART;

/**
 * The real-time clock (SART) of a J1939 engine, on a bus of its own.
 */
public class SARTModule implements SART {
	private final J1939EngineImpl engine;
	private Bus bus;

	public SARTModule(J1939EngineImpl engine) {
		this.engine = engine;
	}

	@Override
	public void setBus(Bus bus) {
		this.bus = bus;
	}

	public Bus getBus() {
		return bus;
	}

	public J1939EngineImpl getEngine() {
		return engine;
	}
}
