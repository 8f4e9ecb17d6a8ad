package itec.blue;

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
import javax.swing.JTable;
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

	@Test
	public void theUDSTestOfAStoredSessionReadsItsStatusAndRunsItsStartAndStopServices() throws Exception {
		File session = new File(home, "uds-test.xml");
		Files.write(session.toPath(), ("<itec.blue.session.Session><element><itec.blue.UDSTestPanel-UDSTestPanelElement"
				+ " panel=\"itec.blue.UDSTestPanel\" startServiceName=\"EXEC_resetTripInfo\" stopServiceName=\"EXEC_saveChanges\""
				+ " statusSignalDid=\"257\" showDelayTimer=\"true\" showStopTestButton=\"true\" showTimeRemaining=\"true\" timeRemaining=\"1:00\"/>"
				+ "</element></itec.blue.session.Session>").getBytes(StandardCharsets.UTF_8));
		save("File", "Open Session...", session);
		waitForStatus("DEF Tank Level raw: 180 value: 72 %");
		UDSTestPanel panel = null;
		for (long end = System.currentTimeMillis() + 10000; panel == null && System.currentTimeMillis() < end; Thread.sleep(200))
			panel = blue.findPanel(UDSTestPanel.class);
		final UDSTestPanel test = panel;
		SwingUtilities.invokeAndWait(() -> button(test, "Begin Test").doClick());
		waitForStatus("Started test EXEC_resetTripInfo");
		SwingUtilities.invokeAndWait(() -> button(test, "End Test").doClick());
		waitForStatus("Stopped test EXEC_saveChanges");
	}
}
