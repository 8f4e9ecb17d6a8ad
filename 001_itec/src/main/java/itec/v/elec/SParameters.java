package itec.v.elec;

import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.swing.UpdateUserInterface;
import itec.util.Messages;
import itec.util.ProgressListener;
import itec.v.elec.engine.SEngine;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Helpers for the parameters of an engine.
 */
public class SParameters {

	private static final Messages messages = Messages.getMessages(Resources.class);

	/**
	 * Programs the parameters given (all changed parameters of the engine when null) until the
	 * engine takes them or the user gives up: a failure shows the engine's answers and asks whether
	 * to try again. Success is told when asked for. The user interface is updated at the end.
	 */
	public static void programParameterLoop(SEngine engine, List<? extends SParameter> parameters,
			UpdateUserInterface ui, boolean tellSuccess, ProgressListener pl) {
		Component parent = ui instanceof Component ? (Component) ui : null;
		try {
			while (true) {
				List<? extends SResponse> responses = parameters == null ? engine.programParameters(pl)
						: engine.programParameters(pl, parameters);
				boolean success = true;
				StringBuilder failures = new StringBuilder();
				for (SResponse response : responses) {
					if (!response.isSuccess()) {
						success = false;
						if (failures.length() > 0)
							failures.append("\n");
						failures.append(response.getMessage());
					}
				}
				if (success) {
					if (tellSuccess)
						SafeOptionPane.showMessageDialog(parent, messages.msg("Global.programming_success"),
								messages.msg("IQAPanel.programming_success_title"), JOptionPane.INFORMATION_MESSAGE, null);
					return;
				}
				if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(parent,
						messages.msg("Global.programming_failure", failures.toString()),
						messages.msg("Global.programming_failure_title"), JOptionPane.YES_NO_OPTION))
					return;
			}
		} finally {
			if (ui != null)
				ui.updateDisplay();
		}
	}
}
