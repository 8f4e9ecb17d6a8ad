package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.util.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A modal dialog to pick one of the engine's signals or parameters, listed by name; getValue is the
 * pick, or null when the dialog was cancelled.
 */
public class ChooseSignalDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	private final List<SGlobal> globals = new ArrayList<SGlobal>();
	private final DefaultListModel<String> names = new DefaultListModel<String>();
	private final JList<String> list = new JList<String>(names);
	private SGlobal value;

	public ChooseSignalDialog(JFrame owner)
	{
		super(owner, messages.msg("Global.chooseSignal"), true);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JButton ok = new JButton(messages.msg("Global.OK"));
		ok.addActionListener(e -> {
			value = list.getSelectedIndex() < 0 ? null : globals.get(list.getSelectedIndex());
			dispose();
		});
		JButton cancel = new JButton(messages.msg("Global.cancel"));
		cancel.addActionListener(e -> {
			value = null;
			dispose();
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(400, 500);
		setLocationRelativeTo(owner);
	}

	public void addAvailableSignals(Collection<? extends SGlobal> signals)
	{
		add(signals);
	}

	public void addAvailableParameters(Collection<? extends SGlobal> parameters)
	{
		add(parameters);
	}

	private void add(Collection<? extends SGlobal> added)
	{
		if(added != null)
		{
			globals.addAll(added);
		}
		globals.sort(Comparator.comparing(g -> String.valueOf(g.getName())));
		names.clear();
		for(SGlobal global : globals)
		{
			names.addElement(global.getName());
		}
	}

	public SGlobal getValue()
	{
		return value;
	}
}
