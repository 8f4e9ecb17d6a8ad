package itec.blue.tripreport;

import com.torriza.vei.vehicle.elec.SGlobal;

import itec.v.SGlobalRendererTextField;
import itec.v.elec.SGlobals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A group of the trip report: one row per field or global, its label, its value and its unit.
 */
public class SubPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private int row;

	public SubPanel(TripReport.Field[] fields) {
		super(new GridBagLayout());
		for (TripReport.Field field : fields) {
			addRow(field.label, field.getValue(), field.unit);
		}
	}

	public SubPanel(Collection<? extends SGlobal> globals) {
		super(new GridBagLayout());
		if (globals != null) {
			for (SGlobal global : globals) {
				if (global == null)
					continue;
				SGlobalRendererTextField value = new SGlobalRendererTextField(global, false, null);
				value.setEditable(false);
				value.setBorder(null);
				addRow(global.getName(), value, SGlobals.getDisplayUnit(global));
			}
		}
	}

	private void addRow(String label, JComponent value, String unit) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row++;
		c.insets = new Insets(1, 3, 1, 3);
		c.anchor = GridBagConstraints.WEST;
		add(new JLabel(label), c);
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(value, c);
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		add(new JLabel(unit), c);
	}
}
