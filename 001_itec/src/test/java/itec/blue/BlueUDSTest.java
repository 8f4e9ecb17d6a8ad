package itec.blue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import itec.v.GlobalRenderer;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.nav.j1939.specific.B718Engine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The UDS services of the after-treatment module at 0x55 from Blue's window. The simulated ECU is
 * detected as an i783, which has no such module; the user overrides it with the b718, whose ACM
 * answers on the same bus.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlueUDSTest extends BlueWindow {
	static final List<String> statusTexts = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void chooseTheB718() throws Exception {
		click("Engine", "Select Engine...");
		final JTree tree = waitFor(JTree.class, 10000);
		SwingUtilities.invokeAndWait(() -> {
			EngineSelectionDialogTest.select(tree, Engines.b718);
			button(SwingUtilities.getWindowAncestor(tree), "OK").doClick();
		});
		for (long end = System.currentTimeMillis() + 20000; !(BlueConsumerManager.instance().getEngine() instanceof B718Engine)
				&& System.currentTimeMillis() < end;)
			Thread.sleep(200);
		assertTrue(BlueConsumerManager.instance().getEngine() instanceof B718Engine);
		JLabel statusBar = (JLabel) ((java.awt.BorderLayout) blue.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.SOUTH);
		statusBar.addPropertyChangeListener("text", e -> statusTexts.add(String.valueOf(e.getNewValue())));
	}

	static void waitForStatus(String text) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200))
			if (statusTexts.contains(text))
				return;
		throw new AssertionError(text + " not in " + statusTexts);
	}

	@Test
	public void aServiceChosenInTheUDSServicesDialogShowsTheModulesAnswer() throws Exception {
		go("RDBI_DEF_Tank_Level", "DEF Tank Level: 72 %");
	}

	/** Before the session test unlocks the module, which refuses to save without it. */
	@Test
	public void aServiceTheModuleRefusesShowsItsNegativeResponse() throws Exception {
		go("EXEC_saveChanges", "Negative response code: 51");
	}

	/** Runs the service from Tools > UDS Services... and waits for the row of its answer. */
	static void go(final String service, String row) throws Exception {
		click("Tools", "UDS Services...");
		final Selection services = waitFor(Selection.class, 10000);
		final List<String> answers = new CopyOnWriteArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JSplitPane requestAndResponse = (javax.swing.JSplitPane) find(SwingUtilities.getWindowAncestor(services),
					javax.swing.JSplitPane.class).getRightComponent();
			final javax.swing.table.TableModel response = find((java.awt.Container) requestAndResponse.getRightComponent(), JTable.class).getModel();
			response.addTableModelListener(e -> {
				for (int i = 0; i < response.getRowCount(); i++)
					answers.add(response.getValueAt(i, 0) + ": " + new GlobalRenderer(true).toString(response.getValueAt(i, 1)));
			});
			JList<?> list = find(services, JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).equals(service))
					list.setSelectedIndex(i);
			button(SwingUtilities.getWindowAncestor(services), "GO").doClick();
		});
		for (long end = System.currentTimeMillis() + 10000; !answers.contains(row) && System.currentTimeMillis() < end;)
			Thread.sleep(200);
		assertTrue(answers.toString(), answers.contains(row));
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(services).dispose());
	}

	/** Opens a session of one UDS test panel with the given services, and gives the panel once it can begin. */
	static UDSTestPanel open(String file, String services) throws Exception {
		final UDSTestPanel old = blue.findPanel(UDSTestPanel.class);
		File session = new File(home, file);
		Files.write(session.toPath(), ("<itec.blue.session.Session><element><itec.blue.UDSTestPanel-UDSTestPanelElement"
				+ " panel=\"itec.blue.UDSTestPanel\" " + services
				+ " showDelayTimer=\"true\" showStopTestButton=\"true\" showTimeRemaining=\"true\" timeRemaining=\"1:00\"/>"
				+ "</element></itec.blue.session.Session>").getBytes(StandardCharsets.UTF_8));
		save("File", "Open Session...", session);
		return until(() -> {
			UDSTestPanel p = blue.findPanel(UDSTestPanel.class);
			return p != old && p != null && button(p, "Begin Test").isEnabled() ? p : null;
		});
	}

	@Test
	public void theUDSTestOfAStoredSessionReadsItsStatusAndRunsItsStartAndStopServices() throws Exception {
		final UDSTestPanel test = open("uds-test.xml",
				"startServiceName=\"EXEC_resetTripInfo\" stopServiceName=\"EXEC_saveChanges\" statusSignalDid=\"257\"");
		waitForStatus("DEF Tank Level raw: 180 value: 72 %");
		SwingUtilities.invokeAndWait(() -> button(test, "Begin Test").doClick());
		waitForStatus("Started test EXEC_resetTripInfo");
		SwingUtilities.invokeAndWait(() -> button(test, "End Test").doClick());
		waitForStatus("Stopped test EXEC_saveChanges");
	}

	@Test
	public void theUDSTestWithAWarningBeginsOnlyWhenChosenAndCountsDownASecondsOnlyTime() throws Exception {
		final UDSTestPanel test = open("uds-warning.xml", "startServiceName=\"EXEC_resetTripInfo\" warningString=\"Engine off?\"");
		SwingUtilities.invokeAndWait(() -> test.setTimeRemaining(":30"));
		statusTexts.clear();
		SwingUtilities.invokeAndWait(() -> button(test, "Begin Test").doClick());
		final java.awt.Window warning = SwingUtilities.getWindowAncestor(waitFor(JOptionPane.class, 10000));
		SwingUtilities.invokeAndWait(() -> warning.dispatchEvent(new java.awt.event.WindowEvent(warning, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		Thread.sleep(2000);
		assertFalse(statusTexts.toString(), statusTexts.contains("Starting test EXEC_resetTripInfo"));
		SwingUtilities.invokeAndWait(() -> button(test, "Begin Test").doClick());
		final JOptionPane chosen = waitFor(JOptionPane.class, 10000);
		SwingUtilities.invokeAndWait(() -> button(chosen, "Begin Test").doClick());
		waitForStatus("Started test EXEC_resetTripInfo");
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(all(test, JTextField.class).stream().anyMatch(f -> f.getText().matches("0:2\\d")));
			button(test, "End Test").doClick();
		});
	}

	@Test
	public void theUDSTestWithoutAStopServiceCountsItsDelayDownOffTheEventThreadAndEndsIt() throws Exception {
		final UDSTestPanel test = open("uds-start-only.xml", "startServiceName=\"EXEC_saveChanges\"");
		SwingUtilities.invokeAndWait(() -> find(test, JSlider.class).setValue(10));
		long begun = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(() -> button(test, "Begin Test").doClick());
		assertTrue(System.currentTimeMillis() - begun < 5000);
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> button(test, "End Test").doClick());
		// the countdown ends before the start service runs
		Thread.sleep(2000);
		assertFalse(statusTexts.toString(), statusTexts.contains("Starting test EXEC_saveChanges"));
	}
}
