package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.ScriptedSignal;

import java.util.List;

/**
 * The signals the user wrote as scripts over the engine's globals, and the thread they are
 * evaluated on.
 */
public interface ScriptedSignals extends EngineFeature {

	List<SSignal> getScriptedSignals();

	void addScriptedSignal(String name, String script, IUnit displayUnit);

	void removeScriptedSignal(String name);

	/**
	 * Drops the cached values, so each signal is evaluated anew.
	 */
	void reset();

	/**
	 * Runs the evaluation of a signal on the feature's thread, at most once per refresh period.
	 */
	void schedule(ScriptedSignal signal, int refreshRate, Runnable evaluation);

}
