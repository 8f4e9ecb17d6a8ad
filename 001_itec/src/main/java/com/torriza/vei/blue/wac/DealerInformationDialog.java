/*
 * Shows a modal form for a dealer account number and a three-character dealer location, stores
 * both in a preferences node named after this class, and reloads them each time the dialog is
 * built. Each form row is a ValidatedField that pairs a label, a text field and an error icon;
 * when the row's verifier rejects the text, the icon's tooltip carries the hint. Save validates
 * both rows, writes the values only when both pass, and then disposes the dialog. The static
 * getters let other code read the stored values without opening the dialog.
 */
package com.torriza.vei.blue.wac;

import com.google.common.base.Strings;

import itec.blue.Blue;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings({"serial", "unchecked"})
public class DealerInformationDialog extends JDialog {
	private static final String DEALER_ACCOUNT_KEY = "dealer_account";
	private static final String DEALER_LOCATION_KEY = "dealer_location";

	// Bundles one form row. Calling validate() also updates the row's error icon and tooltip, so
	// the icon always reflects the most recent validation.
	private static final class ValidatedField {
		private static final Icon ERROR_ICON = new ImageIcon(ValidatedField.class.getResource("error.png"));
		private static final Icon BLANK_ICON = new ImageIcon(ValidatedField.class.getResource("blank.png"));
		private final JTextField textField = new JTextField(15);
		private final InputVerifier verifier;
		private final JLabel label;
		private final JLabel errorLabel = new JLabel(BLANK_ICON);
		private final String errorHint;

		private ValidatedField(String label, InputVerifier inputVerifier, String errorHint) {
			this.label = new JLabel(label);
			this.verifier = inputVerifier;
			this.errorHint = errorHint;
		}

		public boolean validate() {
			final boolean valid = verifier.verify(textField);
			errorLabel.setIcon(valid ? BLANK_ICON : ERROR_ICON);
			// An empty tooltip clears the hint once the input is valid; a null errorHint falls
			// back to a generic message.
			errorLabel.setToolTipText(valid ? "" : errorHint == null ? "Please provide valid input for this field." : errorHint);

			return valid;
		}

		public JTextField getTextField() {
			return textField;
		}

		public JLabel getLabel() {
			return label;
		}

		public JLabel getErrorLabel() {
			return errorLabel;
		}
	}

	// The regex admits 1 to 8 digits, so Integer.parseInt in save() cannot overflow: the largest
	// accepted value, 99999999, fits in an int.
	private final ValidatedField accountField = new ValidatedField(
			"Dealer Account",
			new RegexInputVerifier("\\d{1,8}"),
			"Please provide a dealer account number that is less than 8 digits.");

	private final ValidatedField locationField = new ValidatedField(
			"Dealer Location",
			new RegexInputVerifier("[a-zA-Z0-9]{3}"),
			"Please provide a 3 character dealer location that conists of letters and numbers.");

	private final Action saveAction = new AbstractAction("Save") {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Invalid input leaves the dialog open with the error icons shown, and nothing is
			// written.
			if (!validateFields()) {
				return;
			}

			save();

			dispose();
		}
	};

	public DealerInformationDialog(Window window) {
		super(window, "Dealer Information", Dialog.ModalityType.APPLICATION_MODAL);
		initialize();
		restore();
		pack();
	}

	private void initialize() {
		setLocationRelativeTo(null);

		setLayout(new BorderLayout());
		// The window's close button does nothing, so Save with valid input is the only path in
		// this class that disposes the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		{
			final JPanel controlsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			controlsPanel.add(new JButton(saveAction));
			add(controlsPanel, BorderLayout.SOUTH);
		}
		{
			final JPanel formPanel = new JPanel();
			final GroupLayout groupLayout = new GroupLayout(formPanel);
			formPanel.setLayout(groupLayout);
			groupLayout.setAutoCreateGaps(true);
			groupLayout.setAutoCreateContainerGaps(true);
			// Horizontally, the labels, text fields and error icons form three side-by-side
			// columns; vertically, each field adds one baseline-aligned row. Every component must
			// therefore be added to both a column and a row.
			final GroupLayout.ParallelGroup horizontalLabelGroup = groupLayout.createParallelGroup();
			final GroupLayout.ParallelGroup horizontalErrorLabelGroup = groupLayout.createParallelGroup();
			final GroupLayout.ParallelGroup horizontalFieldGroup = groupLayout.createParallelGroup();
			final GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();

			for (ValidatedField field : Arrays.asList(accountField, locationField)) {
				{// fields
					horizontalFieldGroup.addComponent(field.getTextField());
				}
				{// labels
					horizontalLabelGroup.addComponent(field.getLabel());
				}
				{// error labels
					horizontalErrorLabelGroup.addComponent(field.getErrorLabel());
				}
				{// row
					verticalGroup.addGroup(
							groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(field.getLabel())
									.addComponent(field.getTextField())
									.addComponent(field.getErrorLabel()));
				}
			}

			groupLayout.setHorizontalGroup(
					groupLayout.createSequentialGroup()
							.addGroup(horizontalLabelGroup)
							.addGroup(horizontalFieldGroup)
							.addGroup(horizontalErrorLabelGroup));
			groupLayout.setVerticalGroup(verticalGroup);

			add(formPanel, BorderLayout.CENTER);
		}
	}

	/**
	 * @return true if all fields were valid
	 */
	private boolean validateFields() {
		// The non-short-circuit &= makes both fields validate, refreshing both error icons even
		// when the first field fails.
		boolean fieldsAreValid = true;

		fieldsAreValid &= accountField.validate();
		fieldsAreValid &= locationField.validate();

		return fieldsAreValid;
	}

	private void save() {
		final Preferences preferences = getPreferences();

		// The account is zero-padded to eight digits, so input 42 is stored as 00000042. The
		// location is stored exactly as typed.
		preferences.put(DEALER_ACCOUNT_KEY, String.format("%08d", Integer.parseInt(accountField.getTextField().getText())));
		preferences.put(DEALER_LOCATION_KEY, locationField.getTextField().getText());
	}

	private void restore() {
		// A key that was never saved restores as empty text, which fails validation if the user
		// saves it unchanged.
		accountField.getTextField().setText(getDealerAccount());
		locationField.getTextField().setText(getDealerLocation());
	}

	public static boolean hasValidDealerAccountAndLocationData() {
		// True only when both stored values are non-empty. A missing key yields an empty string
		// from the getters.
		return !Strings.isNullOrEmpty(getDealerAccount()) && !Strings.isNullOrEmpty(getDealerLocation());
	}

	public static String getDealerAccount() {
		return getPreferences().get(DEALER_ACCOUNT_KEY, "");
	}

	public static String getDealerLocation() {
		return getPreferences().get(DEALER_LOCATION_KEY, "");
	}

	private static Preferences getPreferences() {
		// Every read and write goes through this same child node, so the dialog and the static
		// getters see the same values.
		return Blue.getInstance().getPreferences().node(DealerInformationDialog.class.getName());
	}
}
