package itec.v;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A text field that shows the value of a global, with units when made so, and follows its changes;
 * the listener hears when the value first arrives.
 */
public class SGlobalRendererTextField extends JTextField implements IGlobal.Listener {

	private static final long serialVersionUID = 1L;

	public interface Listener {
		void globalLoaded();
	}

	private final SGlobal global;
	private final boolean withUnits;
	private final Listener listener;
	private boolean loaded;

	public SGlobalRendererTextField(SGlobal global, boolean withUnits, Listener listener) {
		this.global = global;
		this.withUnits = withUnits;
		this.listener = listener;
		global.addChangeListener(this);
		update(global);
	}

	public void update(IGlobal changed) {
		final boolean first = !loaded && global.getValue() != null;
		loaded |= first;
		final String text = withUnits ? GlobalRenderer.getDisplayStringWithUOM(global) : GlobalRenderer.getDisplayString(global);
		SwingUtilities.invokeLater(() -> {
			setText(text);
			if (first && listener != null) {
				listener.globalLoaded();
			}
		});
	}
}
