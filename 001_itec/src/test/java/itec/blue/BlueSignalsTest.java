package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import itec.util.WrapK;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

/**
 * The signals chart and the console log window of Blue's window, on the simulated i783.
 */
public class BlueSignalsTest extends BlueWindow {
	@Test
	public void aWatchedSignalIsChartedFromTheEngineAndItsAxisTakesTheRangeSet() throws Exception {
		click("Panels", "SSignalPanel");
		SSignalPanel panel = null;
		for (long end = System.currentTimeMillis() + 10000; panel == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
			Component c = blue.getWorkspace().getSelectedComponent();
			panel = c instanceof SSignalPanel ? (SSignalPanel) c : null;
		}
		assertNotNull(panel);
		final JTable table = find(panel, JTable.class);
		for (long end = System.currentTimeMillis() + 10000; table.getRowCount() == 0 && System.currentTimeMillis() < end;)
			Thread.sleep(200);
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < table.getRowCount(); row++)
				if ("RPM".equals(String.valueOf(table.getValueAt(row, table.getColumnModel().getColumnIndex("Abbreviation")))))
					table.setValueAt(Boolean.TRUE, row, table.getColumnModel().getColumnIndex("Watched"));
		});

		ChartPanel chartPanel = find(panel, ChartPanel.class);
		XYPlot plot = chartPanel.getChart().getXYPlot();
		XYSeries rpm = null;
		for (long end = System.currentTimeMillis() + 15000; (rpm == null || rpm.getItemCount() < 3) && System.currentTimeMillis() < end; Thread.sleep(250)) {
			for (int i = 0; i < plot.getDatasetCount(); i++)
				if (plot.getDataset(i) instanceof XYSeriesCollection && ((XYSeriesCollection) plot.getDataset(i)).getSeriesIndex("RPM(RPM)") >= 0)
					rpm = ((XYSeriesCollection) plot.getDataset(i)).getSeries("RPM(RPM)");
		}
		assertNotNull("no series for the engine speed", rpm);
		assertTrue(rpm.getItemCount() >= 3);
		assertTrue(rpm.getMaxY() > 500);

		for (Component item : chartPanel.getPopupMenu().getComponents())
			if (item instanceof JMenuItem && "Set Range...".equals(((JMenuItem) item).getText()))
				SwingUtilities.invokeLater(((JMenuItem) item)::doClick);
		final JOptionPane pane = waitFor(JOptionPane.class, 10000);
		SwingUtilities.invokeAndWait(() -> {
			List<Component> cells = Arrays.asList(((JPanel) pane.getMessage()).getComponents());
			for (int i = 0; i < cells.size(); i++)
				if (cells.get(i) instanceof JLabel && "RPM".equals(((JLabel) cells.get(i)).getText())) {
					((JCheckBox) cells.get(i + 1)).setSelected(false);
					((JFormattedTextField) cells.get(i + 2)).setValue(0.0);
					((JFormattedTextField) cells.get(i + 3)).setValue(3000.0);
				}
			button(pane, "OK").doClick();
		});
		ValueAxis axis = null;
		for (long end = System.currentTimeMillis() + 5000; (axis == null || axis.isAutoRange()) && System.currentTimeMillis() < end; Thread.sleep(200)) {
			for (int i = 0; i < plot.getRangeAxisCount(); i++)
				if (plot.getRangeAxis(i) != null && "RPM".equals(plot.getRangeAxis(i).getLabel()))
					axis = plot.getRangeAxis(i);
		}
		assertFalse(axis.isAutoRange());
		assertEquals(0, axis.getLowerBound(), 0);
		assertEquals(3000, axis.getUpperBound(), 0);
	}

	@Test
	public void aSavedRangeWithTheMinimumNotBelowTheMaximumIsRestoredAsAutomatic() {
		XYPlot plot = new XYPlot();
		plot.setRangeAxis(0, new NumberAxis("RPM"));
		plot.setRangeAxis(1, new NumberAxis("C"));
		plot.getRangeAxis(1).setRange(10, 20);
		JFreeChart chart = new JFreeChart(plot);
		Map<String, SetRangeDialog.RangeConf> state = SetRangeDialog.getState(chart);
		state.get("RPM").setAuto(false);
		state.get("RPM").setMin(0);
		state.get("RPM").setMax(3000);
		state.get("C").setAuto(false);
		state.get("C").setMin(90);
		state.get("C").setMax(90);
		SetRangeDialog.setState(chart, WrapK.wrap(state));
		assertEquals(3000, plot.getRangeAxis(0).getUpperBound(), 0);
		assertFalse(plot.getRangeAxis(0).isAutoRange());
		assertTrue(plot.getRangeAxis(1).isAutoRange());
	}

	@Test
	public void theConsoleLogWindowShowsWhatTheProgramLogsAndPrintsUntilCleared() throws Exception {
		click("File", "Console Log");
		ConsoleLogWindow window = null;
		for (long end = System.currentTimeMillis() + 10000; window == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
			for (Window w : Window.getWindows())
				if (w instanceof ConsoleLogWindow && w.isShowing())
					window = (ConsoleLogWindow) w;
		}
		assertNotNull(window);
		JTextArea area = find(window, JTextArea.class);
		Logger.getLogger(BlueSignalsTest.class).info("logged to the console window");
		System.out.println("printed to the console window");
		String text = "";
		for (long end = System.currentTimeMillis() + 10000; !text.contains("printed to the console window") && System.currentTimeMillis() < end; Thread.sleep(200))
			text = area.getText();
		assertTrue(text.contains("INFO  blue.BlueSignalsTest"));
		assertTrue(text.contains("logged to the console window"));
		assertTrue(text.contains("printed to the console window"));

		SwingUtilities.invokeAndWait(button(window, "Clear")::doClick);
		text = area.getText();
		assertFalse(text.contains("logged to the console window"));
		assertFalse(text.contains("printed to the console window"));
	}

	private static JButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			JButton b = child instanceof JButton && text.equals(((JButton) child).getText()) ? (JButton) child
					: child instanceof Container ? button((Container) child, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}
}
