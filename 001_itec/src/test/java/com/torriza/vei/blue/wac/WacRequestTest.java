package com.torriza.vei.blue.wac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import javax.xml.ws.Endpoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.WarrantyDataService;

public class WacRequestTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aRequestIsSubmittedToTheServiceAndKeepsTheIdItAnswers() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		File received = folder.newFolder();
		Endpoint service = WarrantyDataService.start(port, received);
		System.setProperty(WacProcessor.class.getName() + ".address", "http://localhost:" + port + WarrantyDataService.PATH);
		try {
			WacDataFile wac = new WacDataFile(new GregorianCalendar(2026, 11, 17, 9, 30),
					new WacDataFile.User("jdoe", "A1B", "00012345"),
					new WacDataFile.Vehicle("1HTMMAAL57H123456", "7H123456", "470HM2U1234567", "120000"),
					new WacDataFile.UpdateInfo("SMX", new GregorianCalendar(2026, 11, 17, 9, 0), new GregorianCalendar(2026, 11, 17, 9, 20)));
			WacRequest request = new WacRequest(wac);
			assertNull(request.getId());
			request.submit();

			File[] files = received.listFiles();
			assertEquals(1, files.length);
			assertEquals(request.getId() + "-" + wac.getWac() + ".xml", files[0].getName());
			assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("VIN=\"1HTMMAAL57H123456\""));
		} finally {
			System.clearProperty(WacProcessor.class.getName() + ".address");
			service.stop();
		}
	}
}
