package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.util.TEA;

import itec.util.BitUtils;
import itec.util.Factory;
import itec.util.Hex;
import itec.util.adapter.Bus;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.nav.data.DM30Data;
import itec.v.elec.engine.nav.j1939.DM24SPNSupport;
import itec.v.elec.engine.nav.j1939.IJ1939Engine;
import itec.v.elec.engine.nav.j1939.J1939DM24Processor;
import itec.v.elec.engine.nav.j1939.J1939DM30Processor;
import itec.v.elec.engine.nav.j1939.J1939Fault;
import itec.v.elec.engine.nav.odx.SODXMessage;
import itec.v.elec.engine.nav.odx.SODXModule;
import itec.v.elec.engine.nav.odx.SODXService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Module at address 0x55 reached through ODX services, with its own DM24 and DM30 support.
 */
public class ACM extends UDSModule {
	private static final int moduleAddress = 0x55;

	private static final Logger logger = Logger.getLogger(ACM.class);
	
	private J1939DM24Processor dm24Processor;
	private final Factory<J1939Fault> faultFactory;

	@Override
	public void commitProgrammingMode() throws UDSModuleFeature.UDSFailure {
		final SODXService s = createService("EXEC_saveChanges");
		checkReturn("Failed to commit changes.", s, s.execute());
	}

	public ACM(final Factory<J1939Fault> ff, final SODXModule m) {
		super(m);
		faultFactory = ff;
	}

	public static final byte[] teaKey = Hex.decodeBytes(("00 00 00 00 00 00 00 00 00 00 " + "00 00 00 00 00 00").replaceAll(" ", ""));

	private long getVariantId() throws UDSModuleFeature.UDSFailure {
		final SODXService s = createService("read_ecu_variant_id");
		final SODXMessage r = s.execute();
		checkReturn("Failed to read variant.", s, r);
		return (Long)r.findParameter("ECU_Variant_ID").getValue();
	}

	@Override
	public void startProgrammingMode() throws UDSModuleFeature.UDSFailure {
		// diagSessionCtrl
		SODXService s = createService("UDS_diagnosticSessionControl");
		// Session type 0x03 is requested before security access; unlocking needs this session
		// first.
		s.getRequest().findParameter("diagnosticSessionType").setValue(0x03);
		checkReturn("Failed to enter diagnostic mode.  Cycle the key then try again.", s, s.execute());

		// securityAccess
		s = createService("UDS_securityAccessRequestSeed");
		s.getRequest().findParameter("accessLevel").setValue(0x09);
		final SODXMessage response = s.execute();
		checkReturn("Failed to enter diagnostic mode.", s, response);

		// A zero seed means no key is sent.
		final long seed = (Long)response.findParameter("sessionSeed").getValue();
		if (seed != 0) {
			// The 32-bit seed is written into a 16-byte buffer, and both 8-byte halves are
			// TEA-encrypted separately.
			final byte[] sessionkey = BitUtils.setValue(new byte[16], 0, 32, seed);
			TEA.encryptBlock(sessionkey, 0, teaKey);
			TEA.encryptBlock(sessionkey, 8, teaKey);

			// securityAccessSendKey
			s = createService("UDS_securityAccessSendKey");
			// The key is sent at level 0x0A, one above the 0x09 seed request.
			s.getRequest().findParameter("accessLevel").setValue(0x0A);
			s.getRequest().findParameter("sessionKey").setValue(sessionkey);
			final SODXMessage response1 = s.execute();
			checkReturn("Failed to register key.", s, response1);
		}
	}

	public int get78hTimeout() {
		return 1000;
	}

	public int getTimeout() {
		return 4000;
	}

	@Override
	public void setBus(Bus bus) {
		super.setBus(bus);
		// The DM24 processor exists only while a bus is set; requestDM30DataSync depends on it.
		this.dm24Processor = (bus == null) ? null : new J1939DM24Processor(bus, moduleAddress);
	}

	public Collection<IJ1939Engine.DM30Result> requestDM30DataSync() {
		// This checks the ODX module's bus, not the bus given to setBus, so dm24Processor can
		// still be null here.
		Bus bus = getSODXModule().getBus();
		if (bus == null)
			return Collections.emptyList();
		
		
		Collection<IJ1939Engine.DM30Result> results = new ArrayList<IJ1939Engine.DM30Result>();
		J1939DM30Processor j1939dm30Processor = new J1939DM30Processor(this.faultFactory, moduleAddress);

		// get supported DM24 SPN's
		for (DM24SPNSupport dm24s : this.dm24Processor.getDm24ResultsSynchronous(false)){
			if (dm24s.isSupportedScaledTestResults()){
				// Only SPNs that support scaled test results are queried, with a 300 ms timeout
				// and 2 tries each.
				List<IJ1939Engine.DM30Result> dm30Results = j1939dm30Processor.process(bus, new J1939DM30Processor.DM30Request(dm24s.getId(), 0x1f, 0xf7),300,2);
				for (IJ1939Engine.DM30Result dmr : dm30Results){
					// Results with a slot that maps to UNKNOWN are left out.
					if (dmr != null && !DM30Data.SLOT.getSLOTById(dmr.getSlot() ).equals(DM30Data.SLOT.UNKNOWN)){
						results.add(dmr);					
					}
				}
			}
		}
		
		return results;
	}

	public boolean exists() {
		try {
			// The probe runs on the ODX module's executor and blocks until it finishes; a failed
			// variant read means the module is absent.
			return getSODXModule().submit(new Callable<Boolean>() {

				public Boolean probe() {
					try {
						getVariantId();
						return true;
					} catch (final UDSModuleFeature.UDSFailure e) {
						return false;
					}
				}

				public Boolean call() throws Exception {
					return probe();
				}

			}).get().booleanValue();
		} catch (final Exception e) {
			// Executor failures are rethrown, unlike a failed read, which only returns false.
			throw new IllegalStateException("Failed to probe.", e);
		}
	}

	public boolean resetTripAccumulators() {
		try {
			return getSODXModule().submit(new Callable<Boolean>() {

				public Boolean resetTrips() {
					try {
						// A reset needs an unlocked session, so programming mode is entered first.
						startProgrammingMode();
						return getSODXModule().createService("EXEC_resetTripInfo").execute() != null;
					} catch (UDSModuleFeature.UDSFailure e) {
						logger.warn("Failed to reset trip accumulators",e);
						return false;
					}
				}

				public Boolean call() throws Exception {
					return resetTrips();
				}

			}).get().booleanValue();
		} catch (Exception e) {
			logger.warn("trip reset interrupted",e);
			return false;
		}
	}

	public int getModuleAddress() {
		return moduleAddress;
	}

}
