package com.torriza.serviceframework.panels;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * <p>Modal dialog asking for the text to find in a log.</p>
 */
public class LogFindDialog extends JDialog {

	/**
	 * Defalt serial version.
	 */
	private static final long serialVersionUID = 7347024916208174103L;
	/**
	 * A simple test...
	 * @param args The command line arguments.
	 */
	public static void main(String[] args) {
		// The dialog is built and shown on the event dispatch thread, where Swing components must
		// be created.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				showFindDialog();
			}
		});
	}

	/**
	 * Find label.
	 */
	private JLabel findLabel = null;

	/**
	 * Find box.
	 */
	private JTextField findTextField = null;

	/**
	 * Regex toggle.
	 */
	private JCheckBox regexCheckBox = null;

	/**
	 * Find it.
	 */
	private JButton findButton = null;

	/**
	 * Dismiss it.
	 */
	private JButton cancelButton = null;

	/**
	 * Layout of the content pane.
	 */
	private GroupLayout layout = null;

	/**
	 * Canceled?
	 */
	private boolean canceled = false;

	/**
	 * Single dialog box.
	 */
	private static LogFindDialog dialogInstance = null;

	/**
	 * Just a singleton.
	 * @return The dialog box.
	 */
	private static LogFindDialog getLogFindDialog() {
		// Created lazily on first use and kept for the life of the class, so the checkbox state
		// and last text carry over between calls.
		if (dialogInstance == null) {
			dialogInstance = new LogFindDialog(null);
		}
		return dialogInstance;
	}
	
	/**
	 * <p>Is a regular expression? Defaults to false.</p>
	 * @return true if a regular expression.
	 */
	public static boolean isRegex() {
		// Reads the checkbox of the shared dialog, so it reflects the choice made in the most
		// recent showFindDialog call.
		return getLogFindDialog().regexCheckBox.isSelected();
	}

	/**
	 * <p>Request a result. This will block until the user dismisses the dialog.</p>
	 * @return The entered text, or an empty string if canceled.
	 */
	public static String showFindDialog() {
		LogFindDialog lfd = getLogFindDialog();
		lfd.canceled = true;
		// The dialog is application modal, so this call does not return until close() or the
		// window close hides it.
		lfd.setVisible(true);
		// Closing with the window button never calls close(), so canceled stays true and the
		// empty string is returned.
		return lfd.canceled ? ""
				: lfd.findTextField.getText();
	}

	/**
	 * <p>An application modal dialog.</p>
	 * @param parent A parent frame.
	 */
	private LogFindDialog(JFrame parent) {
		// A null parent gives the dialog a shared hidden owner frame; modality blocks input to
		// every other window of the application.
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		findLabel = new JLabel("Find What:");
		findTextField = new JTextField();
		regexCheckBox = new JCheckBox("Regular Expression");
		// The label and text fields must exist before getGroupLayout() adds them; the buttons are
		// made lazily inside it.
		getContentPane().setLayout(getGroupLayout());
		setTitle("Find");
		setVisible(false);
		// pack() runs after the layout is set so the initial size fits the components.
		pack();
		// Hiding instead of disposing keeps the singleton reusable for the next call.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * Dismiss this dialog.
	 * @param cancel if true the dialog reports an empty result.
	 */
	private void close(boolean cancel) {
		// The flag is set before hiding because hiding releases the blocked showFindDialog, which
		// reads it right away.
		canceled = cancel;
		setVisible(false);
	}

	/**
	 * Helper button method.
	 * @return The button. 
	 */
	private JButton getCancelButton() {
		// Lazy so repeated calls from the layout code return the same button with one listener.
		if (cancelButton == null) {
			cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					close(true);
				}
			});
		}
		return cancelButton;
	}

	/**
	 * Helper button method.
	 * @return The button. 
	 */
	private JButton getFindButton() {
		// Lazy so repeated calls from the layout code return the same button with one listener.
		if (findButton == null) {
			findButton = new JButton("Find");
			findButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					close(false);
				}
			});
		}
		return findButton;
	}

	/**
	 * Sets up the GroupLayout.
	 * @return The group layout laid out.
	 */
	private GroupLayout getGroupLayout() {
		if (layout == null) {
			layout = new GroupLayout(getContentPane());
			layout.setAutoCreateGaps(true);
			layout.setAutoCreateContainerGaps(true);

			// Three columns: label, then text field over checkbox, then Find over Cancel.
			GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
			GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
			hGroup.addGroup(layout.createParallelGroup().addComponent(findLabel));
			hGroup.addGroup(layout.createParallelGroup().addComponent(
					findTextField).addComponent(regexCheckBox));
			hGroup.addGroup(layout.createParallelGroup().addComponent(
					getFindButton()).addComponent(getCancelButton()));
			layout.setHorizontalGroup(hGroup);

			// Same width as the cancel button.
			layout.linkSize(0, new Component[] {getFindButton(), cancelButton});
			// Each row is aligned on its text baseline: the label, field and Find in the first,
			// the checkbox and Cancel in the second.
			vGroup.addGroup(layout.createParallelGroup(
					GroupLayout.Alignment.BASELINE).addComponent(findLabel)
					.addComponent(findTextField).addComponent(getFindButton()));
			vGroup.addGroup(layout.createParallelGroup(
					GroupLayout.Alignment.BASELINE).addComponent(regexCheckBox)
					.addComponent(getCancelButton()));
			layout.setVerticalGroup(vGroup);
		}
		return layout;
	}
}
