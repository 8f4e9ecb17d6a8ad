package itec.v.elec.engine.global.kw2k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.denim.DataAccess;
import itec.util.ProgressListener;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueDataAccess;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.HighPressurePumpTestFeature;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A P800 (KWP2000 on the K-line) as Engines builds it from the data store, on the stand-in
 * adapter, whose simulated ECU at address 0x10 answers it.
 */
public class P800EngineTest {
	private static RP1210A adapter;
	private static SEngine engine;

	private static final ProgressListener PROGRESS = new ProgressListener() {
		public boolean isCanceled() {
			return false;
		}

		public void setProgress(String msg, double progress) {
		}

		public void setRange(double min, double max) {
		}
	};

	@BeforeClass
	public static void openTheEngine() throws Exception {
		DataAccess.setInstance(new BlueDataAccess(Files.createTempDirectory("denim").toFile()));
		Engines.scanClasspathForAndRegisterEngineImplementations();
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(P800EngineTest.class);
		device.setProtocol(Protocol.Keyword2000);
		PacketBus master = PacketBus.newInstance();
		adapter = new RP1210A(device, master.clone());
		adapter.connect();
		engine = Engines.P800V24.newInstance();
		assertTrue(engine instanceof P800Engine);
		engine.setBus(master.clone());
	}

	@AfterClass
	public static void close() throws Exception {
		adapter.disconnect();
	}

	private static <T> T waitFor(Callable<T> value) throws Exception {
		for (int i = 0; i < 100; i++) {
			T v = value.call();
			if (v != null)
				return v;
			Thread.sleep(100);
		}
		return null;
	}

	private static Object waitForValue(IGlobal global, Object expected) throws Exception {
		Object value = global.getValue();
		for (int i = 0; i < 100 && !expected.equals(value); i++) {
			Thread.sleep(100);
			value = global.getValue();
		}
		return value;
	}

	private static IGlobal global(Iterable<? extends IGlobal> globals, int id) {
		for (IGlobal g : globals)
			if (g != null && g.getId() == id)
				return g;
		return null;
	}

	@Test
	public void readsItsEcuInfoAndLidSignals() throws Exception {
		assertEquals("P800SIM0001", waitForValue(global(engine.getParameters(), 700155), "P800SIM0001"));
		assertEquals("MWM0004711", global(engine.getParameters(), 700132).getValue());
		assertEquals("9BMP800SIM0004711", engine.getVin());
		final IGlobal speed = engine.getSSignalById(710101);
		long rpm = ((Number) waitFor(speed::getValue)).longValue();
		assertTrue("idle speed " + rpm, rpm > 650 && rpm < 750);
		boolean typed = false;
		for (SGlobal g : engine.getInfoGlobals())
			typed |= g.getId() == -10 && String.valueOf(g.getValue()).contains("P800");
		assertTrue(typed);
	}

	@Test
	public void writesALidParameterAfterSecurityAccess() throws Exception {
		final SParameter idle = engine.getSParameterById(714401);
		assertEquals(Long.valueOf(700), waitForValue(idle, Long.valueOf(700)));
		assertTrue(idle.setValue(Long.valueOf(760)));
		for (SResponse response : engine.programParameters(PROGRESS))
			assertTrue(response.getMessage(), response.isSuccess());
		assertEquals(Long.valueOf(760), waitForValue(idle, Long.valueOf(760)));
	}

	@Test
	public void readsItsFaults() throws Exception {
		SFault pedal = waitFor(() -> {
			for (SFault f : engine.getFaults())
				if (f.getWhat() == 91)
					return f;
			return null;
		});
		assertNotNull(pedal);
		assertEquals(3, pedal.getHow());
		assertEquals(SFault.FaultStatus.ACTIVE, pedal.getFaultStatus());
	}

	@Test
	public void runsItsHighPressurePumpTest() throws Exception {
		SResponse response = engine.getFeature(HighPressurePumpTestFeature.class).runTest(PROGRESS);
		assertTrue(response.getMessage(), response.isSuccess());
		assertTrue(response.getMessage(), response.getMessage().matches("Rail pressure reached 1[56]\\d\\d bar in \\d+ ms"));
	}
}
