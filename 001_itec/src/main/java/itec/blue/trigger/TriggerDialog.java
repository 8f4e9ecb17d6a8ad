/*
 * Lets the user edit the signal recorder's trigger: seconds to record before and after it fires, a
 * recurring flag, and a stacked list of condition panels. Widgets are built lazily by their
 * getters on first call, and the text fields, check box and condition list are seeded from the
 * recorder's current trigger when built. Saving parses both times, clears the shared trigger,
 * refills it from the fields and from each condition panel, then hides the dialog. The engine and
 * signal list given through setEngine and setTriggerSignals go to condition panels created later,
 * and setTriggerSignals also pushes the new list into panels already shown.
 */
package itec.blue.trigger;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.blue.BlueConsumerManager;
import itec.blue.GraphicManager;
import itec.blue.SEngineConsumer;
import itec.blue.SSignalRecorder;
import itec.util.Messages;
import itec.v.elec.engine.SEngine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class TriggerDialog
        extends JDialog
        implements SEngineConsumer {
    private static final Messages messages = Messages.getMessages(Resources.class);

    private JPanel triggerSetupPanel = null;

    private JPanel controlPanel = null;

    /**
     * Static, so the button and the listener attached in getSaveButton are created once and shared
     * by every TriggerDialog instance. It is built disabled.
     */
    protected static JButton saveButton = null;

    private JLabel preTriggerLabel = null;

    private JTextField preTriggerText = null;

    private JLabel postTriggerLabel = null;

    private JLabel preTriggerUnitLabel = null;

    private JLabel postTriggerUnitLabel = null;

    private JTextField postTriggerText = null;

    private JScrollPane conditionScrollPane = null;

    private JPanel conditionsPanel = null;

    /**
     * Kept in step with the children of conditionsPanel: save walks it in insertion order, and its
     * size drives the preferred height in resizeConditionsPanel.
     */
    private List<ConditionPanel> conditionPanels = new ArrayList<ConditionPanel>();

    /**
     * Signals available for use in conditions
     */
    private List<SGlobal> triggerSignals;

    /**
     * Handed to each ConditionPanel at creation; panels built before setEngine is called receive
     * null.
     */
    private SEngine engine;

    private JLabel recurringTriggerLabel = null;

    private JCheckBox recurringTriggerCheckBox = null;

    /**
     * initialize builds the condition list at once, so conditions already on the trigger get
     * panels while engine and triggerSignals are still null. Registration happens after that,
     * letting setEngine reach this dialog later.
     */
    public TriggerDialog(Window owner) {
        super(owner);
        initialize();
        BlueConsumerManager.registerBlueConsumer(this);
    }

    private void initialize() {
        this.setSize(new Dimension(800, 425));
        this.setName("triggerDialog");
        this.setTitle(messages.msg("TriggerDialog.title"));
        this.setIconImage(GraphicManager.getIcon("iconex/basic_foundation/32x32/shadow/form_blue_edit").getImage());
        this.setContentPane(getTriggerSetupPanel());

        // windowOpened fires only on the first showing, so exactly one blank condition is appended
        // after any existing ones; revalidate makes the scroll pane pick up the new preferred
        // size.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // make every window show at least 1 condition even if there
                // isn't already a trigger
                addCondition(null);
                getConditionScrollPane().revalidate();
            }

            // Left empty, so closing falls back to JDialog's default of hiding; the trigger
            // changes only when Save is pressed.
            @Override
            public void windowClosing(WindowEvent e) {
            }
        });
    }

    private JPanel getTriggerSetupPanel() {
        if (triggerSetupPanel == null) {
            triggerSetupPanel = new JPanel();
            triggerSetupPanel.setLayout(new BorderLayout());
            triggerSetupPanel.add(getControlPanel(), BorderLayout.NORTH);
            triggerSetupPanel.add(getConditionScrollPane(), BorderLayout.CENTER);
        }
        return triggerSetupPanel;
    }

    private JPanel getControlPanel() {
        if (controlPanel == null) {
            recurringTriggerLabel = new JLabel();
            recurringTriggerLabel.setText(messages.msg("TriggerDialog.recurring_trigger"));
            postTriggerLabel = new JLabel();
            postTriggerLabel.setText(messages.msg("TriggerDialog.post_trigger"));
            preTriggerLabel = new JLabel();
            preTriggerLabel.setText(messages.msg("TriggerDialog.record_pre_trigger"));
            postTriggerUnitLabel = new JLabel();
            // Trailing spaces pad the unit labels so each field group stands apart in the
            // left-aligned FlowLayout.
            postTriggerUnitLabel.setText("(s)        ");
            preTriggerUnitLabel = new JLabel();
            preTriggerUnitLabel.setText("(s)        ");
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEFT);
            controlPanel = new JPanel();
            controlPanel.setLayout(flowLayout);
            controlPanel.add(preTriggerLabel, null);
            controlPanel.add(getPreTriggerText(), null);
            controlPanel.add(preTriggerUnitLabel, null);
            controlPanel.add(postTriggerLabel, null);
            controlPanel.add(getPostTriggerText(), null);
            controlPanel.add(postTriggerUnitLabel, null);
            controlPanel.add(recurringTriggerLabel, null);
            controlPanel.add(getRecurringTriggerCheckBox(), null);
            controlPanel.add(getSaveButton(), null);
        }
        return controlPanel;
    }

    private JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton();
            saveButton.setName("saveButton");
            saveButton.setText(messages.msg("Global.save"));
            saveButton.setEnabled(false);
            saveButton.addActionListener(
                    new ActionListener() {
                        // The text fields are parsed before the trigger is cleared. If a field
                        // holds a non-integer, parseInt throws first, which leaves the trigger as
                        // it was and the dialog still open.
                        public void actionPerformed(ActionEvent e) {
                            int preTrigger = Integer.parseInt(getPreTriggerText().getText());
                            int postTrigger = Integer.parseInt(getPostTriggerText().getText());
                            // Clearing first means conditions from the previous trigger do not
                            // survive alongside the newly assembled ones.
                            getTrigger().clear();
                            getTrigger().setPreTrigger(preTrigger);
                            getTrigger().setPostTrigger(postTrigger);
                            getTrigger().setRecurringTrigger(
                                    getRecurringTriggerCheckBox().isSelected());
                            for (ConditionPanel conditionPanel : getConditionPanels()) {
                                Condition condition = conditionPanel.assemble();
                                // Panels whose assembled condition has no criteria, such as an
                                // untouched blank panel, are skipped so no empty condition reaches
                                // the trigger.
                                if (condition.getCriteria().size() > 0) {
                                    getTrigger().addCondition(condition);
                                }
                            }
                            // Hidden rather than disposed, so the widgets and their values remain
                            // for the next showing.
                            setVisible(false);
                        }
                    });
        }
        return saveButton;
    }

    private JTextField getPreTriggerText() {
        if (preTriggerText == null) {
            preTriggerText = new JTextField();
            preTriggerText.setColumns(4);
            // With no trigger on the recorder, Trigger's default is shown instead.
            preTriggerText.setText(String.valueOf(getTrigger() != null
                    ? getTrigger().getPreTrigger()
                    : Trigger.defaultPreTrigger));
        }
        return preTriggerText;
    }

    private JTextField getPostTriggerText() {
        if (postTriggerText == null) {
            postTriggerText = new JTextField();
            postTriggerText.setColumns(4);
            postTriggerText.setText(String.valueOf(getTrigger() != null
                    ? getTrigger().getPostTrigger()
                    : Trigger.defaultPostTrigger));
        }
        return postTriggerText;
    }

    private JScrollPane getConditionScrollPane() {
        if (conditionScrollPane == null) {
            conditionScrollPane = new JScrollPane();
            conditionScrollPane.setHorizontalScrollBarPolicy(
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Horizontal scrolling is off; the width comes from the preferred size set in
            // addCondition.
            conditionScrollPane.setViewportView(getConditionsPanel());
            conditionScrollPane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            conditionScrollPane.getVerticalScrollBar().setUnitIncrement(15);
        }
        return conditionScrollPane;
    }

    private JPanel getConditionsPanel() {
        if (conditionsPanel == null) {
            conditionsPanel = new JPanel();
            conditionsPanel.setLayout(
                    new BoxLayout(conditionsPanel, BoxLayout.Y_AXIS));
            // addCondition calls getConditionsPanel again, which returns the field already
            // assigned above, so building the existing conditions does not recurse.
            if (getTrigger() != null) {
                for (Condition condition : getTrigger().getConditions()) {
                    addCondition(condition);
                }
            }
            conditionsPanel.revalidate();
        }
        return conditionsPanel;
    }

    public List<ConditionPanel> getConditionPanels() {
        return conditionPanels;
    }

    private List<SGlobal> getTriggerSignals() {
        return triggerSignals;
    }

    private Trigger getTrigger() {
        return SSignalRecorder.getInstance().getTrigger();
    }

    /**
     * add a new ConditionPanel to the panel
     */
    private void addCondition(Condition condition) {
        // The panel receives whatever engine and signal list are held now; either may still be
        // null.
        ConditionPanel conditionPanel = new ConditionPanel(engine, getTriggerSignals(), condition);
        getConditionPanels().add(conditionPanel);
        getConditionsPanel().add(conditionPanel);
        // Recomputed on every add so the scroll pane's vertical extent grows with the number of
        // panels.
        getConditionsPanel().setPreferredSize(
                resizeConditionsPanel(conditionPanel));
    }

    /**
     * set the global values allowed for use in conditions...
     */
    public void setTriggerSignals(Collection<SGlobal> triggerSignals) {
        // Only include non string signals
        this.triggerSignals = new ArrayList<SGlobal>();
        // Signals with no value info are dropped along with CHAR signals; only the new list is
        // sorted, not the caller's collection.
        for (SGlobal global : triggerSignals) {
            if (global.getValueInfo() != null
                    && global.getValueInfo().getConfigType() != IValueInfo.ValueType.CHAR) {
                this.triggerSignals.add(global);
            }
        }
        // Orders by name ignoring case, then by ascending id; for example "rpm" with id 7 and
        // "RPM" with id 3 compare equal by name, 7 - 3 = 4 is positive, so id 3 comes first.
        Collections.sort(this.triggerSignals, new Comparator() {
            public int compareSignals(SGlobal o1, SGlobal o2) {
                int firstPass = o1.getName().compareToIgnoreCase(o2.getName());
                return (firstPass == 0 ) ? (o1.getId() - o2.getId()) : firstPass;
            }

            public int compare(Object o, Object o1) {
                return compareSignals((SGlobal) o, (SGlobal) o1);
            }
        });
        // Existing panels all receive the same list object as the field.
        for (ConditionPanel conditionPanel : getConditionPanels()) {
            conditionPanel.setTriggerSignals(this.triggerSignals);
        }
    }

    /**
     * Sets the engine handed to condition panels created afterwards.
     */
    public void setEngine(SEngine e) {
        engine = e;
    }

    private JCheckBox getRecurringTriggerCheckBox() {
        if (recurringTriggerCheckBox == null) {
            recurringTriggerCheckBox = new JCheckBox();
            // Starts in the state of the recorder's current recurring setting.
            recurringTriggerCheckBox.setSelected(getTrigger().getRecurringTrigger());
        }
        return recurringTriggerCheckBox;
    }

    private Dimension resizeConditionsPanel(ConditionPanel conditionPanel) {
        // Width is the panel's maximum width and height is the panel count times that panel's
        // maximum height plus 4; with 3 panels of maximum height 90 this gives 3 * 90 + 4 = 274.
        // The newest panel's height stands in for every row.
        return new Dimension(conditionPanel.getMaximumSize().width, conditionPanels.size() * conditionPanel.getMaximumSize().height + 4);
    }
}
