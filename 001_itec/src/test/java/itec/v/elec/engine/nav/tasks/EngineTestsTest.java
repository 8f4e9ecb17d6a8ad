package itec.v.elec.engine.nav.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.SResponse;

import itec.util.adapter.Bus;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueData;
import itec.v.data.BlueData.EngineTask;
import itec.v.elec.CancelableTask;
import itec.v.elec.SResult;
import itec.v.elec.STask;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineActuatorTst;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Engine tests of an i783 run on the simulated ECU of the stubs module: DM7 starts a test, DM8
 * reports it running and ended, and the results come on PGN 0xFF94.
 */
public class EngineTestsTest {

	private static RP1210A adapter;
	private static SEngine engine;

	@BeforeClass
	public static void openEngine() throws Exception {
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(EngineTestsTest.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		adapter = new RP1210A(device, master.clone());
		adapter.connect();
		// Loading the engine data installs the data store and the engine tests, as at the start.
		BlueData.getDataAccess();
		Engines.scanClasspathForAndRegisterEngineImplementations();
		engine = Engines.i783.newInstance();
		Bus bus = master.clone();
		bus.setRunning(true);
		engine.setBus(bus);
	}

	@AfterClass
	public static void closeEngine() throws Exception {
		engine.setBus(null);
		adapter.disconnect();
	}

	private static STask prepare(EngineTask engineTask) {
		STask task = engineTask.get();
		task.setEngine(engine);
		((CancelableTask) task).setShowCompletionDialog(false);
		return task;
	}

	private static void waitWhile(STask task, boolean active, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; task.isActive() == active && System.currentTimeMillis() < end;)
			Thread.sleep(50);
	}

	@Test
	public void koeoStandardTestRunsToItsResult() throws Exception {
		STask task = prepare(EngineTask.KOEO_STANDARD_J1939);
		final CountDownLatch gathered = new CountDownLatch(1);
		task.addListener(new STask.Listener() {
			public void update(STask t) {}
			public void completed(STask t) {}
			public void resultsGathered(STask t) { gathered.countDown(); }
		});
		SResponse started = task.execute();
		assertEquals(started.getMessage(), 0, started.getCode());
		assertTrue(task.isActive());
		waitWhile(task, true, 10000);
		assertFalse(task.isActive());
		assertEquals(STask.RTNCODE_SUCCESS, task.getReturnCode());
		assertEquals("Test successful", task.getResult());
		// it has no result globals to wait for
		assertTrue(gathered.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void relativeCompressionTestFillsItsResultGroup() throws Exception {
		STask test = EngineTask.RELATIVE_COMPRESSION_I783.get();
		test.setEngine(engine);
		Collection<SResult> group = EngineTestData.getInstance().getResultSetByTestId(12);
		assertEquals(6, group.size());
		assertEquals(0, test.execute().getCode());
		for (long end = System.currentTimeMillis() + 60000; group.iterator().next().getValue() == null && System.currentTimeMillis() < end;)
			Thread.sleep(200);
		StringBuilder values = new StringBuilder();
		for (SResult r : group)
			values.append(r.getAbbreviation()).append('=').append(r.getValueInfo().rawToDisplayString(r.getValue())).append(' ');
		// Cylinder 5 compresses less than the others.
		assertEquals("RCT_CYLINDER1=240 RCT_CYLINDER2=242.4 RCT_CYLINDER3=240 RCT_CYLINDER4=235.1 RCT_CYLINDER5=196.8 RCT_CYLINDER6=237.5 ",
				values.toString());
	}

	@Test
	public void injectorDisableTestRunsUntilStopped() throws Exception {
		STask task = prepare(EngineTask.INJECTOR_1_DISABLE_IBB783);
		assertEquals(0, task.execute().getCode());
		Thread.sleep(1500);
		assertTrue(task.isActive());
		engine.stopTests(true);
		waitWhile(task, true, 5000);
		assertFalse(task.isActive());
		assertEquals(STask.RTNCODE_CANCELLED, task.getReturnCode());
	}

	@Test
	public void actuatorTestRunsUntilStopped() throws Exception {
		J1939SEngineActuatorTst task = (J1939SEngineActuatorTst) prepare(EngineTask.EGR_POSITION_ACTUATOR);
		task.setDutyCycle(40);
		assertEquals(0, task.execute(false).getCode());
		assertTrue(task.isActive());
		engine.stopTests(true);
		waitWhile(task, true, 5000);
		assertFalse(task.isActive());
		assertEquals(STask.RTNCODE_CANCELLED, task.getReturnCode());
		assertNotNull(task.getResult());
	}
}
