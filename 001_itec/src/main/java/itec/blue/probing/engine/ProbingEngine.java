package itec.blue.probing.engine;

import itec.util.adapter.Bus;
import itec.util.adapter.Protocol;

/**
 * One way of asking the vehicle which engine it has; EngineProber switches the adapter to the
 * desired protocol and then asks.
 */
public interface ProbingEngine {

	/**
	 * @return the name of the engine found (see Engines.find), or null when none answered or the
	 * answer names no known engine.
	 */
	String findEngine(Bus bus);

	Protocol getDesiredProtocol();
}
