package itec.v.elec.engine.nav.j1939.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.SResponse;

import itec.denim.DataAccess;
import itec.util.ProgressListener;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueDataAccess;
import itec.v.elec.engine.nav.odx.SODXMessage;
import itec.v.elec.engine.nav.odx.SODXModule;
import itec.v.elec.engine.nav.odx.SODXSParameter;
import itec.v.elec.engine.nav.odx.SODXService;
import itec.v.elec.odx.DODXModule;
import itec.v.elec.odx.DODXResponse;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The after-treatment module of the ODX module Cummins_ES_Common, as the engines build it, on the
 * stand-in adapter's bus, where the simulated ACM answers UDS at 0x55.
 */
public class ACMTest {
	private static RP1210A adapter;
	private static ACM acm;

	@BeforeClass
	public static void openTheModule() throws Exception {
		DataAccess.setInstance(new BlueDataAccess(Files.createTempDirectory("denim").toFile()));
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(ACMTest.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		adapter = new RP1210A(device, master.clone());
		adapter.connect();
		acm = new ACM(null, new SODXModule(DODXModule.find(DataAccess.getInstance().getEntityManager(), "Cummins_ES_Common"), 0x55,
				Protocol.J1939.getServiceToolAddress()));
		acm.setBus(master.clone());
	}

	@AfterClass
	public static void close() throws Exception {
		acm.setBus(null);
		adapter.disconnect();
	}

	@Test
	public void aReadServiceExecutesOnTheACM() throws Exception {
		assertTrue(acm.exists());
		SODXMessage response = acm.createService("RDBI_DEF_Tank_Level").execute();
		assertTrue(((DODXResponse) response.getMessage()).isPositive());
		assertEquals(180L, response.findParameter("DEF_Tank_Level").getValue());
	}

	@Test
	public void aParameterIsProgrammedAfterSecurityAccessAndTheTripIsReset() throws Exception {
		SODXSParameter dosing = acm.getParameter(-0x110);
		assertEquals("DEF Dosing Correction", dosing.getName());
		assertTrue(dosing.setValue(95L));
		List<? extends SResponse> failures = acm.programParameters(new ProgressListener() {
			public boolean isCanceled() {
				return false;
			}

			public void setProgress(String msg, double progress) {
			}

			public void setRange(double min, double max) {
			}
		}, Collections.singletonList(dosing));
		assertEquals(Collections.emptyList(), failures);
		// read on the module's own queue, after the reread that the reset of the programmed parameter
		// queued there, as services of one module never run at the same time
		assertEquals(95L, acm.getSODXModule().submit(() -> acm.createService("RDBI_DEF_Dosing_Correction").execute()).get()
				.findParameter("DEF_Dosing_Correction").getValue());
		assertTrue(acm.resetTripAccumulators());
	}

	@Test
	public void aWriteWithoutSecurityAccessIsRefused() throws Exception {
		SODXService session = acm.createService("UDS_diagnosticSessionControl");
		session.getRequest().findParameter("diagnosticSessionType").setValue(0x01);
		assertTrue(((DODXResponse) session.execute().getMessage()).isPositive());
		SODXService write = acm.createService("WDBI_DEF_Dosing_Correction");
		write.getRequest().findParameter("DEF_Dosing_Correction").setValue(90L);
		SODXMessage response = write.execute();
		assertFalse(((DODXResponse) response.getMessage()).isPositive());
		assertEquals("negative response code 0x33", write.getErrorString());
	}
}
