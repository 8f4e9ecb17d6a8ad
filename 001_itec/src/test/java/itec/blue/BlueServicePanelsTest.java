package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import itec.v.elec.engine.feature.CoolantControlFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineActuatorTst;

/**
 * The SART clock, coolant valve test and fuel pressure adaptation panels from Blue's Panels menu,
 * on the simulated i783.
 */
public class BlueServicePanelsTest extends BlueWindow {
	@Test
	public void theSartClockIsSetByHandThenSynchronizedToTheSystemTime() throws Exception {
		click("Panels", "SARTPanel");
		SARTPanel panel = until(() -> blue.findPanel(SARTPanel.class));
		List<JTextField> fields = all(panel, JTextField.class);
		List<JRadioButton> sources = all(panel, JRadioButton.class);
		AbstractButton sync = until(() -> enabled(button(panel, "Synchronize")));
		SwingUtilities.invokeAndWait(() -> {
			fields.get(3).setText("01/02/2020 03:04:05");
			sources.get(2).setSelected(true);
			sync.doClick();
		});
		closeMessage("more than 15 minutes off");
		until(() -> fields.get(0).getText().startsWith("01/02/2020 03:0") ? true : null);

		SwingUtilities.invokeAndWait(() -> {
			sources.get(0).setSelected(true);
			sync.doClick();
		});
		SimpleDateFormat shown = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		until(() -> Math.abs(shown.parse(fields.get(0).getText()).getTime() - System.currentTimeMillis()) < 5000 ? true : null);

		SwingUtilities.invokeLater(() -> button(panel, "Module Information").doClick());
		closeMessage("SIMENG 4.2.17");

		// once the engine is gone, there is no module to identify or set
		SwingUtilities.invokeAndWait(() -> panel.setEngine(null));
		until(() -> sync.isEnabled() || button(panel, "Module Information").isEnabled() ? null : true);
	}

	@Test
	public void theCoolantValveTestRunsOnTheEngineUntilItIsStopped() throws Exception {
		click("Panels", "CoolantControlPanel");
		CoolantControlPanel panel = until(() -> blue.findPanel(CoolantControlPanel.class));
		JComboBox<?> tests = find(panel, JComboBox.class);
		until(() -> tests.getItemCount() == 2 ? true : null);
		J1939SEngineActuatorTst test = (J1939SEngineActuatorTst) BlueConsumerManager.instance().getEngine()
				.getFeature(CoolantControlFeature.class).getEngineTasks()[1];
		SwingUtilities.invokeAndWait(() -> {
			tests.setSelectedIndex(1);
			button(panel, "Start Test").doClick();
		});
		until(() -> test.isActive() && test.getReturnCode() == 0 ? true : null);
		assertEquals(95, test.getDutyCycle());
		assertFalse(button(panel, "Start Test").isEnabled());

		SwingUtilities.invokeAndWait(() -> button(panel, "Stop Test").doClick());
		closeMessage(test.getName());
		assertFalse(test.isActive());
		assertEquals(6, test.getReturnCode());
		until(() -> enabled(button(panel, "Start Test")));
	}

	@Test
	public void theFuelPressureAdaptationResetIsProgrammedIntoTheEngine() throws Exception {
		click("Panels", "FuelPressureAdaptationPanel");
		FuelPressureAdaptationPanel panel = until(() -> blue.findPanel(FuelPressureAdaptationPanel.class));
		JComboBox<?> choice = until(() -> {
			JComboBox<?> c = find(panel, JComboBox.class);
			return c != null && c.isEnabled() ? c : null;
		});
		SwingUtilities.invokeAndWait(() -> choice.setSelectedItem("Yes"));
		AbstractButton program = until(() -> enabled(button(panel, "Program Engine")));
		SwingUtilities.invokeAndWait(program::doClick);
		closeMessage("Programming succeeded.");
		Object read = ((ITorrizaEngine) BlueConsumerManager.instance().getEngine()).findSParameter(0x63, 0x32).getFreshValue();
		assertEquals(1L, ((Number) read).longValue());
	}

	static <T extends Component> T enabled(T c) {
		return c != null && c.isEnabled() ? c : null;
	}
}
