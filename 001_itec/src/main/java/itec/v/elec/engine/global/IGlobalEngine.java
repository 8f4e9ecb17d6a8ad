package itec.v.elec.engine.global;

import itec.v.elec.engine.SEngine;

/**
 * An engine of the MWM family, described by its ECU info and LID groups instead of J1939 data.
 */
public interface IGlobalEngine extends SEngine {
}
