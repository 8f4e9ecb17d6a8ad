/*
 * Samples a fixed set of SGlobal values every 200 ms into one XYSeries per global and draws them
 * as a JFreeChart line chart with one range axis per display unit. The constructor builds the
 * series and marks signals as watched. start and reset run their work as tasks on one daemon Timer
 * thread, while stop cancels polling and unwatches the signals. createPanel groups the series into
 * datasets by unit. Adding and clearing points both lock the Chart instance, the same lock JSChart
 * takes while printing.
 */
package itec.blue.macro;

import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.util.HashMapK;
import itec.util.MapK;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;

public class Chart {

	private static final Logger log = Logger.getLogger(Chart.class);

	/**
	 * Field initializers run before this body even though they are declared below it, so the list
	 * and map already exist here. Two globals whose getName strings match share one key, so the
	 * series put last is the one both of them feed.
	 */
	public Chart(SGlobal... globals) {
		for (SGlobal g : globals) {
			chartGlobals.add(g);
			String name = getName(g);
			XYSeries xySeries = new XYSeries(name);
			seriesByName.put(name, xySeries);
			// The chart registers itself as a watcher, and stop removes it again with false.
			if (g instanceof SSignal) {
				((SSignal) g).setWatched(this, true);
			}
		}
	}

	private final List<SGlobal> chartGlobals = new ArrayList<SGlobal>();
	private final MapK<String, XYSeries> seriesByName = new HashMapK<String, XYSeries>();
	/**
	 * A daemon Timer does not keep the JVM alive, and its single thread runs polls and clears one
	 * after another.
	 */
	private final Timer timer = new Timer(Chart.class.getName(), true);
	private TimerTask pollTask;
	/**
	 * Volatile because reset writes it on the caller's thread and the poll task reads it on the
	 * timer thread.
	 */
	private volatile long startTime = System.currentTimeMillis();

	/**
	 * A poll task still running is cancelled first, so the chart never samples twice.
	 */
	public void start() {
		if (pollTask != null) {
			pollTask.cancel();
		}
		pollTask = new TimerTask() {

			@Override
			public void run() {
				// X values are milliseconds since construction or the last reset(), not wall-clock
				// time. Points are added under the chart's lock, which printing also holds.
				long now = System.currentTimeMillis() - startTime;
				synchronized (Chart.this) {
					for (SGlobal g : chartGlobals) {
						try {
							IValueInfo vi = g.getValueInfo();
							// A value that is not a Number throws ClassCastException, which the
							// catch logs so that only this global is skipped for this tick; a null
							// raw value adds a point with no y value.
							Number raw = (Number) g.getValue();
							seriesByName.getK(getName(g)).add(now,
									raw == null ? null : vi.rawToUnitValue(raw).as(vi.getDisplayUnit()));
						} catch (Throwable t) {
							log.warn("unexpected failure.", t);
						}
					}
				}
			}
		};
		// No initial delay, then one run every 200 ms measured from the previous run.
		timer.schedule(pollTask, 0, 200);
	}

	public void reset() {
		// The new time origin takes effect at once, but the clearing below runs on the timer
		// thread after any poll already running there.
		startTime = System.currentTimeMillis();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				synchronized (Chart.this) {
					for (XYSeries s : seriesByName.values()) {
						s.clear();
					}
				}
			}
		}, 0);
	}

	public void stop() {
		pollTask.cancel();
		for (SGlobal g : chartGlobals) {
			if (g instanceof SSignal) {
				((SSignal) g).setWatched(this, false);
			}
		}
	}

	public ChartPanel createPanel(String title) {
		MapK<String, XYSeriesCollection> datasets = new HashMapK<String, XYSeriesCollection>();
		// Dataset 0 is the one createXYLineChart installs, so unit datasets start at index 1.
		int datasetIndex = 1;
		XYSeriesCollection noUnitDataset = new XYSeriesCollection();

		JFreeChart chart = ChartFactory.createXYLineChart(title, "ms", null, noUnitDataset,
				PlotOrientation.VERTICAL, true, // legend
				false, false);
		chart.getLegend().setPosition(RectangleEdge.BOTTOM);

		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(Color.WHITE);

		// Replaces the default axis and renderer of dataset 0, which holds the series whose
		// display unit formats as the empty string.
		addRangeAxis(plot, 0, 0, "");
		datasets.put("", noUnitDataset);

		for (SGlobal g : chartGlobals) {
			String displayUnit = g.getValueInfo().getDisplayUnit().format();
			XYSeriesCollection dataset = datasets.getK(displayUnit);
			if (dataset == null) {
				dataset = new XYSeriesCollection();
				plot.setDataset(datasetIndex, dataset);
				// The post-increment passes the same index as axis and dataset, then advances it.
				// For units rpm, V, rpm: rpm gets dataset 1 with two series, and V gets dataset 2.
				addRangeAxis(plot, datasetIndex, datasetIndex++, displayUnit);
				datasets.put(displayUnit, dataset);
			}
			dataset.addSeries(seriesByName.getK(getName(g)));
		}

		return new ChartPanel(chart);
	}

	private void addRangeAxis(XYPlot plot, int rangeAxisIndex, int datasetIndex, String displayUnit) {
		NumberAxis rangeAxis = new NumberAxis(displayUnit);
		rangeAxis.setLowerMargin(0.02);
		rangeAxis.setUpperMargin(0.02);
		// The range 0 to 1 only holds until data arrives, because auto-range is on. The minimum
		// size gives a flat line a span of at least 0.1, and zero is not forced into view.
		rangeAxis.setRange(0, 1);
		rangeAxis.setAutoRangeIncludesZero(false);
		rangeAxis.setAutoRangeStickyZero(false);
		rangeAxis.setAutoRange(true);
		rangeAxis.setAutoRangeMinimumSize(0.1);

		plot.mapDatasetToRangeAxis(datasetIndex, rangeAxisIndex);
		plot.setRangeAxis(rangeAxisIndex, rangeAxis);
		// With a vertical plot every axis is drawn on the left side.
		plot.setRangeAxisLocation(rangeAxisIndex, AxisLocation.TOP_OR_LEFT);

		// Lines only, no shapes, with tooltips and a 2-pixel stroke, set separately for each
		// dataset.
		StandardXYItemRenderer rend = new StandardXYItemRenderer(StandardXYItemRenderer.LINES,
				new StandardXYToolTipGenerator(), null);
		rend.setBaseStroke(new BasicStroke(2f));
		plot.setRenderer(datasetIndex, rend);
	}

	/**
	 * The abbreviation is used if present, otherwise the name, then the display unit is appended,
	 * e.g. "RPM" with unit rpm gives "RPM (rpm)". The poll task and createPanel recompute this
	 * key, so it must give the same string as at construction.
	 */
	private String getName(SGlobal g) {
		String name = g.getAbbreviation();
		if (name == null || name.isEmpty()) {
			name = g.getName();
		}

		IUnit displayUnit = g.getValueInfo().getDisplayUnit();
		if (displayUnit != null && !displayUnit.format().isEmpty()) {
			name += " (" + displayUnit.format() + ")";
		}

		return name;
	}
}
