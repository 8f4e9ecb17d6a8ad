package itec.v.elec.engine.nav.j1939.specific;

import itec.denim.DataAccess;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueDataAccess;
import itec.v.elec.engine.Engines;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * An i783, as Engines builds it from the data store, on the stand-in adapter's J1939 bus, where
 * the simulated ECU answers at address 0; opened once for each test class.
 */
public abstract class SimulatedI783 {
	static RP1210A adapter;
	static I783Engine engine;

	@BeforeClass
	public static void openTheEngine() throws Exception {
		File local = Files.createTempDirectory("denim").toFile();
		DataAccess.setInstance(new BlueDataAccess(local));
		Engines.scanClasspathForAndRegisterEngineImplementations();
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(SimulatedI783.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		adapter = new RP1210A(device, master.clone());
		adapter.connect();
		engine = (I783Engine) Engines.i783.newInstance();
		engine.setBus(master.clone());
	}

	@AfterClass
	public static void close() throws Exception {
		engine.setBus(null);
		adapter.disconnect();
	}

	static <T> T await(Supplier<T> value, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		T v;
		while ((v = value.get()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		return v;
	}
}
