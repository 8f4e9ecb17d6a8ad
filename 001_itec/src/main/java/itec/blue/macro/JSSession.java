/*
 * Rhino host object for a session. update walks every tab of each JTabbedPane that Blue finds and
 * reads its title and component.
 */
package itec.blue.macro;

import itec.blue.Blue;
import itec.blue.FriendlyPanel;
import itec.v.elec.engine.macros.Macros;

import java.awt.Component;

import javax.swing.JTabbedPane;

import org.mozilla.javascript.ScriptableObject;

public class JSSession extends ScriptableObject {

	void update(Macros macros) {
		for (JTabbedPane p : Blue.getInstance().findPanels(JTabbedPane.class)) {
			for (int i = 0; i < p.getTabCount(); i++) {
				String title = p.getTitleAt(i);
				Component c = p.getComponentAt(i);
				if (c instanceof FriendlyPanel) {

				}
			}
		}
	}

	@Override
	public String getClassName() {
		// Rhino uses this as the script-side class name; here it is the fully qualified Java class
		// name.
		return getClass().getName();
	}

}
