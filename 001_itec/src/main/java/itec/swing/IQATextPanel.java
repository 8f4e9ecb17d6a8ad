package itec.swing;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.v.GlobalRenderer;
import itec.v.elec.engine.feature.IQAProgrammingFeature;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The injector quantity adjustment code of one cylinder: the parameter's name and its value, which
 * the user types in. A typed code is set on the parameter (which is then dirty until programmed)
 * and the owner is told to update its display.
 */
public class IQATextPanel extends JPanel implements IGlobal.Listener
{
	private static final long serialVersionUID = 1L;

	private final UpdateUserInterface owner;
	private final JLabel label = new JLabel(" ");
	private final JTextField field = new JTextField(12);
	private SParameter global;
	private IQAProgrammingFeature feature;

	public IQATextPanel(UpdateUserInterface owner, SParameter global, IQAProgrammingFeature feature)
	{
		super(new BorderLayout(5, 0));
		this.owner = owner;
		this.feature = feature;
		add(label, BorderLayout.NORTH);
		add(field, BorderLayout.CENTER);
		field.addActionListener(e -> enter());
		field.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				enter();
			}
		});
		setGlobal(global);
	}

	public void setGlobal(SParameter parameter)
	{
		if(global != null)
		{
			global.removeChangeListener(this);
		}
		global = parameter;
		field.setEnabled(parameter != null);
		label.setText(parameter == null ? " " : parameter.getName());
		if(parameter != null)
		{
			parameter.addChangeListener(this);
		}
		update(parameter);
	}

	public void setIQAProgrammingFeature(IQAProgrammingFeature feature)
	{
		this.feature = feature;
	}

	public boolean isDirty()
	{
		return global != null && global.isDirty();
	}

	public void update(IGlobal changed)
	{
		final String text = global == null ? "" : GlobalRenderer.getDisplayString(global);
		SwingUtilities.invokeLater(() -> field.setText(text));
	}

	private void enter()
	{
		if(global == null || field.getText().equals(GlobalRenderer.getDisplayString(global)))
		{
			return;
		}
		try
		{
			global.setValue(global.getValueInfo() == null ? field.getText()
					: global.getValueInfo().displayToRaw(field.getText()));
		}
		catch(RuntimeException e)
		{
			update(global);
		}
		owner.updateDisplay();
	}
}
