/*
 * Engine that extends the previous engine with an ACM module, built at construction from ODX data
 * found by module name. Signal, parameter and feature lookups try the ACM first and fall back to
 * the parent, and the signal and parameter collections merge both sources. Parameter programming
 * splits the given list into an ACM part and a parent part. The ACM gets its own cloned bus, and
 * DM30 results from the ACM are added on a background thread before the parent's DM30 request
 * runs.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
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
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class I746Engine extends I367Engine {

	private static final String odxModuleName = "Cummins_ES_Common";
	private static final Messages messages = Messages.getMessages(Resources.class);

	private static final Logger logger = Logger.getLogger(I746Engine.class);

	/**
	 * Built once by getInfoGlobals and kept for the life of the engine.
	 */
	private List<SGlobal> infoGlobals;

	@Override
	public void ensureGlobalListLoaded(ProgressListener progressListener, List<? extends SGlobal> parameters, int timeout)
			throws SEngine.GlobalLoadException {
		// When the ACM exists, loading goes straight to the parent. When it is absent, the list is
		// scanned for any SODXSGlobal. If one is found, the user is shown a dialog, and the full
		// list is still passed to the parent afterwards.
		if (!acm.exists()) {
			//found ACM SGlobals in our List
			//if we can't find any then quick exit
			boolean noACMFound = true;

			for (SGlobal g : parameters) {
				if (g instanceof SODXSGlobal) {
					noACMFound = false;
					break;
				}
			}

			if (noACMFound) {
				super.ensureGlobalListLoaded(progressListener, parameters, timeout);
				return;
			}

			// user requested to read the ACM data but the ACM is not detected
			// notify the user
			SafeOptionPane.showMessageDialog(null, "ACM not detected.  ACM parameters will not be read.",
					"ACM Not Detected",
					JOptionPane.INFORMATION_MESSAGE, null);
		}

		super.ensureGlobalListLoaded(progressListener, parameters, timeout);
	}

	@Override
	public SSignal getSSignalById(int id) {
		// An ACM signal with the same id takes precedence over the parent's.
		SSignal ss = acm.getSignal(id);
		return ss == null ? super.getSSignalById(id) : ss;
	}

	@Override
	public synchronized List<SGlobal> getInfoGlobals() {
		// Built on the first call under the method's lock, and the same list is returned on later
		// calls.
		if (infoGlobals == null) {
			infoGlobals = new ArrayList<SGlobal>();

			infoGlobals.add(getEngineTypeGlobal());
			infoGlobals.add(getSSignalById(234));
			infoGlobals.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(getSSignalById(1635, 85), "ACM Calibration"));
			infoGlobals.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(getSSignalById(234, 61), "DCU Calibration"));
			infoGlobals.add(findSParameter(85, 0));
			infoGlobals.add(findSParameter(88, 0));
			infoGlobals.add(findSParameter(66, 5));
			infoGlobals.add(findSParameter(82, 0));
			infoGlobals.add(findSParameter(82, 5));
			infoGlobals.add(findSParameter(83, 2));
			infoGlobals.add(findSParameter(83, 0));
			infoGlobals.add(findSParameter(83, 1));

			// drop the globals that could not be found
			infoGlobals = FluentIterable.from(infoGlobals).filter(Predicates.notNull()).toList();
		}
		return infoGlobals;
	}

	@Override
	public SSignal getSSignalById(int id, int address) {
		// The ACM is asked only when the address matches its module address. A mismatch or a miss
		// falls back to the parent.
		SSignal ss = (address == acm.getModuleAddress()) ? acm.getSignal(id) : null;
		if (ss == null)
			ss = super.getSSignalById(id, address);
		return ss;
	}

	@Override
	public SParameter getSParameterById(int parameterId) {
		SParameter parameter = acm.getParameter(parameterId);
		if (parameter == null)
			parameter = super.getSParameterById(parameterId);
		return parameter;
	}

	@Override
	public List<TorrizaResponse> programParameters(ProgressListener pl) {
		// filter parameter list for just those that are dirty
		ArrayList<SParameter> listParameters = new ArrayList<SParameter>();
		// Checks the merged parameter list, so dirty ACM parameters are included here as well.
		for (SParameter p : getParameters())
			if (p.isDirty())
				listParameters.add(p);
		return programParameters(pl, listParameters);
	}

	@Override
	public List<TorrizaResponse> programParameters(ProgressListener pl, List<? extends SParameter> listParameters) {
		List<TorrizaResponse> responses = new ArrayList<TorrizaResponse>();
		// Only the parameters that belong to the ACM are kept in this copy. When the ACM does not
		// exist, they are still removed below and so are programmed nowhere.
		List<? extends SParameter> acmParameters = new ArrayList<SParameter>(listParameters);
		acmParameters.retainAll(acm.getParameters());
		if (!acmParameters.isEmpty() && acm.exists()) {
			logger.info("about to program ACM with " + acmParameters);
			responses.addAll(acm.programParameters(pl, acmParameters));
		}
		// This changes the list passed in by the caller. ACM responses come first in the result,
		// followed by the parent's.
		listParameters.removeAll(acm.getParameters());
		responses.addAll(super.programParameters(pl, listParameters));
		return responses;

	}

	private final ACM acm;

	/**
	 * constructor for this class
	 */
	public I746Engine(EngineType t) {
		super(t);
		// A missing ODX record becomes an IllegalStateException, so no engine can be built without
		// ACM data.
		try {
			acm = new ACM(getFaultFactory(), new SODXModule(DODXModule.find(DataAccess.getInstance().getEntityManager(),
					odxModuleName), 85, 249));
		} catch (NoResultException nre) {
			throw new IllegalStateException("Engine is missing ACM data from denim.", nre);
		}
	}

	@Override
	public Collection<? extends SParameter> getParameters() {
		// Builds a new list on every call, with the ACM parameters after the parent's.
		Collection<SParameter> parameters = new ArrayList<SParameter>(super.getParameters());
		parameters.addAll(acm.getParameters());
		return parameters;
	}

	/**
	 * Adds a bus to this controller
	 */
	@Override
	public void setBus(Bus bus) {
		super.setBus(bus);
		// The ACM gets its own clone of the bus, and a null bus clears it.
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
		// Returns the ACM object itself, cast unchecked. The trip-accumulator check below matches
		// only that exact class, not subtypes.
		if (UDSModuleFeature.class.isAssignableFrom(cls))
			return (T) acm;
		if (cls == TripAccumulatorFeature.class)
			return cls.cast(new TorrizaTripAccumulatorFeature(this, findSParameter(0x42, 0x9)) {
				@Override
				public SResponse resetTripAccumulators() {
					// The engine's accumulators are reset only if the ACM reset succeeds.
					// Otherwise the result is a response with code -1 and an error message.
					if (acm.resetTripAccumulators())
						return super.resetTripAccumulators();
					return new TorrizaResponse(-1, messages.msg("B718Engine.acm_trip_reset_error"));
				}

			});
		return super.getFeature(cls);
	}

	@Override
	public void requestDM30DataASync() {
		// Each call starts a new thread. The ACM DM30 data is fetched synchronously and added
		// first, listeners are notified, and then the parent's request is started.
		new Thread() {
			@Override
			public void run() {
				getDM30Results().addAll(acm.requestDM30DataSync());
				notifyDM30Change();
				I746Engine.super.requestDM30DataASync();
			}
		}.start();
	}
}
