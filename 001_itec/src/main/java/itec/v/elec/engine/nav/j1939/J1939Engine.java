package itec.v.elec.engine.nav.j1939;

import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.util.Factory;

import java.util.List;

/**
 * What the J1939 signals and faults need of their engine.
 */
public interface J1939Engine extends IJ1939Engine {

	/**
	 * Requests the PGN of the group from the module.
	 */
	public void requestSignal(J1939SignalGroup group, int moduleAddress);

	/**
	 * Reads the PGN of the group from the module at once, waiting for the answer.
	 */
	public void readSignal(J1939SignalGroup group, int moduleAddress);

	public void addWatchedOnRequestSSignal(SSignal signal);

	public void removeWatchedOnRequestSSignal(SSignal signal);

	public Factory<J1939Fault> getFaultFactory();

	/**
	 * @return the faults the engine keeps as permanent (DM28)
	 */
	public List<? extends SFault> getPermanentFaults();

}
