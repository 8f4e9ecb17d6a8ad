package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.denim.DataAccess;
import itec.util.Messages;
import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.nav.TorrizaResponse;
import itec.v.elec.engine.nav.ProxySyntheticGlobal;
import itec.v.elec.engine.nav.Resources;
import itec.v.elec.engine.nav.feature.TorrizaTripAccumulatorFeature;
import itec.v.elec.engine.nav.odx.SODXModule;
import itec.v.elec.engine.nav.odx.SODXSGlobal;
import itec.v.elec.odx.DODXModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.NoResultException;

import org.apache.log4j.Logger;

/**
 * Adds the ACM module on ODX address 85 to an I764Engine, sending signal, parameter, feature and
 * DM30 lookups to the ACM first.
 */
public class B718Engine extends I764Engine {

	private static final String dataSetName = "Cummins_ES_Common";

	private static final Messages messages = Messages.getMessages(Resources.class);
	
	private static final Logger logger =  Logger.getLogger(B718Engine.class);

	private final ACM acm;

	@Override
	public void ensureGlobalListLoaded(ProgressListener progressListener, List<? extends SGlobal> parameters, int timeout) throws SEngine.GlobalLoadException {
		// The notice is shown only once, and only when the list holds an ODX global; loading then
		// goes on regardless.
		if (!acm.exists()) {
			for (SGlobal global : parameters)
				if (global instanceof SODXSGlobal) {
					SafeOptionPane.showMessageDialog(null,
							"ACM not detected.  ACM parameters will not be read.", "ACM Not Detected", 1, null);
					break;
				}
		}
		super.ensureGlobalListLoaded(progressListener, parameters, timeout);
	}

	@Override
	public SSignal getSSignalById(int id) {
		SSignal ss = acm.getSignal(id);
		if (ss == null)
			ss = super.getSSignalById(id);
		return ss;
	}

	@Override
	public List<SGlobal> getInfoGlobals() {
		List<SGlobal> list = new ArrayList<SGlobal>();
		list.add(getEngineTypeGlobal());
		list.add(getSSignalById(234));
		list.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(getSSignalById(1635, 85),
				"ACM Calibration Identification"));
		list.add(findSParameter(85, 0));
		list.add(findSParameter(88, 0));
		list.add(findSParameter(66, 5));

		list.add(findSParameter(82, 0));
		list.add(findSParameter(82, 5));

		list.add(findSParameter(83, 2));
		list.add(findSParameter(83, 0));
		list.add(findSParameter(83, 1));

		return list;
	}

	@Override
	public SSignal getSSignalById(int id, int address) {
		// Only the ACM's own address checks the ACM first; other addresses go straight to the base
		// engine.
		SSignal ss = address == acm.getModuleAddress() ? acm.getSignal(id) : null;
		if (ss == null)
			ss = super.getSSignalById(id, address);
		return ss;
	}

	public SParameter getSParameterById(int parameterId) {
		SParameter parameter = acm.getParameter(parameterId);
		if (parameter == null)
			parameter = super.getSParameterById(parameterId);
		return parameter;
	}

	@Override
	public List<TorrizaResponse> programParameters(ProgressListener pl) {
		ArrayList<SParameter> listParameters = new ArrayList<SParameter>();
		for (SParameter parameter : getParameters()) {
			if (parameter.isDirty()) {
				listParameters.add(parameter);
			}
		}
		return programParameters(pl, listParameters);
	}

	@Override
	public List<TorrizaResponse> programParameters(ProgressListener pl, List<? extends SParameter> listParameters) {
		List<TorrizaResponse> responses = new ArrayList<TorrizaResponse>();

		final List<? extends SParameter> acmParameters = new ArrayList<SParameter>(listParameters);
		// Only parameters the ACM owns are kept, and they are programmed only if the module
		// answers the probe.
		acmParameters.retainAll(acm.getParameters());
		if (!acmParameters.isEmpty() && acm.exists()) {
			logger.info("about to program ACM with "+acmParameters);
			responses.addAll(acm.programParameters(pl, acmParameters));
		}

		// This changes the caller's list, removing ACM parameters even when the ACM was not
		// programmed.
		listParameters.removeAll(acm.getParameters());
		responses.addAll(super.programParameters(pl, listParameters));

		return responses;
	}

	public B718Engine(EngineType engineType) {
		super(engineType);
		try {
			// The ACM data set must be in the database; without it the engine cannot be built.
			acm = new ACM(getFaultFactory(), new SODXModule(DODXModule.find(DataAccess.getInstance()
					.getEntityManager(), dataSetName), 85, 249));
		} catch (NoResultException nre) {
			throw new IllegalStateException("Engine is missing ACM data from denim.", nre);
		}
	}

	public Collection<? extends SParameter> getParameters() {
		Collection<SParameter> parameters = new ArrayList<SParameter>(super.getParameters());
		parameters.addAll(acm.getParameters());
		return parameters;
	}

	@Override
	public void setBus(Bus bus) {
		super.setBus(bus);
		// The ACM gets a cloned bus instead of sharing the engine's instance.
		acm.setBus(bus == null ? null : bus.clone());
	}

	@Override
	public Collection<? extends SSignal> getSignals() {
		Collection<SSignal> list = new ArrayList<SSignal>(super.getSignals());
		list.addAll(acm.getSignals());
		return list;
	}

	@Override
	public <T extends EngineFeature> T getFeature(Class<T> cls) {
		if (UDSModuleFeature.class.isAssignableFrom(cls)) {
			// Every UDS module feature request returns the ACM.
			return cls.cast(acm);
		} else if (TripAccumulatorFeature.class.isAssignableFrom(cls)) {
			return cls.cast(new TorrizaTripAccumulatorFeature(this, findSParameter(0x42, 0x09)) {
				@Override
				public SResponse resetTripAccumulators() {
					// The engine trip reset runs only after the ACM reset succeeds; on failure
					// neither is reported as done.
					if (acm.resetTripAccumulators())
						return super.resetTripAccumulators();
					return new TorrizaResponse(-1, messages
							.msg("B718Engine.acm_trip_reset_error"));
				};
			});
		} else if (EngineFlashFeature.class.isAssignableFrom(cls)) {
			return 	cls.cast(new B718FlashFeature(this));
		}
		return super.getFeature(cls);
	}

	@Override
	public void requestDM30DataASync() {
		// ACM DM30 results are added and announced before the base engine's own asynchronous
		// request starts.
		new Thread() {
			public void run() {
				getDM30Results().addAll(acm.requestDM30DataSync());
				notifyDM30Change();
				B718Engine.super.requestDM30DataASync();
			}
		}.start();
	}
}
