package itec.v.elec.engine.nav.j1939.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.v.elec.engine.Engines;
import itec.v.elec.engine.IFreezeFrameFault;
import itec.v.elec.engine.nav.TorrizaParameter;
import itec.v.elec.engine.nav.j1939.J1939Fault;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * An i783, as Engines builds it from the data store, on the stand-in adapter's J1939 bus, where
 * the simulated ECU answers at address 0.
 */
public class I783EngineTest extends SimulatedI783 {
	private static double display(SGlobal g, Object raw) {
		UnitValue value = g.getValueInfo().rawToUnitValue((Number) raw);
		IUnit unit = g.getValueInfo().getDisplayUnit();
		return unit == null ? value.number : value.as(unit);
	}

	@Test
	public void opensOnTheBusAndReportsItsSoftwareIdAndVin() throws Exception {
		assertEquals("SIMENG 4.2.17", engine.getSoftwareID());
		assertEquals("1SIMENG0000004711", engine.getVin());
		assertEquals("106HM2Y0004711", engine.getEngineSerialNumber());
		assertTrue(engine.isRunning());
		assertFalse(Engines.b764.isSupported());
		assertNull(Engines.b764.newInstance());
	}

	@Test
	public void liveSignalsUpdateFromBroadcasts() throws Exception {
		SSignal rpm = engine.getSSignalById(190);
		final AtomicInteger updates = new AtomicInteger();
		rpm.addUpdateListener(new IGlobal.Listener() {
			@Override
			public void update(IGlobal global) {
				updates.incrementAndGet();
			}
		});
		Object raw = await(rpm::getValue, 3000);
		assertNotNull(raw);
		double speed = display(rpm, raw);
		assertTrue(speed + " rpm", speed > 680 && speed < 720);
		Thread.sleep(1000);
		assertTrue(updates.get() + " updates in a second", updates.get() >= 3);
		assertFalse(rpm.isTimedout());
		SSignal coolant = engine.getSSignalById(110);
		double temperature = display(coolant, await(coolant::getValue, 3000));
		assertTrue(temperature + " C", temperature >= 80 && temperature <= 110);
	}

	@Test
	public void aParameterReadsIsSetAndProgrammedWithThePasswordTheEngineExpects() throws Exception {
		TorrizaParameter limit = engine.findSParameter(16, 1);
		Long before = (Long) limit.getSyncValue(5000);
		assertNotNull(before);
		Long after = before == 95 ? 100L : 95L;
		assertTrue(limit.setValue(after));
		assertTrue(limit.isDirty());

		// customer programmable: refused without the customer password
		List<? extends SResponse> refused = engine.programParameters(null, Collections.singletonList(limit));
		assertEquals(1, refused.get(0).getCode());
		assertTrue(limit.isDirty());

		engine.setCustomerPassword("CUST2026");
		assertTrue(engine.programParameters(null, Collections.singletonList(limit)).get(0).isSuccess());
		assertFalse(limit.isDirty());
		assertEquals(after, limit.getFreshValue());

		// protected and two bytes wide: the ECM serial number password, in the programming mode
		TorrizaParameter idle = engine.findSParameter(16, 2);
		Long idleBefore = (Long) idle.getSyncValue(5000);
		Long idleAfter = idleBefore == 700 ? 750L : 700L;
		idle.setValue(idleAfter);
		assertTrue(idle.program());
		assertEquals(idleAfter, idle.getFreshValue());
	}

	private static J1939Fault fault(List<J1939Fault> faults, int spn, int fmi) {
		for (J1939Fault f : faults) {
			if (f.getSpn() == spn && f.getFmi() == fmi) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void activeAndPreviouslyActiveFaultsListWithTextsAndClear() throws Exception {
		J1939Fault pedal = await(() -> fault(engine.getFaults(), 91, 3), 10000);
		assertNotNull(pedal);
		assertEquals(SFault.FaultStatus.ACTIVE, pedal.getFaultStatus());
		assertEquals("Accelerator pedal position sensor voltage above normal or shorted high", pedal.getMessage());
		assertEquals(SFault.FaultStatus.ACTIVE, fault(engine.getFaults(), 651, 5).getFaultStatus());
		J1939Fault coolant = fault(engine.getFaults(), 110, 16);
		assertNotNull(coolant);
		assertTrue(coolant.getFaultStatus() == SFault.FaultStatus.PREVIOUSLY_ACTIVE || coolant.getFaultStatus() == SFault.FaultStatus.ACTIVE);

		engine.clearFaults();
		// the previously active fault is gone; the causes of the two active ones remain, so they come back
		J1939Fault again = await(() -> {
			List<J1939Fault> faults = engine.getFaults();
			J1939Fault c = fault(faults, 110, 16);
			return c == null || c.getFaultStatus() == SFault.FaultStatus.ACTIVE ? fault(faults, 91, 3) : null;
		}, 10000);
		assertNotNull(again);
		assertEquals(SFault.FaultStatus.ACTIVE, again.getFaultStatus());
	}

	@Test
	public void aFreezeFrameDecodes() throws Exception {
		J1939Fault pedal = await(() -> {
			J1939Fault f = fault(engine.getFaults(), 91, 3);
			return f != null && f.hasFreezeFrame() ? f : null;
		}, 10000);
		assertNotNull(pedal);
		IFreezeFrameFault.FreezeFrameInformation ff = pedal.getFaultFreezeFrameInformation();
		assertEquals("91-3", ff.getFaultCode());
		double speed = Double.NaN, temperature = Double.NaN;
		for (SGlobal g : ff.getStateInformation().get(null)) {
			if (g.getId() == 190) {
				speed = display(g, g.getValue());
			} else if (g.getId() == 110) {
				temperature = display(g, g.getValue());
			}
		}
		assertTrue(speed + " rpm", speed > 680 && speed < 720);
		assertTrue(temperature + " C", temperature >= 80 && temperature <= 110);
	}
}
