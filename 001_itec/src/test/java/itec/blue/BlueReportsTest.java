package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The reports and the signal recorder from the menus of Blue's window, on the simulated i783.
 */
public class BlueReportsTest extends BlueWindow {
	@Test
	public void theVehicleAndTripReportsAreExportedAsSylkFiles() throws Exception {
		File f = new File(home, "vehicle.slk");
		save("Reports", "Export Vehicle Report...", f);
		closeMessage("export is done");
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("ID;"));
		assertTrue(text, text.contains("106HM2Y0004711"));
		assertTrue(text, text.contains("1SIMENG0000004711"));
		assertTrue(text, text.contains("Road Speed Limit"));

		File trip = new File(home, "trip.slk");
		save("Reports", "Export Trip Report...", trip);
		closeMessage("export is done");
		text = new String(Files.readAllBytes(trip.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("106HM2Y0004711"));
		assertTrue(text, text.contains("250000"));
	}

	@Test
	public void aRecordingOfTheWatchedSignalsIsZippedAndPlayedBack() throws Exception {
		click("Recorder", SSignalRecorder.getInstance().getRecordAction().getValue(javax.swing.Action.NAME).toString());
		Thread.sleep(2000);
		assertTrue(SSignalRecorder.getInstance().isRecording());
		click("Recorder", SSignalRecorder.getInstance().getRecordAction().getValue(javax.swing.Action.NAME).toString());
		closeMessage("-slk.zip");
		File[] zips = SSignalRecorder.getSnapshotsPath().listFiles((d, n) -> n.endsWith("-slk.zip"));
		assertEquals(1, zips.length);
		File slk = new File(home, "recording.slk");
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zips[0].toPath()));
				FileOutputStream out = new FileOutputStream(slk)) {
			assertTrue(in.getNextEntry().getName().endsWith(".slk"));
			in.transferTo(out);
		}
		save("Recorder", "Play Back Recording...", slk);
		SSignalPlaybackPanel playback = waitFor(SSignalPlaybackPanel.class, 10000);
		assertTrue(playback.getSignalTable().getRowCount() > 0);
		javax.swing.table.TableModel signals = playback.getSignalTable().getModel();
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < signals.getRowCount(); row++)
				if ("Engine Speed".equals(signals.getValueAt(row, 0)))
					signals.setValueAt(true, row, 3);
		});
		assertTrue("first charted speed", playback.getChart().getXYPlot().getDataset(0).getYValue(0, 0) > 0);
		javax.swing.SwingUtilities.invokeLater(() -> button(playback, "Save as JPG").doClick());
		closeMessage(slk.getName() + ".jpg");
		assertTrue(new File(SSignalRecorder.getSnapshotsPath(), slk.getName() + ".jpg").isFile());
	}

	@Test
	public void theIQAPanelShowsTheAdjustmentCodeOfTheFirstCylinder() throws Exception {
		click("Panels", "I6Panel");
		String shown = "";
		itec.swing.IQATextPanel first = null;
		for (long end = System.currentTimeMillis() + 10000; shown.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(200)) {
			itec.swing.I6Panel panel = blue.findPanel(itec.swing.I6Panel.class);
			first = panel == null ? null : find(panel, itec.swing.IQATextPanel.class);
			shown = first == null ? "" : find(first, javax.swing.JTextField.class).getText();
		}
		assertTrue(shown.matches("\\d+"));
		assertEquals("Cylinder 1 IQA A", find(first, javax.swing.JLabel.class).getText());
	}

	/** Types the account and location into the dealer information dialog and saves: true when the dialog took them and closed. */
	static boolean dealer(String account, String location) throws Exception {
		click("Tools", "Dealer Information...");
		javax.swing.JTextField first = waitFor(javax.swing.JTextField.class, 10000);
		java.awt.Window dialog = SwingUtilities.getWindowAncestor(first);
		SwingUtilities.invokeAndWait(() -> {
			all(dialog, javax.swing.JTextField.class).get(0).setText(account);
			all(dialog, javax.swing.JTextField.class).get(1).setText(location);
			button(dialog, "Save").doClick();
		});
		boolean kept = !dialog.isDisplayable();
		SwingUtilities.invokeAndWait(dialog::dispose);
		return kept;
	}

	@Test
	public void theDealerInformationIsCheckedAndSubmittedWithAQueuedWacFromTheToolsMenu() throws Exception {
		assertFalse(dealer("123456789", "AB1"));
		assertFalse(dealer("12345678", "A-1"));
		assertTrue(dealer("12345678", "AB1"));
		int port;
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		File received = Files.createTempDirectory("wac").toFile();
		javax.xml.ws.Endpoint service = stubs.WarrantyDataService.start(port, received);
		String address = com.torriza.vei.blue.wac.WacProcessor.class.getName() + ".address";
		System.setProperty(address, "http://localhost:" + port + stubs.WarrantyDataService.PATH);
		try {
			java.util.Calendar now = java.util.Calendar.getInstance();
			com.torriza.vei.blue.wac.WacProcessor.getInstance().queueWac("1SIMENG0000004711", "106HM2Y0004711", "1000",
					new java.util.ArrayList<>(), now, now);
			click("Tools", "Submit WAC Files");
			for (long end = System.currentTimeMillis() + 20000; (received.listFiles().length == 0 || received.listFiles()[0].length() == 0)
					&& System.currentTimeMillis() < end;)
				Thread.sleep(200);
			assertEquals(1, received.listFiles().length);
			String text = new String(Files.readAllBytes(received.listFiles()[0].toPath()), StandardCharsets.UTF_8);
			assertTrue(text, text.contains("1SIMENG0000004711"));
			assertTrue(text, text.contains("DealerLocation=\"AB1\" DealerAccount=\"12345678\""));
		} finally {
			System.clearProperty(address);
			service.stop();
			for (File f : blue.getWacDir().listFiles())
				f.delete();
			blue.getWacDir().delete();
		}
	}
}
