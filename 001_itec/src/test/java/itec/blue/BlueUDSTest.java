package itec.blue;

import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.elec.SGlobal;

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
import org.junit.Test;

/**
 * The UDS services of the after-treatment module at 0x55 from Blue's window. The simulated ECU is
 * detected as an i783, which has no such module; the user overrides it with the b718, whose ACM
 * answers on the same bus.
 */
public class BlueUDSTest extends BlueWindow {
	static final List<String> statusTexts = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void chooseTheB718() throws Exception {
		click("Engine", "Select Engine...");
		final JTree tree = waitFor(JTree.class, 10000);
		SwingUtilities.invokeAndWait(() -> {
			EngineSelectionDialogTest.select(tree, Engines.b718);
			EngineSelectionDialogTest.button(SwingUtilities.getWindowAncestor(tree), "OK").doClick();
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
		click("Tools", "UDS Services...");
		final Selection services = waitFor(Selection.class, 10000);
		final List<String> answers = new CopyOnWriteArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JSplitPane requestAndResponse = (javax.swing.JSplitPane) find(SwingUtilities.getWindowAncestor(services),
					javax.swing.JSplitPane.class).getRightComponent();
			final javax.swing.table.TableModel response = find((java.awt.Container) requestAndResponse.getRightComponent(), JTable.class).getModel();
			response.addTableModelListener(e -> {
				for (int row = 0; row < response.getRowCount(); row++)
					if (((SGlobal) response.getValueAt(row, 1)).getCachedValue() != null)
						answers.add(response.getValueAt(row, 0) + ": " + new GlobalRenderer(true).toString(response.getValueAt(row, 1)));
			});
			JList<?> list = find(services, JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).equals("RDBI_DEF_Tank_Level"))
					list.setSelectedIndex(i);
			EngineSelectionDialogTest.button(SwingUtilities.getWindowAncestor(services), "GO").doClick();
		});
		for (long end = System.currentTimeMillis() + 10000; !answers.contains("DEF Tank Level: 72 %") && System.currentTimeMillis() < end;)
			Thread.sleep(200);
		assertTrue(answers.toString(), answers.contains("DEF Tank Level: 72 %"));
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
		SwingUtilities.invokeAndWait(() -> EngineSelectionDialogTest.button(test, "Begin Test").doClick());
		waitForStatus("Started test EXEC_resetTripInfo");
		SwingUtilities.invokeAndWait(() -> EngineSelectionDialogTest.button(test, "End Test").doClick());
		waitForStatus("Stopped test EXEC_saveChanges");
	}
}
