package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import itec.blue.macro.MacroPanel;
import itec.swing.SortedTable;

/**
 * The macro panel and the scripted signals from Blue's window, on the simulated i783. The scripted signal comes first, while no
 * macro panel is open, so its script reads the engine that Blue itself hands to the macros.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlueMacroTest extends BlueWindow {
	@Test
	public void aScriptedSignalAddedInTheDialogIsComputedFromTheEngineSpeed() throws Exception {
		click("Tools", "Scripted Signals...");
		final SortedTable table = waitFor(SortedTable.class, 10000);
		final java.awt.Container dialog = SwingUtilities.getAncestorOfClass(ScriptedSignalDialog.class, table);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JTextField.class).setText("Speed");
			JComboBox<?> units = find(dialog, JComboBox.class);
			for (int i = 0; i < units.getItemCount(); i++)
				if (units.getItemAt(i).toString().equals("RPM"))
					units.setSelectedIndex(i);
			find(dialog, RSyntaxTextArea.class).setText("engine.signals.Engine_Speed.raw / 8");
			button(dialog, "Add").doClick();
		});
		String value = "";
		for (long end = System.currentTimeMillis() + 10000; !value.matches("\\d+(\\.\\d+)?") && System.currentTimeMillis() < end; Thread.sleep(200))
			value = String.valueOf(table.getModel().getValueAt(0, 1));
		assertEquals("Speed", table.getModel().getValueAt(0, 0));
		assertTrue(value, Double.parseDouble(value) > 0);
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(table).dispose());
	}

	@Test
	public void macroOfASessionReadsTheEngineSpeedAndQueuesAWac() throws Exception {
		MacroPanel panel = open("Speed", "status('reading'); log('Engine speed: ' + engine.signals.Engine_Speed.string); createWAC().end();");
		// a second macro panel, built after the first, must not take the first one's log
		click("Panels", "MacroPanel");
		try {
			SwingUtilities.invokeAndWait(button(panel, "Start")::doClick);
			assertEquals("Speed Completed", waitForStatus(panel, "Completed"));
			JTextPane log = find(panel, JTextPane.class);
			String text = log.getDocument().getText(0, log.getDocument().getLength());
			assertTrue(text, text.matches("(?s).*Engine speed: \\d+(\\.\\d+)? RPM.*"));
			assertEquals(1, blue.getWacDir().listFiles().length);
		} finally {
			for (File f : blue.getWacDir().listFiles())
				f.delete();
			blue.getWacDir().delete();
		}
	}

	@Test
	public void runningMacroIsCanceledByItsStopButton() throws Exception {
		MacroPanel panel = open("Loop", "while (true) sleep(1);");
		SwingUtilities.invokeAndWait(button(panel, "Start")::doClick);
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(button(panel, "Stop")::doClick);
		assertEquals("Loop Canceled", waitForStatus(panel, "Canceled"));
	}

	/** Opens the session of one macro panel that holds the macro, from the File menu. */
	static MacroPanel open(String title, String macro) throws Exception {
		File session = new File(home, title + ".xml");
		Files.write(session.toPath(), ("<itec.blue.session.Session name=\"" + title + "\"><element><itec.blue.macro.MacroPanel-MacroPanelElement macro=\""
				+ macro + "\"><title><com.torriza.vei.util.LSString value=\"" + title + "\"/></title>"
				+ "</itec.blue.macro.MacroPanel-MacroPanelElement></element></itec.blue.session.Session>").getBytes(StandardCharsets.UTF_8));
		save("File", "Open Session...", session);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			MacroPanel panel = blue.findPanel(MacroPanel.class);
			if (panel != null && title.equals(find(panel, JLabel.class).getText()))
				return panel;
		}
		throw new AssertionError("no macro panel " + title);
	}

	static String waitForStatus(MacroPanel panel, String end) throws Exception {
		JProgressBar status = find(panel, JProgressBar.class);
		for (long until = System.currentTimeMillis() + 20000; !status.getString().endsWith(end) && System.currentTimeMillis() < until;)
			Thread.sleep(200);
		return status.getString();
	}
}
