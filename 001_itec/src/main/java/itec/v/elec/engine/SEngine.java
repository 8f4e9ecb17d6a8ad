package itec.v.elec.engine;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.util.MapK;
import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.Protocol;
import itec.v.elec.STask;

import java.util.Collection;
import java.util.List;

/**
 * This is a general interface for an Engine State class.
 * 
 * What is the definition of an engine? This is the engine, as defined by a ECM.
 * Loosely speaking it would be all Globals, Parameters, Signals and Tasks bound
 * to a ECM.
 * 
 * This interface will allow the abstract definitions that this project uses to
 * base its models on and provide the foundation on how to interact with such an
 * 'active' engine.
 */
public interface SEngine {
	/**
	 * Checked exception raised by ensureGlobalListLoaded; it carries only a message, so any cause
	 * must be folded into that text.
	 */
	class GlobalLoadException extends Exception {
		public GlobalLoadException(String message) {
			super(message);
		}
	}

	/**
	 * This is used to support Listeners to Engine state events.
	 */
	public static interface Listener {

		/**
		 * This method will be used to fire events when the engine state changes
		 * in any way. <br/>
		 * This is a generic listener and all listeners pick what they need from
		 * this listener.
		 */
		public void stateRefreshed();

		/**
		 * This call will fire when faults have been added or cleared.
		 * {@link SEngine#getFaults()} will return null, indicating that you
		 * will have to reload them yourself.
		 * 
		 * Calling {@link SEngine#getFaults()} will drive retrieval.
		 */
		public void updateFaults(Collection<? extends SFault> faults);

		/**
		 * In cases where we are removing parameters, unwittingly.
		 * 
		 * @param param
		 *            that was removed.
		 */
		public void parameterRemoved(SParameter param);

		/**
		 * Reports whether a running engine test is being cancelled; true when cancellation starts.
		 */
		public void cancelingEngineTest(boolean canceling);
	}

	/**
	 * This method will allow decendants to track state additions.
	 */
	public void addListener(Listener listener);

	/**
	 * This method will allow decendants to remove state listeners.
	 */
	public void removeListener(Listener listener);

	/**
	 * Per the Listener contract, this may return null after a fault change, and calling it then
	 * drives a fresh retrieval.
	 */
	public List<? extends SFault> getFaults();

	/**
	 * Asks the engine to reload its faults; listeners learn of the result through updateFaults.
	 */
	public void refreshFaults();

	/**
	 * Clear the faults for this engine.
	 * 
	 * Note: It's up to the implementor to make sure this command is only
	 * executed in a state the allows for it to happen safely.
	 */
	public void clearFaults();

	/**
	 * Get all known test descriptions for the engine ECM.
	 * 
	 * @return the range of available tasks.
	 */
	public Collection<? extends STask> getTasks();

	/**
	 * All signals bound to this engine's ECM.
	 */
	public Collection<? extends SSignal> getSignals();

	/**
	 * Globals grouped into lists, keyed by list name.
	 */
	public MapK<String, List<SGlobal>> getNamedLists();

	public Collection<? extends SParameter> getParameters();

	/**
	 * Looks up a signal by its single id; preferred over the deprecated two-argument form.
	 */
	public SSignal getSSignalById(final int mid);

	@Deprecated
	public SSignal getSSignalById(int mid, int pid);

	/**
	 * Looks up a parameter by its id; the name mpid is kept as declared.
	 */
	public SParameter getSParameterById(int mpid);

	public Collection<? extends SGlobal> getInfoGlobals();

	/**
	 * This method will program this engine with the known parameter map.
	 * 
	 * @return {@link com.torriza.vei.vehicle.SResponse}
	 */
	public List<? extends SResponse>
	programParameters(ProgressListener pl);

	/**
	 * This method will program this engine with the known parameter map.
	 * 
	 * @return {@link com.torriza.vei.vehicle.SResponse}
	 */
	public List<? extends SResponse>
	programParameters(ProgressListener pl
			, List<? extends SParameter> params);

	/**
	 * This is the bus on which this engine is active.
	 * 
	 * @return can be null
	 */
	public Bus getBus();

	/**
	 * This is the engine should be set to use this bus.
	 */
	public void setBus(Bus bus);

	/**
	 * Get the VIN of this engine.
	 * 
	 * @return can be null;
	 */
	public String getVin();

	/**
	 * Get the engine serial number of this engine.
	 * 
	 * @return can be null;
	 */
	public String getEngineSerialNumber();

	/**
	 * Get the ECM serial number of this engine.
	 * 
	 * @return can be null;
	 */
	public String getECMSerialNumber();

	/**
	 * Stops running tests; when block is true the caller expects to wait until they have stopped.
	 */
	public void stopTests(boolean block);

	public DEngine getDataEngine();

	public Protocol getProtocol();

	/**
	 * This is a valid serial number for some time, it is invalidated when
	 * parameters or devices are added. <br/>
	 * This should be used when server side persistence of state is related to
	 * this engine instance. Consider it this instance's 'birthday'.
	 */
	public String getStaticSerialNumber();

	/**
	 * Returns the feature implementation of the requested type, typed by the class passed in.
	 */
	public <T extends EngineFeature> T getFeature(Class<T> feature);

	public boolean isTimedOut();

	/**
	 * Makes sure the given globals are loaded and refreshed at refreshRate, reporting progress;
	 * fails with GlobalLoadException.
	 */
	public void ensureGlobalListLoaded(ProgressListener progressListener,
			List<? extends SGlobal> globals, int refreshRate)
			throws GlobalLoadException;
}
