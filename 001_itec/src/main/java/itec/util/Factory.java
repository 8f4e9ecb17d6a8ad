package itec.util;

/**
 * Makes new objects of one kind, e.g. the faults of one engine.
 */
public interface Factory<T> {
	T newObject();
}
