package itec.v.elec;

/**
 * A stored parameter of an engine.
 */
public interface DParameter {
}
