package itec.v.elec.engine.nav.j1939.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.SResponse;

import itec.denim.DataAccess;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueDataAccess;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.feature.IQAResetFeature;
import itec.v.elec.engine.nav.TorrizaParameter;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * An i334 resets the injector quantity adjustment of a cylinder on the simulated ECU.
 */
public class I334IQAResetTest {

	@Test
	public void anIQAResetProgramsTheCylindersValuesToZero() throws Exception {
		DataAccess.setInstance(new BlueDataAccess(Files.createTempDirectory("denim").toFile()));
		Engines.scanClasspathForAndRegisterEngineImplementations();
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(I334IQAResetTest.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		RP1210A adapter = new RP1210A(device, master.clone());
		adapter.connect();
		I334Engine engine = (I334Engine) Engines.i334.newInstance();
		engine.setBus(master.clone());
		try {
			int[] levels = { 4, 11, 17, 23 };
			for (int level : levels) {
				assertNotEquals(0L, engine.findSParameter(63, level).getSyncValue(5000));
			}
			List<? extends SResponse> responses = engine.getFeature(IQAResetFeature.class).resetParametersForCylinder(1, null);
			assertEquals(4, responses.size());
			for (SResponse r : responses) {
				assertTrue(r.getMessage(), r.isSuccess());
			}
			for (int level : levels) {
				TorrizaParameter p = engine.findSParameter(63, level);
				p.getFreshValue();
				assertEquals(0L, p.getSyncValue(5000));
			}
		} finally {
			engine.setBus(null);
			adapter.disconnect();
		}
	}
}
