/*
 * Shows a header, an engine image and six buttons, one for each cylinder from 1 to 6, that run an
 * injection quantity adjustment reset through the IQAResetFeature taken from the current engine.
 * The panel registers itself with BlueConsumerManager as an engine consumer. setEngine swaps the
 * feature and rebuilds every component, because each button checks for a feature only when it is
 * created. A click runs the reset on a SwingWorker background thread. Then done, on the event
 * thread, warns if any response failed or the call threw, and re-enables the button.
 */
package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.util.ProgressListener;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.IQAResetFeature;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class IQAResetPanel extends JPanel implements SEngineConsumer {

	private static final Logger logger = Logger
			.getLogger(IQAResetPanel.class);

	private static final Messages messages = Messages.getMessages(Resources.class);

	private IQAResetFeature feature;

	public IQAResetPanel() {
		super(new GridBagLayout());

		itec.blue.BlueConsumerManager.registerBlueConsumer(this);

		initialize();
	}

	/**
	 * Builds constraints with zero weights, 10 px internal padding and a centred anchor; the f
	 * argument is stored as the fill value as given.
	 */
	private static GridBagConstraints getConstraint(int x, int y, int w, int h,
			int f) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridheight = h;
		gbc.gridwidth = w;
		gbc.weightx = 0.0D;
		gbc.weighty = 0.0D;
		gbc.ipadx = 10;
		gbc.ipady = 10;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.fill = f;

		return gbc;
	}

	private static JLabel getLabel(String text) {
		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		// Style 1 is Font.BOLD, so headers are 14 pt bold.
		label.setFont(new Font("Dialog", 1, 14));
		label.setText(text);

		return label;
	}

	private void initialize() {
		add(getLabel(messages.msg("IQAResetPanel.front")), getConstraint(0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL));

		// The image sits in column 0 and spans 8 rows starting at row 1, beside the title (row 1)
		// and the six buttons (rows 2 to 7) in column 1.
		add(new JLabel(GraphicManager.getIcon("i6engine")), getConstraint(0, 1,
				1, 8, GridBagConstraints.HORIZONTAL));

		add(getLabel(messages.msg("IQAResetPanel.injection_quantity_adjustment_reset")), getConstraint(1, 1, 1, 1,
				GridBagConstraints.HORIZONTAL));

		add(getCylinderButton(1), getConstraint(1, 2, 1, 1,
				GridBagConstraints.CENTER));
		add(getCylinderButton(2), getConstraint(1, 3, 1, 1,
				GridBagConstraints.CENTER));
		add(getCylinderButton(3), getConstraint(1, 4, 1, 1,
				GridBagConstraints.CENTER));
		add(getCylinderButton(4), getConstraint(1, 5, 1, 1,
				GridBagConstraints.CENTER));
		add(getCylinderButton(5), getConstraint(1, 6, 1, 1,
				GridBagConstraints.CENTER));
		add(getCylinderButton(6), getConstraint(1, 7, 1, 1,
				GridBagConstraints.CENTER));
	}

	private JButton getCylinderButton(final int cylinder) {
		if ((cylinder < 1) || (cylinder > 6)) {
			throw new IllegalArgumentException(
					"Invalid State.  Cylinder cannot be less than 1 or greater than 6");
		}

		return new JButton(new AbstractAction(messages.msg("IQAResetPanel.reset_injector", cylinder)) {
			{
				// This instance initializer runs once, when the button is built, so the enabled
				// state reflects the feature at that moment; setEngine rebuilds the buttons to
				// refresh it.
				setEnabled(IQAResetPanel.this.feature != null);
			}

			public void actionPerformed(ActionEvent e) {
				// Disabling the action blocks a second reset of the same cylinder until done
				// re-enables it.
				setEnabled(false);

				new SwingWorker() {
					protected List<? extends SResponse> resetCylinder() throws Exception {
						return IQAResetPanel.this.feature
								.resetParametersForCylinder(cylinder,
										new ProgressListener() {
											public boolean isCanceled() {
												// The reset is never cancelled from here; progress
												// messages are only logged and the range is ignored.
												return false;
											}

											public void setProgress(String message,
													double progress) {
												IQAResetPanel.logger.info(message);
											}

											public void setRange(double min,
													double max) {
											}
										});
					}

					protected void done() {
						try {
							boolean failed = false;

							// get() rethrows a background failure wrapped in an
							// ExecutionException, which the catch below reports. failed ORs every
							// response, so one failing response out of, say, three marks the whole
							// reset as failed; an empty list shows no warning.
							for (SResponse response : (List<? extends SResponse>) this.get()) {
								failed |= !response.isSuccess();
							}

							if (failed) {
								JOptionPane.showMessageDialog(
										IQAResetPanel.this,
										messages.msg("Global.programming_failure"),
										messages.msg("IQAResetPanel.failure"),
										JOptionPane.WARNING_MESSAGE);
							}
						} catch (Throwable t) {
							IQAResetPanel.logger.error(
									"An error occurred during the IQA reset.", t);
							JOptionPane
									.showMessageDialog(
											IQAResetPanel.this,
											messages.msg("Global.programming_failure"),
											messages.msg("IQAResetPanel.unknown_failure"),
											JOptionPane.WARNING_MESSAGE);
						} finally {
							// Runs in every case, after a success, a failure or an exception, so
							// the button always comes back.
							setEnabled(true);
						}
					}

					protected Object doInBackground() throws Exception {
						return resetCylinder();
					}
				}.execute();
			}
		});
	}

	public void setEngine(SEngine engine) {
		// A null engine leaves the feature null, and the rebuilt buttons are disabled.
		this.feature = ((engine != null) ? engine
				.getFeature(IQAResetFeature.class) : null);

		// The old components are dropped and rebuilt so the new buttons pick up the new feature;
		// revalidate and repaint make the rebuilt layout show.
		removeAll();
		initialize();
		revalidate();
		repaint();
	}
}
