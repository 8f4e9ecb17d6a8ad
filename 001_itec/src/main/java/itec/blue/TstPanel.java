/*
 * Shows the selected engine task's name beside a start button, and lets the user choose the task
 * from a right-click menu listing the current engine's tasks. Pressing start disables the button,
 * then a new thread attaches a listener to the task and enqueues a timestamped request whose
 * execute runs the task. When the task reports completion, the listener re-enables the button and
 * detaches itself. The engine arrives through setEngine, and the button is rebuilt whenever a new
 * task is set, so its text follows the task name.
 */
package itec.blue;

import com.torriza.vei.blue.Resources;

import itec.util.Messages;
import itec.v.elec.STask;
import itec.v.elec.engine.EngineRequest;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.ITorrizaEngine;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Panel for performing a single test trigger
 *
 */

public class TstPanel extends JPanel implements SEngineConsumer {    
    /**
     * Null until a task is chosen from the menu; read by the label, the button text and the worker
     * thread.
     */
    private STask selectedTask;
    private static Messages messages = Messages.getMessages(Resources.class);
    private SEngine engine;
    private static final Logger logger = Logger.getLogger(TstPanel.class);
    /**
     * Built once by getListener and reused, so the instance removed on completion is the same one
     * that was added at start.
     */
    private STask.Listener listener;

    /**
     * Create a new TstPanel
     */
    public TstPanel() {
        BlueConsumerManager.registerBlueConsumer(this);
        buildPanel();
        setComponentPopupMenu(getPopupMenu());
    }

    /**
     * Looks up a task on the current engine by name; returns null when there
     * is no engine or no task of that name.
     */
    protected STask findSTaskOnEngine(String name) {
        if ( engine == null )
            return null;
        for ( STask t : engine.getTasks() )
            if ( t.getName().equals(name))
                return t;
        return null;
    }

    /**
     * Builds a one-item menu whose dialog hands the pick to setSTask; a cancelled dialog returns
     * null and leaves the current task untouched.
     */
    private JPopupMenu getPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem item = new JMenuItem("SetTask");
        item.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no engine there is no task to choose. The second task is preselected when
                // there is one.
                if ( engine == null )
                    return;
                Object[] tasks = engine.getTasks().toArray();
                STask task = (STask) JOptionPane.showInputDialog(
                        null,
                        "Select Engine Task",
                        "Select Engine Task",
                        JOptionPane.INFORMATION_MESSAGE,
                        null,
                        tasks,
                        tasks.length > 1 ? tasks[1] : null
                );
                if ( task != null ) {
                    setSTask(task);
                }
            }
        });
        menu.add(item);
        return menu;
    }
    
    /**
     * Only completed does any work: it re-enables the start button and detaches the listener from
     * whichever task is selected at that moment.
     */
    private STask.Listener getListener() {
        if ( listener == null )
            listener = new STask.Listener() {
            public void update(STask test) {
            }
            public void resultsGathered(STask test) {
            }
            public void completed(STask test) {
                getStartButton().setEnabled(true);
                selectedTask.removeListener(this);
            }
        };
        return listener;
    }
    
    /**
     * Rebuilds the panel for the new task, then sets the button from the current engine: if engine
     * E lists task T, setSTask(T) enables start; with no engine, or a task E lacks, start stays
     * disabled.
     */
    protected void setSTask(STask test) {
        this.selectedTask = test;
        // Clearing the cached button makes buildPanel create a new one labelled with the new task
        // name instead of reusing the old one.
        this.startButton = null;
        removeAll();
        buildPanel();
        // The children change after the panel may already be on screen, so layout and painting are
        // redone.
        revalidate();
        repaint();
        if ( engine != null && engine.getTasks().contains(test) )
            getStartButton().setEnabled(true);
        else
            getStartButton().setEnabled(false);
    }
    
    private JButton startButton = null;
    
    /**
     * Built lazily and cached. The click handler disables the button on the event thread before
     * the worker starts, so repeated clicks cannot queue the same run again while it is pending.
     */
    private JButton getStartButton() {
        if ( startButton == null ) {
            String n = selectedTask != null ? selectedTask.getName() : "Set Test";
            startButton = new JButton(messages.msg(
                    "TstPanel.start_test", n));
            startButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    startButton.setEnabled(false);
                    // The request is enqueued off the event thread; the cast assumes the engine is
                    // an ITorrizaEngine, and a different engine throws ClassCastException.
                    new Thread("Execute Thread") {
                        public void run () {
                            selectedTask.addListener(getListener());
                            // The timestamp is taken when the request is created, not when the
                            // engine runs it.
                            final long now = System.currentTimeMillis();
                            ((ITorrizaEngine)engine).enqueueRequest(
                                    new EngineRequest() {
                                        public long getTimeStamp() {
                                            return now;
                                        }
                                        public void execute() {
                                            selectedTask.execute();
                                        }
                                    });
                        }
                    }.start();
                }
            });
        }
        return startButton;
    }
    
    private void buildPanel() {
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        String n = selectedTask != null ? selectedTask.getName() : "Set Test";
        JLabel label = new JLabel(n);
        add(label);
        add(getStartButton());
    }

    /**
     * Only ever disables: a null engine, a null task list, or a list without the selected task
     * turns start off. Enabling is left to setSTask.
     */
    public void setEngine(SEngine e) {
        this.engine = e;
        if (engine == null || engine.getTasks() == null || !engine.getTasks().contains(selectedTask))
            getStartButton().setEnabled(false);
    }
}
