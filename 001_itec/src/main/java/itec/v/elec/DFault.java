package itec.v.elec;

/**
 * A stored fault text of an engine.
 */
public interface DFault {
}
