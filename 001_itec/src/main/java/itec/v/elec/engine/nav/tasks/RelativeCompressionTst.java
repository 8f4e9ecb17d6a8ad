package itec.v.elec.engine.nav.tasks;

import com.torriza.serviceframework.ServiceFramework;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.blue.Blue;
import itec.util.Messages;
import itec.util.adapter.Protocol;
import itec.v.elec.STask;
import itec.v.elec.engine.SEngine;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Relative compression test wrapper.
 */
public class RelativeCompressionTst implements STask {
    /** The logger instance. */
    private static final Logger logger = Logger.getLogger(RelativeCompressionTst.class);

    /** The resource message object. */
    private static final Messages messages = Messages.getMessages(Resources.class);

    /** The test instance to wrap. */
    private STask test;

    /**
     * Single-parameter constructor.
     * 
     * @param test
     *            The test to wrap.
     */
    public RelativeCompressionTst(final STask test) {
        // Attach the test
        setTest(test);

        // Establish the dialog listener
        Dialog2.getInstance().attachTest(test);
    }

    /**
     * Sets the test instance to wrap.
     * 
     * @param test
     *            The test instance.
     */
    private void setTest(final STask test) {
        this.test = test;
    }

    /**
     * Gets the test instance to wrap.
     * 
     * @return The test instance.
     */
    private STask getTest() {
        return test;
    }

    /**
     * The class for the information dialog.
     */
    private static class Dialog2 {
        /** The listener for the test. */
        private STask.Listener listener;

        /** The main dialog for the window. */
        private JDialog dialog = null;

        /** The main panel for the dialog. */
        private JPanel panel = null;

        /** The singleton reference. */
        private static Dialog2 instance;

        /** Attached test reference. */
        private STask test;
        
        /**
         * Gets the singleton instance of this class.
         * @return The instance.
         */
        public static Dialog2 getInstance() {
            // The check and the assignment are not synchronized. The constructor and execute() are
            // the only callers shown here, and the single instance is shared by every wrapper.
            if (instance == null) {
                instance = new Dialog2();
            }
            return instance;
        }

        /**
         * Attaches the specified test instance
         * @param test The test instance.
         */
        private void attachTest(final STask test) {
            this.test = test;
            // The listener is created once and shared, so attaching again only adds that same
            // listener to the new test. Whether a test that was already attached keeps it is up to
            // that test's addListener.
            this.test.addListener(getListener2());
        }

        /**
         * Gets the attached test
         * 
         * @return the test.
         */
        private STask getTest2() {
            return test;
        }

