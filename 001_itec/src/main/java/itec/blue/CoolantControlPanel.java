/*
 * Lets the user pick an engine actuator test from the current engine's coolant control feature,
 * choose how it is driven, and start or stop it. setEngine stores the engine and feature, then
 * refills the combo box on the event thread; choosing an entry switches a card layout to the
 * slider, the On/Off radio pair or a blank card, depending on the test's control type. Start turns
 * the chosen control into a duty cycle, runs the test on a new thread and, on a successful
 * response, attaches one shared task listener. On completion that listener re-enables the buttons,
 * detaches itself and stops the test's timer. Stop asks the engine to stop its tests.
 */
package itec.blue;

import com.torriza.serviceframework.sessions.Element;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;

import itec.blue.session.Panel;
import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.v.elec.STask;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.CoolantControlFeature;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineActuatorTst;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineActuatorTst.ControlType;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * This is the core panel class that adds the elements to the user interface.
 * There is nothing to save or load here.
 */
public class CoolantControlPanel extends JPanel  implements  Element.Provider<CoolantControlPanel>, SEngineConsumer {

    /**
     * Implementation of {@link Element} for {@link CoolantControlPanel}.
     */
    public static class IDTElement extends Panel<CoolantControlPanel> {
        /**
         * Default no-argument constructor.
         */
        public IDTElement() {
            super();
        }

        /**
         * Wraps an existing panel; getElement uses this form.
         */
        public IDTElement(final CoolantControlPanel panel) {
            super(panel);
        }

        @Override
        public CoolantControlPanel allocate() {
        	return super.allocate();
        }
    }

    private final static Messages messages = Messages.getMessages(Resources.class);

    /**
     * Action commands of the On and Off radio buttons; the digital listener copies them into the
     * selected-state fields, and the Start handler compares against them.
     */
    private static final String ON = "on";
    private static final String OFF = "off";
    
    private static final Logger logger = Logger.getLogger(CoolantControlPanel.class);
    
    private STask.Listener taskListener;

	
	/**
	 * The listener is created once and reused, so the instance removed in completed is the same
	 * one that was added to the test.
	 */
	private STask.Listener getTaskListener() {
		if (taskListener == null) {
			taskListener = new STask.Listener() {

				@Override
				public void update(STask task) {
				}

				@Override
				public void resultsGathered(STask task) {
				}

				@Override
				public synchronized void completed(final STask task) {
				
					// Only actuator tests are handled; any other task is ignored. The method is
					// synchronized on the single listener, so completions of different tests run
					// one at a time.
					if(task instanceof J1939SEngineActuatorTst)
					{
						final J1939SEngineActuatorTst test = (J1939SEngineActuatorTst) task;
					// Both buttons are enabled again so that another test can be started.
					getStartButton().setEnabled(true);
					getStopButton().setEnabled(true);
					
					//remove the task listener
					test.removeListener(getTaskListener());
					
					//stop the timer
					test.getTimer().stop();
					logger.info("Stop Timer: Test ID:"+test.getId());
	}}
			};
		}
		return taskListener;
	}

	@Override
    public Element<CoolantControlPanel> getElement() {
        // Each call wraps this panel in a new element.
        return new CoolantControlPanel.IDTElement(this);
    }
 
    MapK<Integer,STask> tasksById = new HashMapK<Integer, STask>(); 
    
