package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The reports and the signal recorder from the menus of Blue's window, on the simulated i783.
 */
public class BlueReportsTest {
	private static Blue blue;
	private static File home;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("blue").toFile();
		new File(home, "Desktop").mkdir();
		System.setProperty("user.home", home.getPath());
		Blue.main(new String[0]);
		blue = Blue.getInstance();
		long end = System.currentTimeMillis() + 30000;
		while (BlueConsumerManager.instance().getEngine() == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertNotNull("no engine detected", BlueConsumerManager.instance().getEngine());
		// the cylinder performance analyzer asks for its program at the start
		for (long quiet = System.currentTimeMillis() + 5000; System.currentTimeMillis() < quiet; Thread.sleep(250)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing())
					SwingUtilities.invokeAndWait(w::dispose);
			}
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		blue.getEngineProber().cancelProbe();
		blue.getEngineProber().forceEngineSelection(null);
		blue.getBusAdapter().disconnect();
		SwingUtilities.invokeAndWait(blue::dispose);
	}

	private static void click(String menu, String item) throws Exception {
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < blue.getJMenuBar().getMenuCount(); i++) {
				JMenu m = blue.getJMenuBar().getMenu(i);
				if (m.getText().equals(menu))
					for (int j = 0; j < m.getItemCount(); j++) {
						JMenuItem it = m.getItem(j);
						if (it != null && it.getText().equals(item)) {
							it.doClick();
							return;
						}
					}
			}
			throw new AssertionError(menu + " > " + item);
		});
	}

	private static <T> T find(Container c, Class<T> cls) {
		for (Component child : c.getComponents()) {
			if (cls.isInstance(child))
				return cls.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** The first showing dialog that holds a component of the class. */
	private static <T> T waitFor(Class<T> cls, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(200)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					T t = find((JDialog) w, cls);
					if (t != null)
						return t;
				}
			}
		}
		throw new AssertionError("no dialog with " + cls.getSimpleName());
	}

	private static void save(String menu, String item, File file) throws Exception {
		click(menu, item);
		final JFileChooser fc = waitFor(JFileChooser.class, 10000);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	/** Waits for the message that holds the text and closes it. */
	private static void closeMessage(String text) throws Exception {
		for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end;) {
			final JOptionPane pane = waitFor(JOptionPane.class, 120000);
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
			if (String.valueOf(pane.getMessage()).contains(text))
				return;
		}
		throw new AssertionError(text);
	}

	@Test
	public void theVehicleAndTripReportsAreExportedAsSylkFiles() throws Exception {
		File f = new File(home, "vehicle.slk");
		save("Reports", "Export Vehicle Report...", f);
		closeMessage("export is done");
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("ID;"));
		assertTrue(text, text.contains("106HM2Y0004711"));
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
		SSignalPlaybackPanel playback = new SSignalPlaybackPanel(slk, false);
		assertTrue(playback.getSignalTable().getRowCount() > 0);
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

	@Test
	public void aQueuedWacIsSubmittedToTheWarrantyServiceFromTheToolsMenu() throws Exception {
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
			for (long end = System.currentTimeMillis() + 20000; received.listFiles().length == 0 && System.currentTimeMillis() < end;)
				Thread.sleep(200);
			assertEquals(1, received.listFiles().length);
			String text = new String(Files.readAllBytes(received.listFiles()[0].toPath()), StandardCharsets.UTF_8);
			assertTrue(text, text.contains("1SIMENG0000004711"));
		} finally {
			System.clearProperty(address);
			service.stop();
			for (File f : blue.getWacDir().listFiles())
				f.delete();
			blue.getWacDir().delete();
		}
	}
}
