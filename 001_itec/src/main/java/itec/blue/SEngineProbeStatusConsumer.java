package itec.blue;

/**
 * A consumer of the state of the engine search; it is handed the present state on registration
 * and each change after.
 */
public interface SEngineProbeStatusConsumer
{
	void setNewProbeStatus(EngineProber.ProbeStatus newStatus);
}
