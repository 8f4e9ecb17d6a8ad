/*
 * Engine feature declaring one call that starts the heartbeat message.
 */
package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

public interface HeartBeatFeature extends EngineFeature {
	void startHeartBeatMessage();
}
