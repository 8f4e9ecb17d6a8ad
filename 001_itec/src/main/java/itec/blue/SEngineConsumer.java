package itec.blue;

import itec.v.elec.engine.SEngine;

/**
 * A consumer of the engine in use; null means no engine.
 */
public interface SEngineConsumer
{
	void setEngine(SEngine engine);
}