    private  JButton getStartButton() {
        if (startButton == null) {
        	startButton = new JButton();
        	startButton.setText(messages.msg("ActuatorTstPanel.start_test"));
        	// Start stays disabled until updateUIState finds a coolant control feature.
        	startButton.setEnabled(false);

        	startButton.addActionListener(new java.awt.event.ActionListener() {
  			 public void actionPerformed(final ActionEvent arg0) {
  				// Nothing is done unless the combo box holds a selected TaskComboItem.
  				if (!(getCoolantControlComboBox().getSelectedItem() instanceof TaskComboItem))
  					return;
  				final STask task = ((TaskComboItem)getCoolantControlComboBox().getSelectedItem()).getTask();
 				// Other kinds of task leave the button untouched and are not run.
 				if(task instanceof J1939SEngineActuatorTst)
				{
 					// Start is disabled before the worker thread exists, so a second click cannot
 					// launch the same test again; the listener or the failure branch turns it back
 					// on.
 					getStartButton().setEnabled(false);
 					final J1939SEngineActuatorTst test = (J1939SEngineActuatorTst)task;
					// Duty cycles by control type: ANALOG uses the slider value (5 to 95), DIGITAL
					// gives 95 for On and 5 for Off, ONOFF gives 1 for On and 0 for Off; any other
					// type runs with no duty cycle set here.
					if(test.getControlType()==ControlType.ANALOG)
					{
						
						
						// The slider is read on the event thread before the worker starts.
						final int value = getSlider().getValue();
						test.setDutyCycle(value);
						}
					else 
						if (test.getControlType()==ControlType.DIGITAL)
						{if(ON.equals(getSelectedDigitalState()))
							test.setDutyCycle(95);
						else 
							test.setDutyCycle(5);
							}
					else 
						if(test.getControlType()==ControlType.ONOFF)
						{
							// selectedOnOffState is kept equal to the digital state by the shared
							// radio listener.
							if(ON.equals(getSelectedOnOffState()))
								test.setDutyCycle(1);
							else test.setDutyCycle(0);
							}
					
					// execute runs on a new thread so the event thread is not blocked. The
					// listener is added only when the response is successful; on failure the
					// Start button is enabled again.
					new Thread() {
						public void run() {
							SResponse response=test.execute();
							
							//check response
							if (response!=null && response.isSuccess())
							{
								test.addListener(getTaskListener());
								// If the test finished before the listener was attached, completed
								// is called directly so that the buttons and timer are still
								// handled.
								if (!test.isActive())
									getTaskListener().completed(test);
							}
							else
							{
								// On a null or failed response the listener is never attached, so
								// Start is re-enabled here, on the event thread.
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										getStartButton().setEnabled(true);
									}
								});
							}

						}
					}.start();
					}
  				}
  			});
        }
        return startButton;
    }

    private JButton getStopButton() {
        if (stopButton == null) {
        	stopButton = new JButton();
        	stopButton.setText(messages.msg("ActuatorTstPanel.stop_test"));
        	// Unlike Start, Stop is enabled from the moment it is created.
        	stopButton.setEnabled(true);

        	stopButton.addActionListener(new java.awt.event.ActionListener() {
  				public void actionPerformed(final ActionEvent arg0) {

					//stop all tasks
					getEngine().stopTests(false);

  				}
  			});
        }
        return stopButton;
    }

    
    
    private JLabel getJLabel() {
        if (actuatorLabel == null) {
        	actuatorLabel = new JLabel();
        	actuatorLabel.setText(messages.msg("ActuatorTstPanel.actuator"));
        	actuatorLabel.setName("jLabel");
        }
        return actuatorLabel;
    }
    
    /**
     * Each component field stays null until its getter builds it.
     */
    private JPanel nonePanel = null;
    private JPanel digitalPanel =  null;
 	private JSlider slider = null;
 	private JLabel sliderLabel = null;
  	private JLabel actuatorLabel = null;
 	private JLabel nonSupportedLabel = null;
 	private JPanel cardPanel = null;
 	private JComboBox controlComboBox = null;
	private SEngine engine;
	private JButton startButton = null;
	private JButton stopButton = null;
	/**
	 * Null when the engine is missing or lacks the feature; updateUIState chooses between the task
	 * list and the unsupported message on this.
	 */
	private CoolantControlFeature coolantControlFeature = null;

	/**
	 * This is the default constructor
	 */
	public CoolantControlPanel() {
		super();
		initialize();
		BlueConsumerManager.registerBlueConsumer(this);
	}

	/**
	 * This method initializes this
	 */
    private void initialize() {
		// Generate the required constraints for the controls
        final Insets insets = new Insets(5, 5, 5, 5);

        // This is for the actuator label
        final GridBagConstraints gbcLabel = new GridBagConstraints();
        // Grid: row 0 holds the label and the combo, row 2 the card panel across both columns, and
        // row 3 Start and Stop; row 1 is unused.
        gbcLabel.gridx = 0;
        gbcLabel.gridy = 0;
        gbcLabel.insets = insets;
        gbcLabel.anchor = GridBagConstraints.EAST;
        gbcLabel.weightx = 1;

        // / This sets up the combo box
        final GridBagConstraints gbcCombo = new GridBagConstraints();
        gbcCombo.gridx = 1;
        gbcCombo.gridy = 0;
        gbcCombo.insets = insets;
        gbcCombo.anchor = GridBagConstraints.WEST;
        gbcCombo.weightx = 1;
        
        final GridBagConstraints gbcPanel = new GridBagConstraints();
        gbcPanel.gridx = 0;
        gbcPanel.weightx = 100;
        // The card panel has the only non-zero weighty, so it takes all extra height, and its
        // weightx of 100 dwarfs the 1 of the top row.
        gbcPanel.weighty = 100;
        gbcPanel.anchor = GridBagConstraints.NORTH;
        gbcPanel.gridy = 2;
        gbcPanel.gridwidth = 2;
        gbcPanel.insets = insets;

        // The constraints to be used for the start button
        final GridBagConstraints gbcStartBtn = new GridBagConstraints();
        gbcStartBtn.gridx = 0;
        gbcStartBtn.gridy = 3;
        gbcStartBtn.gridwidth = 1;
        gbcStartBtn.insets = insets;
        gbcStartBtn.anchor = GridBagConstraints.EAST;
        
        // The constraints to be used for the stop button
        final GridBagConstraints gbcStopBtn = new GridBagConstraints();
        gbcStopBtn.gridx = 1;
        gbcStopBtn.gridy = 3;
        gbcStopBtn.gridwidth = 1;
        gbcStopBtn.insets = insets;
        gbcStopBtn.anchor = GridBagConstraints.WEST;
        
        // Setup this panel
        this.setSize(200  , 220);
        this.setLayout(new GridBagLayout());
        this.setName("ActuatorTestPanel");
        
		this.add(getJLabel(), gbcLabel);
		this.add(getCoolantControlComboBox(), gbcCombo);
		this.add(getJPanel(), gbcPanel);
		// currentCard starts null, so this call always shows the NONE card.
		showCard(ControlType.NONE);   //start with the blank card
		
		this.add(getStartButton(), gbcStartBtn);
		this.add(getStopButton(), gbcStopBtn);
		
    }
	
	private JLabel getNonSupportedEngineLbl() {
		// Text is set only by updateUIState; the label sits on the NONE card.
		if (nonSupportedLabel == null) {
			nonSupportedLabel = new JLabel();
			nonSupportedLabel.setFont(new Font("Dialog", Font.BOLD, 18));
		}
		return nonSupportedLabel;
	}
    
    /**
     * This method initializes jPanel	
     * @return javax.swing.JPanel	
     */    
    private JPanel getControlNonePanel() {
    	if (nonePanel == null) {
    		nonePanel = new JPanel();
    		nonePanel.setLayout(new GridBagLayout());
    		nonePanel.setName(ControlType.NONE.name());
     		nonePanel.add(getNonSupportedEngineLbl());
    	}
		return nonePanel;
    }

    /**
     * This method initializes jPanel	
     * @return javax.swing.JPanel	
     */    
    private JPanel getControlDigitalPanel() {
    	if (digitalPanel == null) {
			// The ButtonGroup keeps exactly one of the two radios selected; On starts selected,
			// matching the ON defaults of both state fields.
			final ButtonGroup group = new ButtonGroup();
			
			final GridBagConstraints gbc1 = new GridBagConstraints();
	        gbc1.gridx = 0;
	        gbc1.gridy = 1;

	        final GridBagConstraints gbc2 = new GridBagConstraints();
	        gbc2.gridx = 0;
	        gbc2.gridy = 2;
	        
	        
	    	digitalPanel = new JPanel();
	    	digitalPanel.setLayout(new GridBagLayout());
	    	digitalPanel.setName(ControlType.DIGITAL.name());
	    	
	 		final JRadioButton onBtn = new JRadioButton(messages.msg("ActuatorTstPanel.digital_on_label"), true);
			onBtn.setActionCommand(ON);
			
			// Both radios share one listener, which reads each radio's action command.
			onBtn.addActionListener(getDigitalListener());
			digitalPanel.add(onBtn, gbc1);
			group.add(onBtn);
			
	 		final JRadioButton offBtn = new JRadioButton(messages.msg("ActuatorTstPanel.digital_off_label"));
			offBtn.setActionCommand(OFF);
				
			offBtn.addActionListener(getDigitalListener());
			digitalPanel.add(offBtn, gbc2);
	 		group.add(offBtn);
	 		}
				
		return digitalPanel;
    }
    
    private ActionListener digitalListener = null;
    private String selectedDigitalState = ON;
     
	private String getSelectedDigitalState() {
		return selectedDigitalState;
	}
	

	private ActionListener getDigitalListener() {
		if(digitalListener == null)
		{
		digitalListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// The On and Off buttons serve ONOFF tests as well.
            	selectedDigitalState = e.getActionCommand();
            	selectedOnOffState = e.getActionCommand();
           }
        };}
		return digitalListener;
	}
	
	private void updateUIState(){
		// All work is posted to the event thread, so setEngine returns before the combo is
		// refilled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Emptying the combo leaves no TaskComboItem selected, so its listener falls back
				// to the NONE card.
				getCoolantControlComboBox().removeAllItems();
				if(getEngine() != null && getCoolantControlFeature() != null)
				{
					final STask allTasks[] = getEngineTasks();
					for (final STask task : allTasks) {
						// Once the first item is selected, the combo listener shows the card for
						// that task.
						getCoolantControlComboBox().addItem(new TaskComboItem(task));								
					}
					getCoolantControlComboBox().setEnabled(true);

					// This runs after the items are added, so it replaces the Start state the
					// combo listener derived from the first task's isActive.
					getStartButton().setEnabled(true);
					getStopButton().setEnabled(true);
				}
				else
				{
					if(getEngine() == null)
					{
						// The unsupported message takes as its argument either the not-detected
						// text or the engine's description.
						getNonSupportedEngineLbl().setText(messages.msg("ActuatorTstPanel.non_supported_engine", messages.msg("ActuatorTstPanel.engine_not_detected")));
					}
					else
						getNonSupportedEngineLbl().setText(messages.msg("ActuatorTstPanel.non_supported_engine", getEngine().getDataEngine().getDescription()));

					getCoolantControlComboBox().setEnabled(false);
					getStartButton().setEnabled(false);
 					getStopButton().setEnabled(false);
				}
			}
		});
	}

 	private String selectedOnOffState = ON;
 	
	private String getSelectedOnOffState() {
		return selectedOnOffState;
	}

	private JSlider getSlider() {
		if (slider == null) {
			// Horizontal slider from 5 to 95, starting at 95; labels fall at 5, 15 and so on up to
			// 95, with ticks every 5.
			slider = new JSlider(0, 5, 95, 95);
			slider.setMajorTickSpacing(10);
			slider.setMinorTickSpacing(5);
			slider.setPaintTicks(true);
			slider.setPaintLabels(true);
			slider.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					// The label mirrors the value while the thumb moves.
					getSliderLabel().setText(Integer.toString(getSlider().getValue()) );
				}
			});
		}
		return slider;
	}

	private JLabel getSliderLabel() {
		if (sliderLabel == null) {
			sliderLabel = new JLabel();
			sliderLabel.setText(Integer.toString(getSlider().getValue()));
		}
		return sliderLabel;
	}
	
	/* (non-Javadoc)
	 * @see itec.blue.SEngineConsumer#setEngine(itec.v.elec.engine.SEngine)
	 */
	@Override
	public void setEngine(final SEngine e) {
		engine = e;
		// A null engine, or one without the feature, leaves the feature null, which updateUIState
		// reports as unsupported.
		if(e != null && e.getFeature(CoolantControlFeature.class) != null)
			this.setActuatorFeature(e.getFeature(CoolantControlFeature.class));
		else
			this.setActuatorFeature(null);
		updateUIState(); 
	}

		
	public SEngine getEngine() {		
		return engine;
	}
	
	/**
	 * This method initializes jPanel	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			// Card names are the ControlType names, so showCard can pick a card by
			// controls.name(). NONE, DIGITAL and ANALOG are added here.
			cardPanel.setLayout(new CardLayout());
			cardPanel.setName("jPanel");

			cardPanel.add(getControlNonePanel(), getControlNonePanel().getName());
			cardPanel.add(getControlDigitalPanel(), getControlDigitalPanel().getName());
			// The analog card is built inline and holds the slider next to its value label.
			final JPanel analogPanel = new JPanel();
			analogPanel.setName(ControlType.ANALOG.name());
			analogPanel.add(getSlider());
			analogPanel.add(getSliderLabel());
			cardPanel.add(analogPanel, analogPanel.getName());
		}
		return cardPanel;
	}

	

	protected STask[] getEngineTasks() {
		// Requires a non-null feature; updateUIState calls this only after checking.
		return getCoolantControlFeature().getEngineTasks();
	}
	
	/**
	 * This method initializes jComboBox	
	 *      
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getCoolantControlComboBox() {
		if (controlComboBox == null) {
			controlComboBox = new JComboBox();
			controlComboBox.setEditable(false);
			// Disabled until updateUIState fills it with tasks.
			controlComboBox.setEnabled(false);
			
			controlComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getCoolantControlComboBox().getSelectedItem() instanceof TaskComboItem) {
						TaskComboItem taskItem = (TaskComboItem) getCoolantControlComboBox().getSelectedItem();
						STask task = taskItem.getTask();		
						
						if(task instanceof J1939SEngineActuatorTst)
						{
							//show panel based on type
							showCard(((J1939SEngineActuatorTst)task).getControlType());
						}
						
						// Start is enabled only when the selected task is not already running;
						// this holds for any task, even one the Start handler will ignore.
						getStartButton().setEnabled(!task.isActive() );
					}
					else 
					{
						//show none panel
						showCard(ControlType.NONE);
					}
				}
			});
		}
		return controlComboBox;
	}
	
	
	private CoolantControlFeature getCoolantControlFeature() {
		return coolantControlFeature;
	}

	private void setActuatorFeature(final CoolantControlFeature actuatorFeature) {
		this.coolantControlFeature = actuatorFeature;
	}
	
	
	/**
	 * Wraps a task so the combo displays the task's name through toString.
	 */
	private static class TaskComboItem {
		private STask task = null;
		
		TaskComboItem(final STask task) {
			this.task = task;
		}
		
		public String toString() {
			return getTask().getName();
		}
		
		public STask getTask() {
			return task;
		}
	}
	
	/**
	 * This holds the requested type, not the card name, so ONOFF is recorded as ONOFF even though
	 * the DIGITAL card is on screen.
	 */
	private ControlType currentCard = null;

	/**
	 * A null type is ignored. The card only changes when the type is different from the current
	 * card. ONOFF shows the DIGITAL card, whose On and Off buttons it shares.
	 */
	private void showCard(final ControlType controls) {
		if (controls != null) {
			// Switching from DIGITAL to ONOFF passes this check and shows the same DIGITAL card
			// again, while NONE to NONE does nothing.
			if (currentCard != controls) {
				((CardLayout) getJPanel().getLayout()).show(getJPanel(),
						(controls == ControlType.ONOFF ? ControlType.DIGITAL : controls).name());
				currentCard = controls;
			}
		}
	}

 }
