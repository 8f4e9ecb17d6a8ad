package itec.pos;

/**
 * Implemented by persistent classes that want to hear of a change before it is made.
 */
public interface ModificationCallbacks {

	void jdoPreModify();
}