        /**
         * Gets the listener for the test.
         * @return The listener
         */
        private STask.Listener getListener2() {
            if (listener == null) {
                listener = new STask.Listener() {
                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void completed(final STask task) {
                        // Return codes 0, 6 and 18 count as a completed step and move the dialog
                        // forward; any other code stops the sequence. The progress bar then shows
                        // the test's result text, and the timer is cancelled so that it cannot
                        // advance the state any further.
                        if (task.getReturnCode() == 0
                                || task.getReturnCode() == 6
                                || task.getReturnCode() == 18) {
                            // Advance the state machine
                            advanceState();
                            // Proceed
                            applyState(state);
                        } else {
                            // Show error
                            getProgressBar().setString(task.getResult());

                            // Must cancel timer!
                            if (timer != null) {
                                // If the timer were left running here, its task would keep calling
                                // advanceState and applyState after the failure was shown, which
                                // would overwrite the error text.
                                timer.cancel();
                            }
                        }
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void resultsGathered(final STask test) {
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void update(final STask test) {
                    }
                };
            }
            return listener;
        }

        /**
         * Gets the main dialog.
         * 
         * @return the dialog
         */
        private JDialog getDialog() {
            if (dialog == null) {
                // The dialog is created lazily and then reused, so its size, modality and listener
                // are set only once. Each later showDialog call just toggles visibility.
                dialog = new JDialog(ServiceFramework.getWindow());
                dialog.setSize(new Dimension(451, 224));
                dialog.setName("rctDialog");
                dialog.setTitle(messages.msg("RelativeCompressionTst.title"));
                dialog.setResizable(false);
                dialog.setContentPane(getPanel());
                dialog.setLocationRelativeTo(null);
                // The window does nothing on close by itself. The windowClosing handler below runs
                // closeDialog instead, so a user close still stops the engine test and cancels the
                // timer.
                dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                // The dialog is modal, so showDialog passes setVisible to invokeLater. Making it
                // visible blocks the thread that makes the call until the dialog is hidden.
                dialog.setModal(true);
                dialog.addWindowListener(new WindowListener() {
                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void windowActivated(final WindowEvent e) {
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void windowClosed(final WindowEvent e) {
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void windowClosing(final WindowEvent e) {
                        // Close
                        closeDialog();
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void windowDeactivated(final WindowEvent e) {
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void windowDeiconified(final WindowEvent e) {
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void windowIconified(final WindowEvent e) {
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void windowOpened(final WindowEvent e) {
                    }
                });
            }
            return dialog;
        }

        /**
         * Handles closing the dialog.
         */
        private void closeDialog() {
            // A close during an active test stops the engine tests before the dialog is hidden.
            // The timer is also cancelled and set to null so that no pending tick can reopen the
            // sequence.
            if (getTest2().isActive()) {
                getTest2().getEngine().stopTests(false);
            }

            // Must cancel timer!
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            getDialog().setVisible(false);
        }

        /**
         * Gets the main panel.
         * 
         * @return the panel
         */
        private JPanel getPanel() {
            if (panel == null) {

                final java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
                gridBagConstraints1.gridwidth = 3;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.gridx = 0;

                final java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.insets = new java.awt.Insets(0, 0, 10, 0);
                gridBagConstraints2.gridwidth = 3;
                gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;

                panel = new JPanel();
                panel.setLayout(new java.awt.GridBagLayout());
                panel.add(getLabelPanel(), gridBagConstraints1);
                panel.add(getProgressBar(), gridBagConstraints2);

            }
            return panel;
        }

        /**
         * Displays the dialog and begins the execution.
         * 
         * @param visible
         *            Flag indicating whether the dialog is to become visible.
         * @param test
         *            The test to execute.
         */
        public void showDialog(final boolean visible, final STask test) {
            // In the visible case, the state runs from -1 to 0 and applies step 0. If step 0
            // succeeds, the state moves on to step 1, which starts the first timer. If step 0
            // fails, the state stays at 0 and the error text stays on the bar.
            if (visible) {
                // Attach the test
                attachTest(test);

                // Reset the state
                resetState();

                // Advance the state
                advanceState();

                // Apply the state
                if (applyState(state)) {
                    // Step 0 returns true for J1708 engines without running anything, so on that
                    // protocol the sequence goes straight to step 1 every time.
                    advanceState();
                    applyState(state);
                }

            } else {
                // Cancel and clear the timer reference
                if (timer != null) {
                    timer.cancel();
                }
                timer = null;
            }

            // Show
            SwingUtilities.invokeLater(new Runnable() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void run() {
                    getDialog().setVisible(visible);
                }
            });
        }

        /** The index for the current state. */
        private int state;

        /**
         * Resets the dialog to the initial state.
         */
        private void resetState() {
            // Reset to initial state
            state = -1;

            // Reset timer counters
            elapsed = -1;
            // The value -1 marks that no timer step is in progress. startTimer overwrites both
            // counters with the real run time and 0 before the first tick.
            runTime = -1;

            // Reset flag
            timerRunning = false;
        }

        /**
         * Advances the dialog to the next state.
         */
        private void advanceState() {
            // Increment state
            state++;
        }

        /**
         * Applies the specified state.
         * 
         * @param state
         *            The state to apply.
         * @return {@code true} if the state was successfully applied;
         *         {@code false} otherwise.
         */
        private boolean applyState(final int state) {
            // Sets the new state
            this.state = state;

            // The virtual state value
            int virtualState = state;

            // Move to the next label to properly highlight
            while ((virtualState < getStateLabels().size())
                    && !getStateLabels().get(virtualState).isVisible()) {
                // Hidden labels (indices 0 and 4) are skipped, so the next visible label is shown
                // in bold. For example, state 4 highlights label 5. A state past the end leaves no
                // label in bold.
                virtualState++;
            }

            // Walk through all labels
            for (int i = 0; i < getStateLabels().size(); i++) {
                // Grab instance
                final JLabel oldLabel = getStateLabels().get(i);

                // Sets the font to bold if current state label; plain otherwise
                oldLabel.setFont(oldLabel.getFont().deriveFont(
                        i == virtualState ? Font.BOLD : Font.PLAIN));
            }

            // The state numbers match the label indices. Steps that start a timer rely on the
            // timer's last tick to call advanceState and applyState. Step 4 returns straight away
            // and is advanced only by the timer ending on step 3.
            switch (state) {
            case 0:
                // Step 0: Execute the test

                // Only do for non-J1708 vehicles
                if (!getTest2().getEngine().getProtocol().equals(Protocol.J1708)) {
                    // Create a response
                    final SResponse response = getTest2().execute();

                    // Check success
                    if (response.isSuccess()) {
                        return true;
                    }

                    // Show the error
                    getProgressBar().setString(messages.msg("Global.failure") + ": " + response.getMessage());
                    return false;
                }
                return true;

            case 1:
                // Step 1: Initiate Diagnostic Test

                // Show message
                getProgressBar().setString(messages.msg("RelativeCompressionTst.starting_diag_test", 6));

                // Start 6 second timer
                startTimer(6);
                return true;

            case 2:
                // Step 2: Crank engine

                // Only do for J1708 vehicles
                if (getTest2().getEngine().getProtocol().equals(Protocol.J1708)) {
                    // Create a response
                    final SResponse response = getTest2().execute();

                    // Check response
                    if (!response.isSuccess()) {
                        getProgressBar().setString(messages.msg("Global.failure") + ": " + response.getMessage());
                        return false;
                    }
                }

                // Set the time
                final int time = 16;

                // Show message
                getProgressBar().setString(messages.msg("RelativeCompressionTst.crank_engine", time));

                // Start timer
                startTimer(time);
                return true;

            // The timer starts before the message is set, and the first tick is scheduled with
            // zero delay. That first tick can therefore rewrite whatever text is on the bar at
            // that moment.
            case 3:
                // Step 3: Stop Cranking

                // Start 6 second timer
                startTimer(6);

                // Show message
                getProgressBar().setString(messages.msg("RelativeCompressionTst.stop_cranking"));
                return true;

            // Step 4 sets no timer. Reaching it through applyState from a timer tick does not
            // advance it again, so the flow waits here until the listener's completed callback
            // advances to step 5.
            case 4:
                // Step 4: Hidden step

                // Automatically advance
                return true;

            case 5:
                // Step 5: Read test results

                // Start timer
                startTimer(2);

                // Show message
                getProgressBar().setString(messages.msg("RelativeCompressionTst.read_test_results"));
                return true;

            case 6:
                // Step 6: Test results available

                // Start timer
                startTimer(2);

                // Show message
                getProgressBar().setString(messages.msg("RelativeCompressionTst.test_result_available"));
                return true;

            case 7:
                // Step 7: Finished

                // End state
                showDialog(false, null);
                return true;

            default:
                // Error
                logger.info("Incorrect state specified");
                return false;
            }
        }

        /** The timer reference. */
        private Timer timer;

        /** The elapsed time. */
        private int elapsed;

        /** The run time for the current step. */
        private int runTime;

        /** Flag indicating whether the timer is running. */
        private boolean timerRunning = false;

        /**
         * Starts the basic progress bar.
         * 
         * @param runTime
         *            The number of seconds the bar must run.
         */
        private void startTimer(final int runTime) {
            // New instance if null
            if (timer == null) {
                // The timer is created again after each step, because the final tick of every step
                // cancels it and sets it to null.
                timer = new Timer(RelativeCompressionTst.class.getName() + " Relative Compression State Test");
            }

            // Start timer if not running
            if (!timerRunning) {
                // A run time below 1 is only logged, not rejected. The first tick then makes
                // elapsed 1, which is at least runTime, so the step ends after one tick.
                if (runTime < 1) {
                    // Error
                    logger.info("Timer cannot be started with a value less than 1 second");
                }

                // Sets the run
                this.runTime = runTime;

                // Reset value
                elapsed = 0;

                // Set min
                getProgressBar().setMinimum(0);

                // Set max
                getProgressBar().setMaximum(runTime);

                // Paint values
                getProgressBar().setValue(elapsed);

                // Start timer at fixed rate every second
                timer.scheduleAtFixedRate(createTimerTask(), 0, 1000);
            }
        }

        /**
         * Creates the timer task and accounts for all the appropriate logic to
         * operate.
         * 
         * @return The timer task to start.
         */
        private TimerTask createTimerTask() {
            return new TimerTask() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void run() {
                    // Start timer
                    timerRunning = true;

                    // Increment elapsed time counter
                    elapsed++;

                    // Set elapsed and remaining timer string
                    getProgressBar().setValue(elapsed);
                    // Every digit sequence in the current text becomes the remaining seconds,
                    // including any digits that belong to the message itself. This call runs on
                    // the timer thread, not on the Swing event thread.
                    getProgressBar().setString(
                            getProgressBar().getString().replaceAll(
                                    "\\d+",
                                    Integer.toString(runTime - elapsed)));

                    // Handle timer bounded state
                    if (elapsed >= runTime) {
                        // Cancel task
                        cancel();

                        // Reset the properties
                        elapsed = -1;
                        runTime = -1;

                        // Reset the reference
                        timerRunning = false;

                        // Must cancel timer!
                        if (timer != null) {
                            // Each timer is used for one step only. It is cancelled and set to
                            // null before moving on, so the next step's startTimer makes a fresh
                            // one.
                            timer.cancel();
                            timer = null;
                        }

                        // Advance the state
                        advanceState();

                        // Proceed
                        applyState(state);

                    }
                }

            };
        }

        /** The panel hosting all of the labels. */
        private JPanel labelPanel = null;

        /** The labels that identify each step. */
        private List<JLabel> stateLabels;

        /**
         * Gets the label panel.
         * 
         * @return the labelPanel
         */
        private JPanel getLabelPanel() {
            if (labelPanel == null) {
                labelPanel = new JPanel();
                labelPanel.setLayout(new javax.swing.BoxLayout(labelPanel, javax.swing.BoxLayout.Y_AXIS));
                labelPanel.setPreferredSize(new Dimension(300, 100));

                for (final JLabel lbl : getStateLabels()) {
                    labelPanel.add(lbl);
                }
            }

            return labelPanel;
        }

        /**
         * Gets the labels specifying each state.
         * 
         * @return the stateLabels
         */
        private List<JLabel> getStateLabels() {
            if (stateLabels == null) {
                stateLabels = new ArrayList<JLabel>();

                // Create array of strings
                final List<String> text = new ArrayList<String>();
                // The placeholder "EMPTY" entries keep the list indices equal to the state
                // numbers. Their labels are hidden further down.
                text.add(0, "EMPTY");// $NON-NLS-1$
                // Labels 1 and 5 take their text from the license application package, while the
                // others come from the message resources.
                text.add(1, Blue.getInstance().getLicenseApplicationPackage().compressionTestLabel1);
                text.add(2, messages.msg("RelativeCompressionTst.statelbl2"));
                text.add(3, messages.msg("RelativeCompressionTst.statelbl3"));
                text.add(4, "EMPTY");// $NON-NLS-1$
                text.add(5, Blue.getInstance().getLicenseApplicationPackage().compressionTestLabel4);
                text.add(6, messages.msg("RelativeCompressionTst.statelbl5"));

                // Walk through each string and create a label
                for (final String string : text) {
                    // Create the label
                    final JLabel label = new JLabel();

                    // Set the text
                    label.setText(string);

                    // Add the label
                    stateLabels.add(label);
                }

                // Hide the "EMPTY" states
                stateLabels.get(0).setVisible(false);
                // Hiding labels 0 and 4 is what the highlight loop in applyState depends on to
                // skip steps that have no visible label.
                stateLabels.get(4).setVisible(false);
            }
            return stateLabels;
        }

        /** The progress bar. */
        private JProgressBar progressBar = null;

        /**
         * Gets the progress bar for showing the state.
         * 
         * @return the progressBar
         */
        private JProgressBar getProgressBar() {
            if (progressBar == null) {
                progressBar = new JProgressBar();
                progressBar.setPreferredSize(new Dimension(400, 25));
                progressBar.setSize(new Dimension(400, 25));
                progressBar.setStringPainted(true);
                progressBar.setMinimum(0);
                // Minimum and maximum both start at 0. startTimer sets the real range for each
                // step.
                progressBar.setMaximum(0);
                progressBar.setValue(0);
            }
            return progressBar;
        }

    }

    /**
     * Accounts for the test's execution. By default this method displays the
     * multi-step dialog.
     * 
     * @return The success of the execution
     */
    @Override
    public SResponse execute() {
        // Show the dialog
        Dialog2.getInstance().showDialog(true, getTest());

        // By default, indicate success
        return new TorrizaTestResponse(0,
                messages.msg("Global.success"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SEngine getEngine() {
        return getTest().getEngine();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getId() {
        return getTest().getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return getTest().getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getResult() {
        return getTest().getResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<? extends SGlobal> getResultGlobals() {
        return getTest().getResultGlobals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getReturnCode() {
        return getTest().getReturnCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSessionName() {
        return getTest().getSessionName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive() {
        return getTest().isActive();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setActive(final boolean value) {
        getTest().setActive(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEngine(final SEngine engine) {
        getTest().setEngine(engine);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReturnCode(final int value) {
        getTest().setReturnCode(value);
    }

    /** The listeners for this test. */
    private Set<STask.Listener> listeners = new HashSet<STask.Listener>();

    /** The listener for convenient messaging. */
    private STask.Listener listener;

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void addListener(final STask.Listener listener) {
        // Every call adds the single forwarding listener to the wrapped test again. This call does
        // not remove it from the wrapped test.
        listeners.add(listener);
        getTest().addListener(getListener());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void removeListener(final STask.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Gets the registered listeners.
     * 
     * @return The listeners currently registered.
     */
    private synchronized STask.Listener[] getListeners() {
        // A snapshot array is returned so that the firing threads can iterate over it while
        // listeners are added or removed.
        return listeners.toArray(new STask.Listener[listeners.size()]);
    }

    /**
     * Gets the listener to the test.
     * 
     * @return the listener
     */
    private STask.Listener getListener() {
        if (listener == null) {
            listener = new STask.Listener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void completed(final STask task) {
                    // Each event is passed on, on a new thread. The wrapper, not the wrapped task,
                    // is reported as the source, so listeners see this object's return code and
                    // result.
                    new Thread(new java.util.TimerTask() {
                        /**
                         * {@inheritDoc}
                         */
                        @Override
                        public void run() {
                            for (final Listener l : getListeners()) {
                                l.completed(RelativeCompressionTst.this);
                            }
                        }
                    }).start();
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void resultsGathered(final STask task) {
                    new Thread(new java.util.TimerTask() {
                        /**
                         * {@inheritDoc}
                         */
                        @Override
                        public void run() {
                            for (final Listener l : getListeners()) {
                                l.resultsGathered(RelativeCompressionTst.this);
                            }
                        }
                    }).start();
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void update(final STask task) {
                    // Fire
                    new Thread(new java.util.TimerTask() {
                        /**
                         * {@inheritDoc}
                         */
                        @Override
                        public void run() {
                            for (final Listener l : getListeners()) {
                                l.update(RelativeCompressionTst.this);
                            }
                        }
                    }).start();
                }
            };
        }
        return listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isShowCompletionDialog() {
        // The dialog in this class takes the place of the usual completion dialog.
        return false;
    }
}
