package itec.v.elec.engine.nav.j1939;

import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.data.DM20Data;

import java.util.Collection;

/**
 * A J1939 engine's diagnostics beyond faults: monitor performance ratios (DM20) and scaled test
 * results (DM30).
 */
public interface IJ1939Engine extends SEngine {

	/**
	 * Also told of freeze frames and DM30 results.
	 */
	public interface J1939Listener extends SEngine.Listener {
		void updateFreezeFrames();

		void dm30ResultChange(Collection<DM30Result> results);

		void dm30ResultsComplete(Collection<DM30Result> results);
	}

	/**
	 * Gets the answer to requestDM20DataAsync: a status, the data when it is OK, and at last
	 * requestComplete on the event thread.
	 */
	public interface DM20DataCallback {
		enum Status {
			OK, COMM_ERROR, INVALID_RESPONSE, PROGRAMMING_MODE, PROCESS_ERROR
		}

		void setStatus(Status status);

		void setDm20Data(DM20Data data);

		void requestComplete();
	}

	/**
	 * One scaled test result: the test, the SPN and FMI it tests, its unit (SLOT) and the value
	 * with its limits, all raw.
	 */
	public interface DM30Result {
		int getTestId();

		int getSpn();

		int getFmi();

		int getSlot();

		int getValue();

		int getMaximum();

		int getMinimum();
	}

	public int getAddress();

	public void requestDM20DataAsync(DM20DataCallback callback);

	public void requestDM30DataASync();

	public Collection<DM30Result> getDM30Results();

	public void clearDM30Results();

}
