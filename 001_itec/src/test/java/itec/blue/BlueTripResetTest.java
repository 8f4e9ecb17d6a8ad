package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import itec.blue.tripreport.TripReport;
import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The trip reset from the Reports menu on the simulated i783, with the ignition turned off and on
 * at the stand-in's key switch when Blue asks for it.
 */
public class BlueTripResetTest extends BlueWindow {
	@Test
	public void theTripIsResetThroughAnIgnitionCycleAndItsDateIsKept() throws Exception {
		File key = new File(System.getProperty("java.io.tmpdir"), "rp1210sim-ignition-off");
		long start = System.currentTimeMillis();
		try {
			ITorrizaEngine engine = (ITorrizaEngine) blue.getEngine();
			assertNotEquals(0L, ((Number) engine.findSParameter(0x42, 0).getFreshValue()).longValue());
			until(() -> TripReport.getAction(blue).isEnabled() ? blue : null);
			click("Reports", "Reset Trip Report");
			final JOptionPane confirm = waitFor(JOptionPane.class, 10000);
			assertEquals("Reset the trip accumulators? The trip values are set back to zero.", confirm.getMessage());
			SwingUtilities.invokeLater(button(confirm, "Yes")::doClick);
			until(() -> confirm.isShowing() ? null : confirm);
			waitFor(JOptionPane.class, 30000);
			assertTrue(key.createNewFile());
			closeMessage("Turn the ignition off");
			waitFor(JOptionPane.class, 60000);
			assertTrue(key.delete());
			closeMessage("Turn the ignition on");
			closeMessage("The trip accumulators were reset.");
			final ITorrizaEngine again = (ITorrizaEngine) until(() -> blue.getEngine());
			assertEquals(0L, ((Number) again.findSParameter(0x42, 0).getFreshValue()).longValue());
			long date = Preferences.userNodeForPackage(TripAccumulatorFeature.class).node("resetDate")
					.getLong(String.valueOf(again.getEngineSerialNumber()), 0);
			assertTrue(date + " " + start, date >= start);
		} finally {
			key.delete();
		}
	}
}
