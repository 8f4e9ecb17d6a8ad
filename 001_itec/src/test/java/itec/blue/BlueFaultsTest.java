package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.torriza.vei.vehicle.elec.SFault;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The faults panel with its freeze frames, and printing to a file, from Blue's window on the simulated i783.
 */
public class BlueFaultsTest extends BlueWindow {
	@Test
	public void aFreezeFrameOpenedFromTheFaultsPanelIsSavedAsASylkFile() throws Exception {
		click("Panels", "SFaultPanel");
		JTable faults = null;
		int row = -1;
		for (long end = System.currentTimeMillis() + 30000; row < 0 && System.currentTimeMillis() < end; Thread.sleep(200)) {
			SFaultPanel panel = blue.findPanel(SFaultPanel.class);
			faults = panel == null ? null : find(panel, JTable.class);
			for (int r = 0; faults != null && r < faults.getRowCount(); r++)
				if (Integer.valueOf(651).equals(cell(faults, r, "SPN")) && cell(faults, r, "Freeze Frame") != null)
					row = r;
		}
		assertTrue("no freeze frame of SPN 651", row >= 0);
		assertEquals(5, cell(faults, row, "FMI"));
		assertEquals("Active", cell(faults, row, "Type"));
		assertEquals(Boolean.TRUE, cell(faults, row, "DM1"));
		assertEquals(Boolean.TRUE, cell(faults, row, "DM12"));
		final JTable table = faults;
		final int r = row, c = column(faults, "Freeze Frame");
		SwingUtilities.invokeAndWait(() -> table.editCellAt(r, c));
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) table.getEditorComponent()).doClick());

		SFreezeFramePanel frame = waitFor(SFreezeFramePanel.class, 10000);
		JTable values = find(frame, JTable.class);
		assertTrue(values.getRowCount() > 0);
		SwingUtilities.invokeAndWait(button(frame, "Save")::doClick);
		closeMessage(".slk");
		File[] saved = SSignalRecorder.getSnapshotsPath().listFiles((d, n) -> n.startsWith("FreezeFrame_651-5_") && n.endsWith(".slk"));
		assertEquals(1, saved.length);
		String text = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("K\"651:5\""));
		for (int i = 0; i < values.getRowCount(); i++) {
			int v = column(values, "Value");
			Component shown = values.getCellRenderer(i, v).getTableCellRendererComponent(values, values.getValueAt(i, v), false, false, i, v);
			assertTrue(text, text.contains("K\"" + values.getValueAt(i, column(values, "Name")) + "\""));
			assertTrue(text, text.contains("K\"" + ((JLabel) shown).getText() + "\""));
		}
	}

	@Test
	public void theVehicleInformationIsPrintedToAPdfFile() throws Exception {
		File pdf = new File(home, "vehicle.pdf");
		save("Reports", "Print Vehicle Information to File...", pdf);
		PdfReader reader = null;
		for (long end = System.currentTimeMillis() + 20000; reader == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
			try {
				reader = new PdfReader(pdf.getPath());
			} catch (IOException e) {
				// not written yet
			}
		}
		assertNotNull(reader);
		assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, StandardCharsets.ISO_8859_1));
		assertEquals(1, reader.getNumberOfPages());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text, text.contains(blue.getTitle()));
		assertTrue(text, text.contains("SIMENG 4.2.17"));
		assertTrue(text, text.contains("Page 1 of 1"));
	}

	@Test
	public void aNegativeFmiHidesTheSpnAndFmiAndANegativeCountShowsNotAvailable() {
		SFault fault = (SFault) Proxy.newProxyInstance(SFault.class.getClassLoader(), new Class<?>[] { SFault.class },
				(p, m, a) -> m.getName().equals("getWhat") ? (Object) 651 : m.getReturnType() == int.class ? (Object) (-1) : null);
		assertEquals("", SFaultTableModel.Columns.WHAT_COL.getValue(fault));
		assertEquals("", SFaultTableModel.Columns.HOW_COL.getValue(fault));
		assertEquals("N/A", SFaultTableModel.Columns.OC_COL.getValue(fault));
		assertEquals("", SFaultTableModel.Columns.TYPE_COL.getValue(fault));
	}

	private static int column(JTable table, String name) {
		for (int c = 0; c < table.getColumnCount(); c++)
			if (table.getColumnName(c).equals(name))
				return c;
		throw new AssertionError(name);
	}

	private static Object cell(JTable table, int row, String column) {
		return table.getValueAt(row, column(table, column));
	}

	private static AbstractButton button(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents())
				if (button(child, text) != null)
					return button(child, text);
		return null;
	}
}
