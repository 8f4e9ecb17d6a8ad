package itec.v.elec.engine.control;

import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.util.ProgressListener;
import itec.v.elec.engine.EngineFeature;

/**
 * Holds a global of the engine (its speed) at a set point by a PID loop: the engine's settings
 * the loop needs are stored (and programmed) first and restored after.
 */
public interface RpmControl<S extends RpmControl.State> extends EngineFeature {

	/**
	 * The settings as they were before store.
	 */
	interface State {
	}

	void init(SGlobal global, UnitValue setPoint, double kp, double ki, double kd);

	S store(ProgressListener pl);

	boolean restore(ProgressListener pl, S state);

	void start();

	void stop();

}
