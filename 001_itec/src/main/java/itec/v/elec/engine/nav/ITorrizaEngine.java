package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.SSignal;

import itec.v.elec.engine.EngineRequest;
import itec.v.elec.engine.SEngine;

/**
 * An interface for the Torriza engine.
 */
public interface ITorrizaEngine extends SEngine {

	int START_MODE = 0x30;
	int END_MODE = 0x31;
	byte[] TOOL_SN = "Blue".getBytes();

	/**
	 * Timeout in milliseconds and retry count used together when reading a parameter from the
	 * engine.
	 */
	int PARAMETER_READ_TIMEOUT = 2000;
	int PARAMETER_READ_TRIES = 3;

	// PP program commands.
	int PP_PROG_MODE_REQ = 0x6D; // PP mode request message id
	int WRITE_PP_TT = 0x70; // Write tattletale program mode message id
	int READ_PP_VAL = 0x72; // Read parameter program mode message id
	int READ_PP_TT = 0x74; // Read TT program mode message id
	int WRITE_PP_VAL = 0x77; // Write parameter program mode message id

	public abstract String getSoftwareID();

	public abstract int getAddress();

	public abstract void setForceProgramming(boolean force);

	public abstract ITorrizaParameter findSParameter(int block, int level);

	/**
	 * Blocks the caller for up to the given timeout while the request runs.
	 */
	public abstract void requestAndWait(EngineRequest request, int timeout);

	public abstract void addWatchedOnRequestSSignal(SSignal signal);

	public abstract void removeWatchedOnRequestSSignal(SSignal signal);

	public abstract void setCustomerPassword(String password);

	public abstract boolean isForceProgramming();

	public abstract void enqueueRequest(EngineRequest engineRequest);

}
