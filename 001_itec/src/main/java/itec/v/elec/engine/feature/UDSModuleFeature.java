/*
 * Declares lookups of the module's signals and parameters, singly by integer DID or as
 * collections, creation of services by ODX name, calls to enter and commit programming mode, and a
 * call that programs a list of parameters and returns a list of responses.
 */
package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.util.ProgressListener;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.nav.odx.SODXModule;
import itec.v.elec.engine.nav.odx.SODXSParameter;
import itec.v.elec.engine.nav.odx.SODXSSignal;
import itec.v.elec.engine.nav.odx.SODXService;

import java.util.Collection;
import java.util.List;

/**
 * Engine feature for a module described by ODX data and reached over UDS.
 */
public interface UDSModuleFeature extends EngineFeature {

	SODXModule getSODXModule();

	SODXService createService(String odxName);

	SODXSSignal getSignalByDid(int did);

	Collection<SODXSSignal> getSignals();

	SODXSParameter getParameter(int did);

	Collection<SODXSParameter> getParameters();

	/**
	 * Checked exception holding only a message, thrown by the two programming-mode calls.
	 */
	@SuppressWarnings("serial")
	class UDSFailure extends Exception {
		public UDSFailure(String message) {
			super(message);
		}
	}

	void startProgrammingMode() throws UDSFailure;

	void commitProgrammingMode() throws UDSFailure;

	List<? extends SResponse> programParameters(ProgressListener pl, List<? extends SParameter> parameters);
}
