package itec.v.elec.engine.macros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.elec.SSignal;

import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueDataAccess;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.ScriptedSignals;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.JFrame;

import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

/**
 * A macro runs against an i783 on the simulated ECU, and the signal it adds evaluates. Macros needs
 * a window, so without a display the test runs itself again under xvfb-run.
 */
public class MacrosTest {

	private static final String MACRO = "waitFor({ condition: function() { return engine.signals.Engine_Speed.raw != null; },"
			+ " message: 'Waiting for the engine speed', title: 'Engine' });\n"
			+ "var limit = engine.parameters.Road_Speed_Limit;\n"
			+ "waitFor({ condition: function() { return limit.raw != null; }, message: 'Reading the limit', title: 'Engine' });\n"
			+ "var read = limit * 1;\n"
			+ "limit.set(unit.kph(90));\n"
			+ "engine.createRpmControl(engine.signals.Engine_Speed, unit.RPM(800), 1, 0, 0);\n"
			+ "engine.signals.add('Double speed', 'function() { return engine.signals.Engine_Speed * 2; }', 'RPM');\n"
			+ "engine.type + '|' + (engine.signals.Engine_Speed > 600) + '|' + read + '|' + limit * 1 + '|' + Math.round(unit.mph(62.137119223733) * 1)";

	@Test
	public void aMacroRunsAgainstAnEngineAndAScriptedSignalEvaluates() throws Exception {
		if (GraphicsEnvironment.isHeadless()) {
			assertFalse("no display under xvfb-run", Boolean.getBoolean("macros.xvfb"));
			Process p = new ProcessBuilder("xvfb-run", "-a", System.getProperty("java.home") + "/bin/java", "-Dmacros.xvfb=true", "-cp",
					System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", MacrosTest.class.getName()).inheritIO().start();
			assertEquals(0, p.waitFor());
			return;
		}
		DataAccess.setInstance(new BlueDataAccess(Files.createTempDirectory("denim").toFile()));
		Engines.scanClasspathForAndRegisterEngineImplementations();
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(MacrosTest.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		RP1210A adapter = new RP1210A(device, master.clone());
		adapter.connect();
		SEngine engine = Engines.i783.newInstance();
		engine.setBus(master.clone());
		JFrame window = new JFrame();
		try {
			EntityManager em = DataAccess.getInstance().getEntityManager();
			List<Unit> units = new ArrayList<Unit>();
			for (String name : new String[] { "ms", "No_Units", "RPM", "kph", "mph" }) {
				units.add(Unit.find(em, name));
			}
			Macros macros = new Macros();
			Macros.setInstance(macros);
			macros.init(window, engine, units);
			assertEquals("i783|true|105|90|100", macros.evaluate("test", MACRO, null).toString());

			SSignal doubled = engine.getFeature(ScriptedSignals.class).getScriptedSignals().get(0);
			assertEquals("Double speed", doubled.getName());
			long end = System.currentTimeMillis() + 5000;
			while (doubled.getValue() == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertNotNull(doubled.getValue());
			double rpm = ((Number) doubled.getValue()).doubleValue();
			assertEquals(1400, rpm, 100);

			// a report's chart started once more samples once, and stops
			itec.blue.macro.Chart chart = new itec.blue.macro.Chart(engine.getSSignalById(190));
			chart.start();
			chart.start();
			Thread.sleep(300);
			chart.stop();
			XYPlot plot = chart.createPanel("speed").getChart().getXYPlot();
			Thread.sleep(300);
			int points = points(plot);
			assertTrue(points > 0);
			Thread.sleep(600);
			assertEquals(points, points(plot));
		} finally {
			window.dispose();
			engine.setBus(null);
			adapter.disconnect();
		}
	}

	private static int points(XYPlot plot) {
		int points = 0;
		for (int i = 0; i < plot.getDatasetCount(); i++)
			for (int s = 0; plot.getDataset(i) != null && s < plot.getDataset(i).getSeriesCount(); s++)
				points += plot.getDataset(i).getItemCount(s);
		return points;
	}

	@Test
	public void cancelStopsAMacroWaitingForACondition() throws Exception {
		if (GraphicsEnvironment.isHeadless()) {
			return; // the run under xvfb-run of the test above runs this one too
		}
		JFrame window = new JFrame();
		try {
			final Macros macros = new Macros();
			macros.init(window, null, Collections.<Unit>emptyList());
			final AtomicReference<Object> outcome = new AtomicReference<Object>();
			Thread macro = new Thread() {
				@Override
				public void run() {
					try {
						outcome.set(macros.evaluate("wait", "waitFor({ condition: function() { var n = 0; for (var i = 0; i < 10; i++) n += i; return n < 0; },"
								+ " message: 'Never', title: 'Wait' }); 'done'", null));
					} catch (Macros.BreakMacrosException e) {
						outcome.set(e);
					}
				}
			};
			macro.start();
			Thread.sleep(1000);
			macros.breakMacros();
			macro.join(5000);
			assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof Macros.BreakMacrosException);
		} finally {
			window.dispose();
		}
	}
}
