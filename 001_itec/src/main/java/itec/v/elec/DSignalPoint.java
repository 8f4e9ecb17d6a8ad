package itec.v.elec;

/**
 * Where an engine sends a signal of type T.
 */
public interface DSignalPoint<T extends DSignal> {

	T getSignal();

	int getBitOffset();
}
