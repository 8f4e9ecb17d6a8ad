package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torriza.serviceframework.BlueTearOff;
import com.torriza.serviceframework.panels.BusLogPanelTest;

import itec.util.adapter.Protocol;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.j1939.specific.I783Engine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.JMenu;
import javax.swing.JTree;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Blue as its main starts it, on the stand-in adapter whose simulated ECU is an i783.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlueTest extends BlueWindow {
	private static String text(Container c) {
		StringBuilder b = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) b.append(((JTextField) child).getText()).append('\n');
			if (child instanceof Container) b.append(text((Container) child));
		}
		return b.toString();
	}

	@Test
	public void detectsTheSimulatedI783AndShowsItInTheVehicleInformationTab() throws Exception {
		SEngine engine = BlueConsumerManager.instance().getEngine();
		assertNotNull("no engine detected", engine);
		assertSame(Engines.i783, Engines.find(engine.getDataEngine()));
		VehicleInformationPanel info = blue.findPanel(VehicleInformationPanel.class);
		String shown = "";
		for (long end = System.currentTimeMillis() + 10000; !shown.contains("106HM2Y0004711") && System.currentTimeMillis() < end; Thread.sleep(200)) {
			shown = text(info);
		}
		assertTrue(shown, shown.contains("106HM2Y0004711"));
		JMenu tasks = blue.getJMenuBar().getMenu(2);
		assertTrue(tasks.isEnabled());
		assertTrue(tasks.getItemCount() > 0);
		// a task item opens its session in a tab
		SwingUtilities.invokeAndWait(() -> tasks.getItem(0).doClick());
		BlueTearOff workspace = blue.getWorkspace();
		assertEquals(tasks.getItem(0).getText(), workspace.getTitleAt(workspace.getSelectedIndex()));
		assertTrue(workspace.getSelectedComponent() instanceof TstPanel);
	}

	@Test
	public void logsLivePacketsInTheBusLogTab() throws Exception {
		BlueBusLogPanel log = blue.findPanel(BlueBusLogPanel.class);
		String before = BusLogPanelTest.logged(log);
		Thread.sleep(1500);
		String after = BusLogPanelTest.logged(log);
		assertTrue(after.startsWith("J1939_"));
		assertTrue(after.length() > before.length());
	}

	@Test
	public void storesTheSessionLayoutAndLoadsItAgain() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			BlueTearOff workspace = blue.getWorkspace();
			assertEquals("Vehicle Information", workspace.getTitleAt(0));
			workspace.setTitleAt(1, "Packets");
			workspace.setSelectedIndex(1);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			blue.storeWorkspace(out);
			blue.loadWorkspace(new ByteArrayInputStream(out.toByteArray()));
			assertEquals("Blue Lite - Performance", blue.getTitle());
			BlueTearOff again = blue.getWorkspace();
			assertFalse(again == workspace);
			assertEquals(workspace.getTabCount(), again.getTabCount());
			assertEquals("Packets", again.getTitleAt(1));
			assertTrue(again.getComponentAt(1) instanceof BlueBusLogPanel);
			assertTrue(((BlueBusLogPanel) again.getComponentAt(1)).getRunning());
			assertEquals(1, again.getSelectedIndex());
			// a file that is not a session leaves the window as it is
			blue.loadWorkspace(new ByteArrayInputStream("not a session".getBytes()));
			assertSame(again, blue.getWorkspace());
			assertEquals("Blue Lite - Performance", blue.getTitle());
		});
	}

	@Test
	public void takesAnEngineChosenByHandOnItsProtocol() throws Exception {
		SwingUtilities.invokeLater(() -> blue.getEngineProber().selectEngineManually(false));
		EngineSelectionDialog dialog = null;
		for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof EngineSelectionDialog && w.isShowing()) dialog = (EngineSelectionDialog) w;
			}
		}
		final EngineSelectionDialog shown = dialog;
		SwingUtilities.invokeAndWait(() -> {
			EngineSelectionDialogTest.select(find(shown.getContentPane(), JTree.class), Engines.i334);
			button(shown.getContentPane(), "OK").doClick();
		});
		SEngine engine = null;
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			engine = BlueConsumerManager.instance().getEngine();
			if (engine != null && Engines.find(engine.getDataEngine()) == Engines.i334) break;
		}
		assertSame(Engines.i334, Engines.find(engine.getDataEngine()));
		assertTrue(blue.getBusAdapter().getProtocol().implementsProtocol(engine.getProtocol()));
	}

	@Test
	public void takesTheP800ChosenByHandOnKwp2000AndDetectsTheI783Again() throws Exception {
		click("Engine", "Select Engine...");
		final JTree tree = waitFor(JTree.class, 10000);
		SwingUtilities.invokeAndWait(() -> {
			EngineSelectionDialogTest.select(tree, Engines.P800V24);
			button(SwingUtilities.getWindowAncestor(tree), "OK").doClick();
		});
		// the P800's identification, read on the K-line: ECM serial, VIN, calibration
		final VehicleInformationPanel info = blue.findPanel(VehicleInformationPanel.class);
		until(() -> text(info).matches("(?s).*MWM0004711.*9BMP800SIM0004711.*P800SIM0001.*") ? info : null);
		assertTrue(blue.getBusAdapter().getProtocol().implementsProtocol(Protocol.Keyword2000));
		click("Engine", "Detect Engine");
		until(() -> blue.getEngine() instanceof I783Engine ? blue.getEngine() : null);
	}
}
