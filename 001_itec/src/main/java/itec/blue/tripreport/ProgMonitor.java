package itec.blue.tripreport;

import com.torriza.vei.blue.Resources;

import itec.util.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small window that tells what a long job is doing, with a running bar and a Cancel button that
 * the job asks about.
 */
public class ProgMonitor extends JDialog {

	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	private final JLabel note = new JLabel(" ");
	private volatile boolean canceled;

	public ProgMonitor(Component parent, String title) {
		super(parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent), title);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JButton cancel = new JButton(messages.msg("Global.cancel"));
		cancel.addActionListener(e -> {
			canceled = true;
			setVisible(false);
		});
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(note, BorderLayout.NORTH);
		panel.add(bar, BorderLayout.CENTER);
		panel.add(cancel, BorderLayout.SOUTH);
		setContentPane(panel);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	}

	public void setStandardSize() {
		setSize(new Dimension(400, 130));
		setLocationRelativeTo(getOwner());
	}

	public void setNote(final String text) {
		SwingUtilities.invokeLater(() -> note.setText(text));
	}

	public boolean isCanceled() {
		return canceled;
	}
}
