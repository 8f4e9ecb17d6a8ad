package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.Test;

import itec.swing.SortedTable;

/**
 * Scripted signals from Blue's window, on the simulated i783: one added in the dialog is among the engine's signals in the Signals
 * panel, and a saved session brings it back.
 */
public class BlueScriptedSignalsTest extends BlueWindow {
	@Test
	public void aScriptedSignalAddedInTheDialogShowsInTheSignalsPanelWithItsValue() throws Exception {
		dialog("Add", "Half", "engine.signals.Engine_Speed.raw / 16");
		String shown = shown("Half", true);
		// % and percent are equal units of the ratio measure: the one displayed is the first the measure's set gives
		assertTrue(shown, shown.matches("\\d+(\\.\\d+)? (%|percent)"));
	}

	@Test
	public void aSavedSessionBringsItsScriptedSignalBackWhenOpened() throws Exception {
		dialog("Add", "Twice", "engine.signals.Engine_Speed.raw * 2");
		File session = new File(home, "scripted.xml");
		save("File", "Save Session...", session);
		for (long end = System.currentTimeMillis() + 10000; session.length() == 0 && System.currentTimeMillis() < end;)
			Thread.sleep(200);
		dialog("Remove", "Twice", null);
		assertEquals(null, shown("Twice", false));
		save("File", "Open Session...", session);
		String shown = shown("Twice", true);
		assertTrue(shown, shown.matches("\\d+(\\.\\d+)? (%|percent)"));
	}

	@Test
	public void theDialogClosedByItsWindowIsReleased() throws Exception {
		click("Tools", "Scripted Signals...");
		final java.awt.Window dialog = (java.awt.Window) SwingUtilities.getAncestorOfClass(ScriptedSignalDialog.class,
				waitFor(SortedTable.class, 10000));
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(() -> assertFalse(dialog.isDisplayable()));
	}

	@Test
	public void aScriptedSignalKeptWithAUnitThisInstallLacksShowsItsNumberAlone() throws Exception {
		Blue.ScriptedSignalDef def = new Blue.ScriptedSignalDef();
		def.setName("Plain");
		def.setUnit("furlongs");
		def.setScript("engine.signals.Engine_Speed.raw / 16");
		blue.setScriptedSignalDefs(java.util.Collections.singletonList(def));
		assertTrue(shown("Plain", true).matches("\\d+(\\.\\d+)? "));
		com.torriza.vei.vehicle.elec.SSignal plain = blue.getEngine().getFeature(itec.v.elec.engine.feature.ScriptedSignals.class).getScriptedSignals().stream()
				.filter(s -> s.getName().equals("Plain")).findFirst().get();
		assertTrue(itec.v.GlobalRenderer.getDisplayStringWithUOM(plain).matches("\\d+(\\.\\d+)?"));
	}

	/** Adds the signal in the Scripted Signals dialog in its first unit, or removes it there when the script is null. */
	static void dialog(String button, String name, String script) throws Exception {
		click("Tools", "Scripted Signals...");
		final SortedTable table = waitFor(SortedTable.class, 10000);
		final java.awt.Container dialog = SwingUtilities.getAncestorOfClass(ScriptedSignalDialog.class, table);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JTextField.class).setText(name);
			if (script != null)
				find(dialog, RSyntaxTextArea.class).setText(script);
			for (int i = 0; i < table.getRowCount(); i++)
				if (name.equals(table.getValueAt(i, 0)))
					table.setRowSelectionInterval(i, i);
			button(dialog, button).doClick();
			((java.awt.Window) dialog).dispose();
		});
	}

	/**
	 * The value and unit that the Signals panel shows for the signal, once it shows a number; null once the panel does not list it,
	 * when it is not expected.
	 */
	static String shown(String name, boolean expected) throws Exception {
		final String[] shown = new String[1];
		for (long end = System.currentTimeMillis() + 20000;; Thread.sleep(200)) {
			SwingUtilities.invokeAndWait(() -> {
				JTable table = find(blue.findPanel(SSignalPanel.class), JTable.class);
				shown[0] = null;
				for (int i = 0; i < table.getRowCount(); i++)
					if (name.equals(cell(table, i, "Name")))
						shown[0] = cell(table, i, "Value") + " " + cell(table, i, "Units");
			});
			if ((expected ? shown[0] != null && shown[0].matches("\\d.*") : shown[0] == null) || System.currentTimeMillis() > end)
				return shown[0];
		}
	}

	static String cell(JTable table, int row, String column) {
		int c = table.getColumnModel().getColumnIndex(column);
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, c), row, c)).getText();
	}
}
