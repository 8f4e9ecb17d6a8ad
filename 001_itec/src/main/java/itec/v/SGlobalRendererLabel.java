package itec.v;

import com.torriza.vei.vehicle.elec.SGlobal;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A label showing the value of a global, with units when made so; updateLabel shows its present
 * value.
 */
public class SGlobalRendererLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private final SGlobal global;
	private final boolean withUnits;

	public SGlobalRendererLabel(SGlobal global, boolean withUnits) {
		this.global = global;
		this.withUnits = withUnits;
		setText(text());
	}

	public void updateLabel() {
		final String text = text();
		SwingUtilities.invokeLater(() -> setText(text));
	}

	private String text() {
		return withUnits ? GlobalRenderer.getDisplayStringWithUOM(global) : GlobalRenderer.getDisplayString(global);
	}
}
