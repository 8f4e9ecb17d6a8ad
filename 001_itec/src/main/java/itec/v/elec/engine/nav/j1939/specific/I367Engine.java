/*
 * Engine that pairs the main engine module with a dosing control unit. The DCU object is created
 * lazily and shared by fault refresh, fault requests, test stopping and bus setup. Each of these
 * overrides runs the parent step first and then repeats it for the DCU, so faults from both
 * sources end up in one list. DM30 faults look up their data fault by the fault's own module
 * address and fall back to the DCU address. The engine also supplies its own flash,
 * cylinder-analysis and IQA-reset features.
 */
package itec.v.elec.engine.nav.j1939.specific;

import itec.util.Factory;
import itec.util.adapter.Bus;
import itec.v.elec.J1939DataFault;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.feature.CylinderPerformanceAnalysisFeature;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.IQAResetFeature;
import itec.v.elec.engine.nav.TorrizaIQAResetFeature;
import itec.v.elec.engine.nav.j1939.J1939DM30Processor;
import itec.v.elec.engine.nav.j1939.J1939Fault;
import itec.v.elec.engine.nav.j1939.SDosingControlUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class I367Engine extends FreezeFrame2013Engine {
	public I367Engine(EngineType t) {
		super(t);
	}

	private static final Logger logger = Logger.getLogger(I367Engine.class);
	private SDosingControlUnit dcu = null;

	/**
	 * Created on the first call and returned on every later call, so bus, requests and faults all
	 * go through one DCU instance.
	 */
	public SDosingControlUnit getDcu() {
		if (dcu == null)
			dcu = new SDosingControlUnit(this);
		return dcu;
	}

	@Override
	public void refreshFaults() {
		super.refreshFaults();
		getDcu().refreshFaults();
	}

	@Override
	protected void requestFaults() {
		// Without a data engine nothing is requested from either the engine or the DCU.
		if (getDataEngine() != null) {
			getFaultProcessor().requestFaults();
			getDcu().requestFaults();
		}
	}

	@Override
	public List<J1939Fault> getFaults() {
		// Copies the parent's list into a new one, so adding the DCU faults leaves the parent's
		// list unchanged.
		List<J1939Fault> lfaults = new ArrayList<>(super.getFaults());
		lfaults.addAll(getDcu().getFaults());
		return lfaults;
	}

	@Override
	public J1939DM30Processor getDm30Processor() {
		// Built once and stored in the inherited field; later calls return the cached processor.
		if (dm30Processor == null) {
			Factory<J1939Fault> faultFactory = new Factory() {

				public J1939Fault createFault() {
					return new J1939Fault() {
						private J1939DataFault dataFault = null;

						@Override
						public J1939DataFault getJ1939DataFault() {
							// The result is cached per fault object. If neither lookup finds
							// anything, the field stays null and both lookups run again on the
							// next call.
							if (dataFault == null)
								//use spn and moduleAddress to get a handle on the DataFault
								dataFault = I367Engine.this.getDataEngine().getJ1939Fault(getModuleAddress(), getSpn(), getFmi());
							//if it is not found, we assume its for the DCU
							if (dataFault == null)
								dataFault = I367Engine.this.getDataEngine().getJ1939Fault(dcu.getAddress(), getSpn(), getFmi());
							return dataFault;
						}
					};
				}

				@Override
				public Object newObject() {
					return createFault();
				}
			};
			dm30Processor = new J1939DM30Processor(faultFactory, 0);
		}
		return dm30Processor;
	}

	@Override
	public <T extends EngineFeature> T getFeature(Class<T> cls) {
		// Each call builds a new feature instance. The first check whose type matches wins, and
		// any other type goes to the parent.
		if (EngineFlashFeature.class.isAssignableFrom(cls))
			return cls.cast(new I367FlashFeature(this));
		if (CylinderPerformanceAnalysisFeature.class.isAssignableFrom(cls))
			return cls.cast(new CylinderPerformanceAnalysisFeature());
		if (IQAResetFeature.class.isAssignableFrom(cls))
			return cls.cast(new TorrizaIQAResetFeature(this));
		return super.getFeature(cls);
	}

	@Override
	public void stopTests(boolean wait) {
		// The parent is always told to wait, whatever the argument; the DCU's tests are stopped
		// only after that call returns.
		super.stopTests(true);
		getDcu().stopTests();
	}

	@Override
	public void setBus(Bus bus) {
		super.setBus(bus);
		// The DCU gets its own clone of the bus, and a null bus clears it.
		getDcu().setBus(bus == null ? null : bus.clone());
	}
}
