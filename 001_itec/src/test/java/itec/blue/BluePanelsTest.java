package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import itec.v.SGlobalRendererLabel;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.j1939.specific.I334Engine;
import itec.v.elec.engine.nav.j1939.specific.I783Engine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The panels of Blue's Panels and Tasks menus on the simulated engine: a single task, the big
 * number, the cylinder cut-out globals, the vehicle events and the IQA reset.
 */
public class BluePanelsTest extends BlueWindow {
	@Test
	public void aTaskChosenInTheTasksMenuRunsOnTheEngineAndTellsItsOutcome() throws Exception {
		until(() -> item("Tasks", "Onboard Filter Cleanliness Test"));
		click("Tasks", "Onboard Filter Cleanliness Test");
		final AbstractButton start = until(() -> {
			TstPanel panel = blue.findPanel(TstPanel.class);
			return panel == null ? null : button(panel, "Start Onboard Filter Cleanliness Test");
		});
		until(() -> start.isEnabled() ? start : null);
		SwingUtilities.invokeLater(start::doClick);
		closeMessage("Onboard Filter Cleanliness Test is complete: Test successful");
		until(() -> start.isEnabled() ? start : null);

		// without an engine the panel's task menu offers nothing
		final TstPanel panel = blue.findPanel(TstPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			panel.setEngine(null);
			((JMenuItem) panel.getComponentPopupMenu().getComponent(0)).doClick();
		});
	}

	@Test
	public void theBigNumberShowsTheChosenSignalLiveAndMarksItOutsideItsLimits() throws Exception {
		click("Panels", "FriendlyPanel");
		final FriendlyPanel panel = until(() -> blue.findPanel(FriendlyPanel.class));
		popup(panel, "Choose Signal...");
		final JList<?> signals = waitFor(JList.class, 10000);
		SwingUtilities.invokeAndWait(() -> signals.setSelectedValue("Engine Speed", false));
		SwingUtilities.invokeLater(button(SwingUtilities.getWindowAncestor(signals), "OK")::doClick);
		final SGlobalRendererLabel label = until(() -> find(panel, SGlobalRendererLabel.class));
		final String first = until(() -> label.getText().endsWith("RPM") ? label.getText() : null);
		until(() -> label.getText().equals(first) ? null : label);
		BufferedImage inRange = paint(panel);

		popup(panel, "Configure Limits...");
		JFormattedTextField min = waitFor(JFormattedTextField.class, 10000);
		Container limits = SwingUtilities.getWindowAncestor(min);
		List<JFormattedTextField> fields = all(limits, JFormattedTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("100");
			fields.get(1).setText("500");
		});
		SwingUtilities.invokeAndWait(button(limits, "OK")::doClick);
		BufferedImage outOfRange = paint(panel);
		int size = (int) (0.8 * Math.min(panel.getWidth(), panel.getHeight())), changed = 0;
		for (int x = 0; x < panel.getWidth(); x++)
			for (int y = 0; y < panel.getHeight(); y++)
				if (inRange.getRGB(x, y) != outOfRange.getRGB(x, y))
					changed++;
		assertTrue(changed + " pixels", changed > size * size / 4);

		// a cancelled choice clears the focus, and the number goes
		popup(panel, "Choose Signal...");
		final JList<?> again = waitFor(JList.class, 10000);
		SwingUtilities.invokeLater(button(SwingUtilities.getWindowAncestor(again), "Cancel")::doClick);
		until(() -> find(panel, SGlobalRendererLabel.class) == null ? panel : null);
	}

	@Test
	public void theCylinderCutoutGlobalsAreSavedAsASylkFile() throws Exception {
		click("Panels", "InjectorSGlobalPanel");
		InjectorSGlobalPanel panel = until(() -> blue.findPanel(InjectorSGlobalPanel.class));
		SwingUtilities.invokeLater(panel.getSaveButton()::doClick);
		closeMessage(".slk");
		File[] saved = SSignalRecorder.getSnapshotsPath().listFiles((d, n) -> n.endsWith(".slk"));
		assertEquals(1, saved.length);
		String text = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("ID;"));
		assertTrue(text, text.contains("Engine Speed"));
		assertTrue(text, text.contains("Cylinder 1 IQA A"));
	}

	@Test
	public void theVehicleEventsOfTheEngineReadZeroOnceResetFromTheToolsMenu() throws Exception {
		click("Panels", "VETSPanel");
		final VETSPanel panel = until(() -> blue.findPanel(VETSPanel.class));
		assertEquals(1, (int) until(() -> events(panel) > 0 ? events(panel) : null));
		final int tables = counts(panel).size();
		click("Tools", "Reset Vehicle Events");
		final JOptionPane confirm = waitFor(JOptionPane.class, 10000);
		assertEquals("Erase all recorded vehicle events?", confirm.getMessage());
		SwingUtilities.invokeLater(button(confirm, "Yes")::doClick);
		until(() -> confirm.isShowing() ? null : confirm);
		closeMessage("The vehicle events were erased.");
		until(() -> events(panel) == 0 && counts(panel).size() == tables ? panel : null);
	}

	@Test
	public void resettingInjectorOneZeroesTheAdjustmentCodesOfItsCylinderOnTheEngine() throws Exception {
		click("Engine", "Select Engine...");
		final JTree tree = waitFor(JTree.class, 10000);
		SwingUtilities.invokeAndWait(() -> EngineSelectionDialogTest.select(tree, Engines.i334));
		SwingUtilities.invokeLater(button(SwingUtilities.getWindowAncestor(tree), "OK")::doClick);
		try {
			final ITorrizaEngine engine = until(() -> blue.getEngine() instanceof I334Engine ? (ITorrizaEngine) blue.getEngine() : null);
			assertNotEquals(0L, ((Number) engine.findSParameter(63, 4).getFreshValue()).longValue());
			click("Panels", "IQAResetPanel");
			final AbstractButton reset = until(() -> {
				IQAResetPanel panel = blue.findPanel(IQAResetPanel.class);
				AbstractButton b = panel == null ? null : button(panel, "Reset Injector 1");
				return b != null && b.isEnabled() ? b : null;
			});
			SwingUtilities.invokeLater(reset::doClick);
			until(() -> {
				for (int level : new int[] { 4, 11, 17, 23 })
					if (((Number) engine.findSParameter(63, level).getFreshValue()).longValue() != 0)
						return null;
				return engine;
			});
		} finally {
			click("Engine", "Detect Engine");
			until(() -> blue.getEngine() instanceof I783Engine ? blue.getEngine() : null);
		}
	}

	/** The menu's item once the engine's menus are built. */
	static JMenuItem item(String menu, String text) {
		for (int i = 0; i < blue.getJMenuBar().getMenuCount(); i++)
			if (blue.getJMenuBar().getMenu(i).getText().equals(menu))
				for (Component c : blue.getJMenuBar().getMenu(i).getMenuComponents())
					if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
						return (JMenuItem) c;
		return null;
	}

	static void popup(Component c, String item) {
		for (Component i : ((javax.swing.JComponent) c).getComponentPopupMenu().getComponents())
			if (item.equals(((JMenuItem) i).getText()))
				SwingUtilities.invokeLater(((JMenuItem) i)::doClick);
	}

	static BufferedImage paint(final Component c) throws Exception {
		final BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics2D g = image.createGraphics();
			c.paint(g);
			g.dispose();
		});
		return image;
	}

	/** The event counts of the vehicle event tables. */
	static List<Integer> counts(VETSPanel panel) {
		List<Integer> counts = new ArrayList<Integer>();
		for (JLabel l : all(panel, JLabel.class))
			if (l.getText() != null && l.getText().startsWith("Events: "))
				counts.add(Integer.parseInt(l.getText().substring(8).trim()));
		return counts;
	}

	static int events(VETSPanel panel) {
		return counts(panel).stream().mapToInt(Integer::intValue).sum();
	}
}
