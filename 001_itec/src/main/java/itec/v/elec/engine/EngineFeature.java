package itec.v.elec.engine;

/**
 * Marker of an optional capability of an engine, obtained through SEngine.getFeature.
 */
public interface EngineFeature {
}
