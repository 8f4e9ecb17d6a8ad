/*
 * Lets a user set one engine parameter to Yes or No and then program the engine parameters, with a
 * progress monitor and a retry prompt. setEngine stores the engine, which must be an
 * ITorrizaEngine, and calls updateUIState. On the event thread, updateUIState either shows a
 * detecting message or rebuilds the grid through initialize and rewires the combo box. Choosing
 * Yes writes 1 to the parameter found by findSParameter(0x63, 0x32) and enables the start button;
 * No writes 0 and disables it. The start button runs programParameters on a new thread and then
 * rebuilds the UI.
 */
package itec.blue;

import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;

import itec.blue.session.Panel;
import itec.swing.BlueProgressListenerMonitor;
import itec.swing.I6Panel;
import itec.util.Messages;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineActuatorTst;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FuelPressureAdaptationPanel extends JPanel  implements  SEngineConsumer {
	private static final Messages messages = Messages.getMessages(Resources.class);
    /**
     * Session form of the panel with no state of its own; allocate just delegates to the base
     * class.
     */
    public static class IDTElement extends  	Panel <FuelPressureAdaptationPanel>   {

			public IDTElement() {

			}

			public IDTElement(FuelPressureAdaptationPanel actual) {
					super(actual);
			}

			public FuelPressureAdaptationPanel allocate() {
					return super.allocate();
			}

	}

		/**
		 * Starts disabled; only the Yes branch of the combo listener enables it.
		 */
		private JButton getStartButton() {
			  if (  startButton == null) {
					startButton = new JButton ( );
					startButton.setText (  "Program Engine" );
					startButton.setEnabled (  false );
					startButton.addActionListener (new ActionListener ( ) {
								public void actionPerformed (final ActionEvent e) {
										// With no engine the click does nothing. The work runs on
										// its own thread so that the event thread stays free while
										// the progress monitor is shown.
										if ( getEngine() != null)
											new Thread (I6Panel.class.getName() + " Program Parameters") {
													public void run() {

															BlueProgressListenerMonitor pl = new BlueProgressListenerMonitor(FuelPressureAdaptationPanel.this,
																		messages.msg("FuelPressureAdaptationPanel.title"));

																// Each round programs once. If the first response
																// reports success, a success message is shown and
																// the loop ends. Otherwise all response messages are
																// joined one per line into the failure prompt.
																// Answering Yes (result 0) programs again, while any
																// other answer, including closing the prompt, stops
																// the loop.
																do {
																		final List<? extends SResponse> resp = getEngine().programParameters(pl);
																		if (resp.get(0).isSuccess() ) {
																				SafeOptionPane.showMessageDialog(FuelPressureAdaptationPanel.this,
																							messages.msg("Global.programming_success") ,
																							messages.msg("IQAPanel.programming_success_title") ,
																							JOptionPane.INFORMATION_MESSAGE,
																							null
																				);
																					break;
																			}
																		StringBuilder sb = new StringBuilder();
																		for (SResponse sr : resp) {
																			if (sb.length()>0) sb.append("\n");
																			sb.append(sr.getMessage());
																		}

																		if (0 != SafeOptionPane.showConfirmDialog(FuelPressureAdaptationPanel.this,
																			messages.msg("Global.programming_failure", sb.toString()) ,
																					messages.msg("Global.programming_failure_title") ,
																					JOptionPane.YES_NO_OPTION
																		))
																			break;

																} while ( true); // repeat option


																// The monitor is closed only after the loop, so it
																// spans every retry; the panel is then rebuilt.
																pl.close();
																updateUIState();
																 }
											}.start();
								}
							});
			  }
			  return startButton;
		}

		private JLabel getResetLabel() {
			  if ( resetLabel == null) {
					resetLabel = new JLabel ( );
					resetLabel.setText ( messages.msg("FuelPressureAdaptationPanel.reset")  );
					resetLabel.setName ( "jLabel" );
			  }
			  return resetLabel;
		}

		/**
		 * This is the default constructor
		 */
		public FuelPressureAdaptationPanel ( ) {
			super ( );
			initialize();
			BlueConsumerManager.registerBlueConsumer ( this);
		}

		private JPanel               controlNonePanel           = null;
		private JLabel               resetLabel             = null;
    private JLabel                   nonSupportedEngineLabel = null;
    private JPanel                   cardPanel                  = null;
		private JComboBox actuatorComboBox       = null;
		private ITorrizaEngine engine;
		private JButton              startButton                 = null;

		/**
		 * This method initializes this
		 */
		private void initialize ( ) {
			  // Places the reset label and combo box in row 0, the card panel with default
			  // relative constraints, and the start button in row 2. Each rebuild with an engine
			  // calls this again after removeAll, re-adding the same lazily created components.
			  // The layout is set anew because the no-engine state switches to BorderLayout.
			  final GridBagConstraints gridBagConstraints3  = new GridBagConstraints ( );
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.CENTER;

			  final GridBagConstraints gridBagConstraints4 = new GridBagConstraints ( );
				gridBagConstraints4.gridx = 1;
				gridBagConstraints4.gridy = 0;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;

			  final GridBagConstraints gridBagConstraints5 = new GridBagConstraints ( );
			  final GridBagConstraints gridBagConstraints_next = new GridBagConstraints ( );
				gridBagConstraints_next.gridx = 0;
				gridBagConstraints_next.gridy = 2;
				gridBagConstraints_next.anchor = GridBagConstraints.CENTER;


			  setSize ( 200 , 220 );
			  setLayout ( new GridBagLayout ( ) );
			  setName ( "FuelPressureAdaptationPanel" );
			  add ( getResetLabel ( ) , gridBagConstraints3 );
			  add ( getActuatorComboBox ( ) , gridBagConstraints4 );
			  add ( getCardPanel ( ) , gridBagConstraints5 );
			  // Selects the NONE card; showCard skips this when NONE is already the current card.
			  showCard ( J1939SEngineActuatorTst.ControlType.NONE);
				add (getStartButton() , gridBagConstraints_next);

		}

		private JLabel getNonSupportedEngineLabel ( ) {
			  if ( nonSupportedEngineLabel == null) {
					nonSupportedEngineLabel = new JLabel ( );
					nonSupportedEngineLabel.setFont ( new Font ( "Dialog" , Font.BOLD , 18 ) );
			  }

			  return nonSupportedEngineLabel;
		}

	private JPanel                   getControlNonePanel                    ( ) {
			if ( controlNonePanel == null) {
					controlNonePanel = new JPanel ( );
					controlNonePanel.setLayout ( new GridBagLayout ( ) );
					controlNonePanel.setName ( J1939SEngineActuatorTst.ControlType.NONE.name ( ) );
					controlNonePanel.add ( getNonSupportedEngineLabel ( ) );
			  }
			  return controlNonePanel;
		}

	private void updateUIState ( ) {
			SwingUtilities.invokeLater (new Runnable ( ) {
						public void run ( ) {
							// Everything is removed first because the two states use different
							// layouts.
							removeAll();

							if ( getEngine() == null) {
								  JLabel label = new JLabel ( messages.msg ( "TripReport.detecting" ) );
								  // Gives the detecting label three times the default font size.
								  label.setFont ( label.getFont ( ).deriveFont ( (float) ( label.getFont ( ).getSize ( ) * 3 ) ) );
								  setLayout ( new BorderLayout ( ) );
								  add ( label , BorderLayout.CENTER );
							} else {
									initialize();
									getActuatorComboBox().setEnabled(true);
									// The combo box itself is kept across rebuilds, so listeners
									// from earlier rebuilds are removed before a new one is added.
									for (ActionListener old : getActuatorComboBox().getActionListeners())
										getActuatorComboBox().removeActionListener(old);
									getActuatorComboBox().addActionListener(new java.awt.event.ActionListener() {
												public void actionPerformed(final java.awt.event.ActionEvent e) {
														// Selections are ignored while no engine is set.
														if ( getEngine() == null)
															return;
														// The check compares against the localized Yes text,
														// so the items and this test must use the same
														// message key; any other item writes 0.
														if (getActuatorComboBox().getSelectedItem().equals (  messages.msg("Global.yes") ) ) {
															 engine.findSParameter(0x63,0x32).setValue(1L);
																getStartButton().setEnabled ( true );
														}  else {
																engine.findSParameter(0x63,0x32).setValue(0L);
																getStartButton().setEnabled ( false );
														}
												}
											});
 							  }
						  }
					  });
		}


		public void setEngine ( SEngine engine ) {
			  // The cast fails with ClassCastException for an engine that is not an
			  // ITorrizaEngine.
			  this.engine = (ITorrizaEngine) engine;
			  updateUIState();
		}

		public SEngine getEngine ( ) {
			  return engine;
		}

		private JPanel getCardPanel ( ) {
			  if ( cardPanel == null) {
					cardPanel = new JPanel ( );
					cardPanel.setLayout ( new CardLayout ( ) );
					cardPanel.setName ( "jPanel" );
					cardPanel.add ( getControlNonePanel ( ) , getControlNonePanel ( ).getName ( ) );
			  }
			  return cardPanel;
		}

		/**
		 * Items are No then Yes, so No is selected first; the box stays disabled until a rebuild
		 * with an engine enables it.
		 */
		private JComboBox getActuatorComboBox ( ) {
			  if ( actuatorComboBox == null) {
					actuatorComboBox = new JComboBox<> ( );
					getActuatorComboBox().addItem ( messages.msg("Global.no") );
					getActuatorComboBox().addItem ( messages.msg("Global.yes") );
					actuatorComboBox.setEditable ( false );
					actuatorComboBox.setEnabled ( false );
			  }
			  return actuatorComboBox;
		}

	private J1939SEngineActuatorTst.ControlType currentControl = null;

	/**
	 * Switches only when the type differs from the last one shown; null is ignored.
	 */
	private void showCard ( J1939SEngineActuatorTst.ControlType controls ) {
			  if ( controls != null && currentControl != controls) {
					( (CardLayout) getCardPanel ( ).getLayout ( ) ).show ( getCardPanel ( ) ,
					controls.name ( ) );
					currentControl = controls;
			  }
		}

}
