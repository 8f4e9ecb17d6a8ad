/*
 * Swing panel for editing one condition as a table of criteria, with an add button below the
 * table. Each component is built on the first call to its getter, and initialize places them in a
 * BorderLayout. Editors and renderers are registered by column class, so each column of
 * ConditionTableModel gets its match: signal combo box, operator editor, value editor and delete
 * button. Edits change only the table model's own criteria list, and assemble builds a new
 * Condition from the complete rows.
 */
package itec.blue.trigger;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.swing.SortedTable;
import itec.util.Messages;
import itec.v.elec.engine.SEngine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class ConditionPanel extends JPanel {

	private static final Messages messages = Messages.getMessages(Resources.class);
	
	private static final long serialVersionUID = 1L;
	private JPanel controlPanel = null;
	private JButton addCriteriaButton = null;
	private JScrollPane conditionPane = null;
	private JTable conditionTable = null;
	private List<SGlobal> triggerSignals;
	private Condition condition;
	/**
	 * Passed to every new Criterion when the add button is pressed.
	 */
	private SEngine engine;
	private ConditionTableModel conditionTableModel;

	private Condition getCondition() {
		return condition;
	}

	/**
	 * This is the default constructor
	 */
	public ConditionPanel() {
		// Engine and condition stay null here, so the table starts empty and added criteria get a
		// null engine.
		super();
		this.triggerSignals = new ArrayList<SGlobal>();
		initialize();
	}
	
	public ConditionPanel(SEngine engine, List<SGlobal> triggerSignals, Condition condition) {
		super();
		this.engine = engine;
		// A null list is replaced by an empty one so that toArray in getConditionTable always has
		// a list to read.
		this.triggerSignals = (triggerSignals == null) ? new ArrayList<SGlobal>() : triggerSignals; 
		this.condition = condition;
		// The fields must be set before initialize, because the table model reads condition and
		// the signal editor reads triggerSignals.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		// Caps the panel at 750 by 350 pixels.
		this.setMaximumSize(new Dimension(750, 350));
		this.setBorder(BorderFactory.createTitledBorder(null, messages.msg("ConditionPanel.instructions"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
		this.add(getControlPanel(), BorderLayout.SOUTH);
		this.add(getConditionPane(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes controlPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public JPanel getControlPanel() {
		if (controlPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			controlPanel = new JPanel();
			controlPanel.setLayout(flowLayout);
			controlPanel.add(getAddCriteria(), null);
		}
		return controlPanel;
	}

	/**
	 * This method initializes addCriteriaButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddCriteria() {
		if (addCriteriaButton == null) {
			addCriteriaButton = new JButton();
			addCriteriaButton.setName("addCriteria");
			addCriteriaButton.setText(messages.msg("ConditionPanel.add_criteria"));
			addCriteriaButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Appends an empty criterion bound to this panel's engine; the model's
					// row-inserted event makes it appear in the table.
					getConditionTableModel().add(engine);
				}
			});
		}
		return addCriteriaButton;
	}

	/**
	 * This method initializes conditionPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getConditionPane() {
		if (conditionPane == null) {
			conditionPane = new JScrollPane();
			conditionPane.setViewportView(getConditionTable());
		}
		return conditionPane;
	}

	/**
	 * This method initializes conditionTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getConditionTable() {
		if (conditionTable == null) {
			conditionTable = new SortedTable();
			// Column selection together with single selection lets one cell be selected at a time.
			conditionTable.setColumnSelectionAllowed(true);
			conditionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			conditionTable.setModel(getConditionTableModel());
			// One ButtonEditor instance serves as both editor and renderer for the delete column.
			ButtonEditor bEditor = new ButtonEditor();
			conditionTable.setDefaultEditor(JButton.class, bEditor);
			conditionTable.setDefaultRenderer(JButton.class, bEditor);
			conditionTable.setDefaultEditor(Comparable.class, new ComparableEditor());
			conditionTable.setDefaultRenderer(Comparable.class, new ComponentRenderer());
			conditionTable.setDefaultEditor(Criterion.Operator.class, new OperatorEditor());
			conditionTable.setDefaultRenderer(Criterion.Operator.class, new DefaultTableCellRenderer());
			// The combo box holds a snapshot of the signal list taken now; later changes to the
			// list need setTriggerSignals to show up.
			conditionTable.setDefaultEditor(SSignal.class, new DefaultCellEditor(new JComboBox(getTriggerSignals().toArray())));
			conditionTable.setDefaultRenderer(SSignal.class, new DefaultTableCellRenderer());
			// Widens the first column, the signal column, to 300 pixels.
			conditionTable.getColumnModel().getColumn(0).setPreferredWidth(300);
		}
		return conditionTable;
	}

	private ConditionTableModel getConditionTableModel() {
		if (conditionTableModel == null) {
			// A null condition gives a model with no rows.
			conditionTableModel = new ConditionTableModel(getCondition());
		}
		return conditionTableModel;
	}

	public List<SGlobal> getTriggerSignals() {
		return triggerSignals;
	}

	public void setTriggerSignals(List<SGlobal> triggerSignals) {
		this.triggerSignals = triggerSignals;
		// Replaces the signal editor so the combo box lists the new signals.
		getConditionTable().setDefaultEditor(SSignal.class, new DefaultCellEditor(new JComboBox(getTriggerSignals().toArray())));
	}
	
	public Condition assemble() {
		// Each call returns a new Condition holding the same criterion objects. Because
		// addCriterion registers a listener, every call adds one more listener to each complete
		// criterion.
		return getConditionTableModel().assemble();
	}


}
