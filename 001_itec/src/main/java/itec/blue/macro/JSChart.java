/*
 * Wraps Chart for scripts: it unwraps each JSGlobal to its SGlobal, builds the chart and starts
 * sampling at once. It exposes reset, stop and start to scripts, and it can turn the chart into a
 * Printable.
 */
package itec.blue.macro;

import com.torriza.vei.vehicle.elec.SGlobal;

import itec.swing.print.ComponentPrintable;
import itec.v.elec.engine.macros.JSGlobal;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.jfree.chart.ChartPanel;
import org.mozilla.javascript.annotations.JSFunction;

public class JSChart {

	private final Chart chart;

	public JSChart(JSGlobal[] jsglobals) {
		SGlobal[] sglobals = new SGlobal[jsglobals.length];
		for (int i = 0; i < jsglobals.length; i++) {
			sglobals[i] = jsglobals[i].getGlobal();
		}
		chart = new Chart(sglobals);
		// Sampling begins on construction, so a script does not have to call start first.
		chart.start();
	}

	@JSFunction
	public void reset() {
		chart.reset();
	}

	@JSFunction
	public void stop() {
		chart.stop();
	}

	@JSFunction
	public void start() {
		chart.start();
	}

	public Printable getPrintable(String title) {
		// Each call builds a new panel, but the panel shares the chart's live series, so a print
		// shows every point collected up to the moment it runs.
		ChartPanel panel = chart.createPanel(title);
		panel.setPreferredSize(new Dimension(1000, 600));
		// The chart is printed under its lock, so the timer adds or clears no points meanwhile.
		ComponentPrintable p = new ComponentPrintable(panel) {
			@Override
			public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
				synchronized (chart) {
					return super.print(graphics, pageFormat, pageIndex);
				}
			}
		};
		p.setFixedRotation(true);
		p.setScaleDown(true);
		return p;
	}
}
