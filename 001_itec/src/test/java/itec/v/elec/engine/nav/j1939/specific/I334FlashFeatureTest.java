package itec.v.elec.engine.nav.j1939.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torriza.vei.gordon.DEngine.ModuleType;
import com.torriza.vei.gordon.EngineFlasher;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.util.mem.MemoryFileReader;

import itec.denim.DataAccess;
import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueDataAccess;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.nav.TorrizaEngine;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Flashes the simulated engine of the stubs module, opened as an i334 from the data store.
 */
public class I334FlashFeatureTest {

	@ClassRule
	public static final TemporaryFolder installDirectory = new TemporaryFolder();

	private static class Progress implements ProgressListener {
		double progress;

		@Override
		public boolean isCanceled() {
			return false;
		}

		@Override
		public void setProgress(String msg, double progress) {
			this.progress = progress;
		}

		@Override
		public void setRange(double min, double max) {
		}
	}

	@Test
	public void aCalibrationFromAMemoryFileProgramsTheEngineWhichThenReportsItsNewSoftwareId() throws Exception {
		DataAccess.setInstance(new BlueDataAccess(installDirectory.getRoot()));
		Engines.scanClasspathForAndRegisterEngineImplementations();
		TorrizaEngine engine = (TorrizaEngine) Engines.i334.newInstance();
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(I334FlashFeatureTest.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		RP1210A adapter = new RP1210A(device, master.clone());
		adapter.connect();
		Bus bus = master.clone();
		engine.setBus(bus);
		Progress progress = new Progress();
		try {
			EngineFlashFeature flash = engine.getFeature(EngineFlashFeature.class);
			// The engine's parameters are saved before flashing and written back after.
			Object state = flash.readEngineState(progress, Collections.singleton(ModuleType.S4I60));
			assertEquals(8, ((List<?>) state).size());
			Map<ModuleType, String> current = flash.getCurrentCalibration();
			assertEquals(Collections.singletonMap(ModuleType.S4I60, "SIMENG 4"), current);
			Map<ModuleType, String> proposed = flash.getCalibrationUpdateProposed(engine.getEngineSerialNumber(), current);
			assertEquals(Collections.singletonMap(ModuleType.S4I60, "SIMENG 5.0.1"), proposed);

			flash.flash(null, progress, proposed);
			assertEquals(1.0, progress.progress, 0);
			assertTrue(flash.writeEngineState(progress, state));
			assertEquals("SIMENG 5.0.1", engine.getSoftwareID());
			assertEquals(Collections.singletonMap(ModuleType.S4I60, "SIMENG 5"), flash.getCurrentCalibration());
			assertEquals(Collections.emptyMap(), flash.getCalibrationUpdateProposed(engine.getEngineSerialNumber(), flash.getCurrentCalibration()));

			// A memory file with a damaged line is refused before the module is touched.
			String damaged = ":0E00000053494D454E4720342E322E31372A00\n";
			try {
				EngineFlasher.newInstance(bus, ModuleType.S4I60).program(progress,
						new MemoryFileReader(new ByteArrayInputStream(damaged.getBytes(StandardCharsets.US_ASCII))));
				fail();
			} catch (java.io.IOException expected) {
			}
			assertEquals("SIMENG 5.0.1", engine.getSoftwareID());
		} finally {
			EngineFlasher.newInstance(bus, ModuleType.S4I60).program(progress,
					new MemoryFileReader(I334FlashFeatureTest.class.getResourceAsStream("SIMENG4217.hex")));
			engine.setBus(null);
			adapter.disconnect();
		}
	}
}
