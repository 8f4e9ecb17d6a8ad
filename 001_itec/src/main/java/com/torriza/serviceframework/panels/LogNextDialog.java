package com.torriza.serviceframework.panels;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Dialog with a single button to go to the next result.
 */
public class LogNextDialog extends JDialog {

	/**
	 * Default serial version.
	 */
	private static final long serialVersionUID = -4869286253852864617L;


	/**
	 * Just a singleton.
	 * @return The dialog box.
	 */
	private static LogNextDialog getLogNextDialog() {
		// Created once and shared, and never cleared even though closing disposes it.
		if (dialogInstance == null) {
			dialogInstance = new LogNextDialog();
		}
		return dialogInstance;
	}


	/**
	 * The next button.
	 */
	private JButton nextButton = null;

	/**
	 * A static shared dialog.
	 */
	private static LogNextDialog dialogInstance = null;

	/**
	 * Show the next dialog.
	 * @param nextAction The action to attach to the next button.
	 */
	public static void showNextDialog(ActionListener nextAction) {
		// Each call replaces the listeners added by earlier calls, so one click runs only the
		// latest action.
		JButton button = getLogNextDialog().getNextButton();
		for (ActionListener old : button.getActionListeners()) {
			button.removeActionListener(old);
		}
		button.addActionListener(nextAction);
		getLogNextDialog().setVisible(true);
	}

	/**
	 * Creates the dialog holding the next button.
	 */
	private LogNextDialog() {
		// Only called from getLogNextDialog, so one instance exists per class load.
		initialize();
	}

	// Init lazy button.
	private JButton getNextButton() {
		if (nextButton == null) {
			nextButton = new JButton("Next Occurance...");
		}
		return nextButton;
	}

	// Lays out the dialog.
	private void initialize() {
		setLayout(new FlowLayout());
		add(getNextButton());
		setTitle("Found...");
		setVisible(false);
		pack();
		// Disposing frees native resources, but the same instance is shown again on the next call.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}
}
