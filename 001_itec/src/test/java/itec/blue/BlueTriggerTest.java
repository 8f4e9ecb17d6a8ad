package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.torriza.vei.vehicle.elec.SGlobal;

import itec.blue.trigger.ConditionPanel;
import itec.blue.trigger.Criterion;
import itec.blue.trigger.Trigger;
import itec.blue.trigger.TriggerDialog;

/**
 * The recording trigger from the Recorder menu of Blue's window, on the simulated i783 whose engine speed swings
 * around 700 rpm.
 */
public class BlueTriggerTest extends BlueWindow {
	private static String name(Action action) {
		return action.getValue(Action.NAME).toString();
	}

	private static Component edit(JTable table, int row, int column) {
		assertTrue(table.editCellAt(row, column));
		return table.getEditorComponent();
	}

	/** Sets up, through the trigger dialog, a trigger on the engine speed going over a value. */
	private static void triggerOnEngineSpeedOver(String value) throws Exception {
		click("Recorder", name(SSignalRecorder.getInstance().getTriggerSetupAction()));
		ConditionPanel panel = waitFor(ConditionPanel.class, 10000);
		TriggerDialog dialog = (TriggerDialog) SwingUtilities.getWindowAncestor(panel);
		SwingUtilities.invokeAndWait(() -> {
			JTable table = find(panel, JTable.class);
			while (table.getRowCount() > 0)
				((JButton) edit(table, 0, 4)).doClick();
			List<JButton> buttons = new ArrayList<>();
			List<JTextField> fields = new ArrayList<>();
			collect(dialog.getContentPane(), buttons, fields);
			for (JButton b : buttons)
				if ("addCriteria".equals(b.getName()))
					b.doClick();
			JComboBox<?> signals = (JComboBox<?>) edit(table, 0, 0);
			for (int i = 0; i < signals.getItemCount(); i++)
				if (((SGlobal) signals.getItemAt(i)).getId() == 190)
					signals.setSelectedIndex(i);
			((JComboBox<?>) edit(table, 0, 1)).setSelectedItem(Criterion.Operator.GREATER_THAN);
			((JTextField) edit(table, 0, 2)).setText(value);
			table.getCellEditor().stopCellEditing();
			fields.get(0).setText("2");
			fields.get(1).setText("3");
			for (JButton b : buttons)
				if ("saveButton".equals(b.getName()))
					b.doClick();
		});
	}

	private static void collect(java.awt.Container c, List<JButton> buttons, List<JTextField> fields) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton)
				buttons.add((JButton) child);
			else if (child instanceof JTextField)
				fields.add((JTextField) child);
			else if (child instanceof java.awt.Container)
				collect((java.awt.Container) child, buttons, fields);
		}
	}

	@Test
	public void theTriggerDialogSavesATriggerOfTheConditionRows() throws Exception {
		triggerOnEngineSpeedOver("750");
		Trigger trigger = SSignalRecorder.getInstance().getTrigger();
		assertEquals(2, trigger.getPreTrigger());
		assertEquals(3, trigger.getPostTrigger());
		assertEquals(1, trigger.getConditions().size());
		Criterion criterion = trigger.getConditions().get(0).getCriteria().get(0);
		assertEquals(190, criterion.getSignalId());
		assertEquals(Criterion.Operator.GREATER_THAN, criterion.getOperator());
		assertEquals("750", criterion.getRight());

		// a time that is no number is refused before the saved conditions are touched
		click("Recorder", name(SSignalRecorder.getInstance().getTriggerSetupAction()));
		TriggerDialog dialog = (TriggerDialog) SwingUtilities.getWindowAncestor(waitFor(ConditionPanel.class, 10000));
		try {
			SwingUtilities.invokeAndWait(() -> {
				List<JButton> buttons = new ArrayList<>();
				List<JTextField> fields = new ArrayList<>();
				collect(dialog.getContentPane(), buttons, fields);
				fields.get(0).setText("two");
				for (JButton b : buttons)
					if ("saveButton".equals(b.getName()))
						b.doClick();
			});
			fail("saved");
		} catch (java.lang.reflect.InvocationTargetException e) {
			assertTrue(e.getCause() instanceof NumberFormatException);
		}
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		assertEquals(1, trigger.getConditions().size());
	}

	@Test
	public void anArmedTriggerRecordsWhenTheEngineSpeedGoesOver700() throws Exception {
		triggerOnEngineSpeedOver("700");
		click("Recorder", name(SSignalRecorder.getInstance().getArmAction()));
		closeMessage("-slk.zip");
		File[] zips = SSignalRecorder.getSnapshotsPath().listFiles((d, n) -> n.endsWith("-slk.zip"));
		assertEquals(1, zips.length);
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zips[0].toPath()))) {
			assertTrue(in.getNextEntry().getName().endsWith(".slk"));
			String slk = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(slk, slk.contains("Engine Speed"));
			assertTrue("post-trigger rows", slk.matches("(?s).*\\sC;X1;Y\\d+;K2\\.\\d+\\s.*"));
		}
	}

	@Test
	public void aTriggerFiringDuringAManualRecordingDoesNotEndItEarly() throws Exception {
		triggerOnEngineSpeedOver("700");
		SSignalRecorder recorder = SSignalRecorder.getInstance();
		click("Recorder", name(recorder.getRecordAction()));
		until(() -> recorder.isRecording() ? true : null);
		SwingUtilities.invokeAndWait(() -> recorder.getArmAction().actionPerformed(null));
		until(() -> recorder.getTrigger().isArmed() ? null : true);
		Thread.sleep(5000);
		assertTrue(recorder.isRecording());
		click("Recorder", name(recorder.getRecordAction()));
		closeMessage("-slk.zip");
		for (File zip : SSignalRecorder.getSnapshotsPath().listFiles((d, n) -> n.endsWith("-slk.zip")))
			zip.delete();
	}
}
