package itec.blue.probing.engine;

import itec.util.adapter.Bus;
import itec.util.adapter.Protocol;

/**
 * One way of asking the vehicle bus which engine is connected. EngineProber sets the adapter to
 * the prober's protocol, then asks it for the engine's name.
 */
public interface ProbingEngine {

	/**
	 * @return the name of the engine found (an Engines name), or null when none answers
	 */
	String findEngine(Bus bus);

	Protocol getDesiredProtocol();
}
