package itec.v.elec;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.v.elec.engine.SEngine;

import java.util.List;

/**
 * Interface that represents a task to be run against a SEngine instance.
 */
public interface STask {
	/**
	 * Negative codes sit apart from the non-negative RTNCODE values, so a failure code can never
	 * be mistaken for a completion code.
	 */
	public static final int COMM_ERROR = -1;

	public static final int RTNCODE_INITIATED = 0;
	public static final int RTNCODE_CANCELLED = 6;
	public static final int RTNCODE_SUCCESS = 18;
	public static final int RTNCODE_ABORTED = 32;
	public static final int RTNCODE_BUZZ = 255;
	public static final int TEST_LIMIT = -2;
	/**
	 * Interface fields are implicitly public static final, so this is a constant like the ones
	 * above.
	 */
	int ENGINE_RUNNING_TEST_ABORTED = -3;

	/**
	 * @param listener
	 *            the listener to add to this task's listeners
	 */
	void addListener(Listener listener);

	/**
	 * @param listener
	 *            the listener to remove from this task's listeners
	 */
	void removeListener(Listener listener);

	/**
	 * @return the id of this task
	 */
	int getId();

	/**
	 * @return the name of this task
	 */
	String getName();

	/**
	 * Should be called by the {@link SEngine} to indicate whether this
	 * {@link STask} is active for the purposes of collecting realtime values
	 * 
	 * @param active
	 *            whether this {@link STask} is active
	 */
	void setActive(boolean active);

	/**
	 * @return is this task active
	 */
	boolean isActive();

	/**
	 * @param returnCode
	 *            the completion return code
	 */
	void setReturnCode(int returnCode);

	/**
	 * @return the completion return code
	 */
	int getReturnCode();

	/**
	 * A simple string describing the result of this task
	 * 
	 * @return error code and/or description
	 */
	String getResult();

	/**
	 * Execute the task using the attached engine
	 * 
	 * @return the response of the execution
	 */
	SResponse execute();

	/**
	 * execute runs against the engine attached here, so set it before calling execute.
	 */
	void setEngine(SEngine engine);

	SEngine getEngine();

	@Deprecated
	boolean isShowCompletionDialog();

	/**
	 * @return the session name
	 */
	String getSessionName();

	/**
	 * @return this {@link STask}'s result {@link SGlobal}s
	 */
	List<? extends SGlobal> getResultGlobals();

	/**
	 * Listener interface for callbacks
	 */
	public interface Listener {
		void update(STask task);

		void completed(STask task);

		void resultsGathered(STask task);
	}

}
