package itec.v.elec.engine.nav.j1939.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.v.elec.engine.Engines;
import itec.v.elec.engine.control.RpmControl;
import itec.v.elec.engine.feature.SART;
import itec.v.elec.engine.feature.TotalTripReportFeature;
import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.feature.VETSFeature;
import itec.v.elec.engine.nav.TorrizaParameter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The features of an i783, as Engines builds it, on the stand-in adapter's simulated ECU.
 */
public class I783FeaturesTest extends SimulatedI783 {
	private static double figure(SGlobal g) throws InterruptedException {
		Object raw = await(g::getValue, 10000);
		assertNotNull(g.getName(), raw);
		UnitValue value = g.getValueInfo().rawToUnitValue((Number) raw);
		IUnit unit = g.getValueInfo().getDisplayUnit();
		return unit == null ? value.number : value.as(unit);
	}

	@Test
	public void theTotalTripReportComputesDistanceFuelAndIdleFromTheEngineParameters() throws Exception {
		TotalTripReportFeature report = engine.getFeature(TotalTripReportFeature.class);
		List<SGlobal> distance = report.getDistanceSGlobals();
		assertEquals("Distance", distance.get(0).getName());
		assertEquals(250000, figure(distance.get(0)), 0.5);
		assertEquals(100000, figure(distance.get(1)), 0.5);
		assertEquals("Fuel economy", distance.get(2).getName());
		assertEquals(2.5, figure(distance.get(2)), 0.005);
		// 250000 km in miles over 5000 h less 1000 h idle and 500 h PTO
		assertEquals(44.4, figure(distance.get(4)), 0.05);
		// 100000 L less 4000 L idle and 2000 L PTO, in gallons
		assertEquals(24832.2, figure(report.getDrivingSGlobals().get(0)), 0.05);
		List<SGlobal> idle = report.getIdleSGlobals();
		assertEquals(1000, figure(idle.get(0)), 0.01);
		assertEquals(20.0, figure(idle.get(1)), 0.05);
		assertEquals(4000, figure(idle.get(2)), 0.5);
	}

	@Test
	public void tripAccumulatorsReset() throws Exception {
		TripAccumulatorFeature trip = engine.getFeature(TripAccumulatorFeature.class);
		assertTrue(trip.hasActivityReport());
		TorrizaParameter tripDistance = engine.findSParameter(0x42, 0);
		assertNotNull(tripDistance.getSyncValue(5000));
		SResponse response = trip.resetTripAccumulators();
		assertTrue(response.getMessage(), response.isSuccess());
		assertTrue(trip.testResetParameters(null));
		tripDistance.getFreshValue();
		assertEquals(0L, tripDistance.getSyncValue(5000));
	}

	@Test
	public void vetsEventsReadAndReset() throws Exception {
		VETSFeature.VETSType overspeed = engine.getVETSType(0x19, 0xBE, 0x0B);
		engine.requestFreezeFrameData();
		List<VETSFeature.VETSResult> events = await(() -> {
			List<VETSFeature.VETSResult> l = engine.getVehicleEvents(overspeed);
			return l.isEmpty() ? null : l;
		}, 10000);
		assertNotNull(events);
		assertEquals("2450", events.get(0).getData1());
		assertEquals("11/03/2026 14:22:10", events.get(0).getTime());

		assertTrue(engine.resetVehicleEvents());
		engine.requestFreezeFrameData();
		assertNotNull(await(() -> engine.getVehicleEvents(overspeed).isEmpty() ? true : null, 10000));
	}

	@Test
	public void theSARTClockReadsAndSets() throws Exception {
		SART sart = engine.getFeature(SART.class);
		TimeZone utc = TimeZone.getTimeZone("UTC");
		assertEquals(SART.Status.ALL_OK, sart.getSARTStatus());
		Calendar cal = Calendar.getInstance(utc);
		cal.clear();
		cal.set(2030, Calendar.MAY, 6, 7, 8, 9);
		try {
			assertTrue(sart.setSARTDateTime(cal.getTime(), utc));
			Date read = sart.getSARTDateTime(utc);
			assertTrue(read.toString(), Math.abs(read.getTime() - cal.getTimeInMillis()) < 3000);
			assertFalse(sart.isSARTAccurate(new Date()));
		} finally {
			assertTrue(sart.setSARTDateTime(new Date(), TimeZone.getDefault()));
		}
		assertTrue(sart.isSARTAccurate(new Date()));
	}

	@Test
	public void theRemotePedalHoldsTheEngineSpeedAtASetPoint() throws Exception {
		@SuppressWarnings("unchecked")
		RpmControl<RpmControl.State> control = engine.getFeature(RpmControl.class);
		SSignal speed = engine.getSSignalById(190);
		double idle = figure(speed);
		assertTrue(idle + " rpm", idle < 750);
		control.init(speed, new UnitValue(1200, speed.getValueInfo().getDisplayUnit()), 0.1, 0.2, 0);
		RpmControl.State before = control.store(null);
		control.start();
		try {
			Thread.sleep(6000);
			double sum = 0;
			for (int i = 0; i < 20; i++, Thread.sleep(75)) {
				sum += figure(speed);
			}
			assertEquals(1200, sum / 20, 40);
		} finally {
			control.stop();
			control.restore(null, before);
		}
		TorrizaParameter options = engine.findSParameter(0x4B, 0);
		options.getFreshValue();
		assertEquals(0x10L, options.getSyncValue(5000));
	}
}
