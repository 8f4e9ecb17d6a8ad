/*
 * Shows one engine signal or parameter, chosen by id through a context menu, as a large rendered
 * value under its wrapped name, and paints a faint warning icon over the panel when the value
 * leaves optional min/max limits. The engine arrives through setEngine, and the id and limits
 * arrive through the two menu actions. Each of these ends in updatePanelUI, which on the event
 * thread resolves the id against the engine, moves this panel's change listener to the new global
 * and rebuilds the labels. Value changes then reach update, and paintComponent checks the limits
 * on every repaint. SSPElement copies the id, name and limits out for a session and back in
 * through allocate.
 */
package itec.blue;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFPanel;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.util.Messages;
import itec.v.SGlobalRendererLabel;
import itec.v.elec.engine.SEngine;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class FriendlyPanel extends JPanel implements Element.Provider<FriendlyPanel> , IGlobal.Listener, SEngineConsumer {
	/**
	 * Session form of the panel. Limits are held as Double here and as Long in the panel, so they
	 * pass through doubleValue when saved and through longValue, which drops any fraction, when
	 * restored.
	 */
	final static public class SSPElement extends SFPanel<FriendlyPanel> {
		private Integer focusedGlobalId;
		private String  focusedName;
		private Double minValue;
		private Double maxValue;
		
		public SSPElement() {
			
		}
		
		/**
		 * Takes a snapshot of the panel's current focus and limits; a null limit stays null.
		 */
		public SSPElement(FriendlyPanel item) {
			super(item);
			this.focusedGlobalId = item.focusedGlobalId;
			this.focusedName = item.focusedName;
			this.minValue = item.minValue==null?null:item.minValue.doubleValue();
			this.maxValue = item.maxValue==null?null:item.maxValue.doubleValue();
		}
		
		/**
		 * Builds the panel through the base class, then restores the saved fields. With no saved
		 * id, the name and both limits are dropped, so limits never come back without a global to
		 * apply to. For example, a saved maxValue of 12.9 is restored as 12.
		 */
		@Override
		public FriendlyPanel allocate() {
			final FriendlyPanel result = super.allocate();
			result.focusedGlobalId = focusedGlobalId;
			result.focusedName = focusedGlobalId == null ? null : focusedName;
			result.minValue = focusedGlobalId == null || minValue==null ? null : minValue.longValue();
			result.maxValue = focusedGlobalId == null || maxValue==null ? null : maxValue.longValue();
			return result;
		}
		
		/**
		 * Resolves the restored id against the engine before the base layout runs; the resolution
		 * itself is queued on the event thread, so it finishes later.
		 */
		@Override
		public void layout(final FriendlyPanel item) {
			item.updatePanelUI();
			super.layout(item);
		}

		public Integer getFocusedGlobalID() {
			return focusedGlobalId;
		}

		public void setFocusedGlobalID(Integer globalID) {
			this.focusedGlobalId = globalID;
		}

		public String getFocusedName() {
			return focusedName;
		}

		public void setFocusedName(String focusedName) {
			this.focusedName = focusedName;
		}
		
		public Double getMaxValue() {
			return maxValue;
		}

		public void setMaxValue(Double maxValue) {
			this.maxValue = maxValue;
		}
		
		public Double getMinValue() {
			return minValue;
		}
		
		public void setMinValue(Double minValue) {
			this.minValue = minValue;
		}
	}
	
	/**
	 * Modal editor for the two limits in display units; the caller reads the results after
	 * setVisible returns. Closing the dialog without OK leaves the values that were passed in.
	 */
	private static final class LimitsDialog extends JDialog {
		private final JFormattedTextField minField;
		private final JFormattedTextField maxField;
		private final IValueInfo valueInfo;
		private Long minValue;
		private Long maxValue;
		
		public LimitsDialog(Frame parent, String title, Long min, Long max, IValueInfo valueInfo) {
			super(parent, title, true);
			this.valueInfo = valueInfo;
			
			minField = new JFormattedTextField(NumberFormat.getInstance());
			// PERSIST keeps text that does not parse, so isEditValid can reject it at OK instead
			// of the field quietly reverting.
			minField.setFocusLostBehavior(JFormattedTextField.PERSIST);
			maxField = new JFormattedTextField(NumberFormat.getInstance());
			maxField.setFocusLostBehavior(JFormattedTextField.PERSIST);
			
			minValue = min;
			maxValue = max;
			
			// The fields are prefilled only when both limits exist, so a panel with just one limit
			// shows both fields empty.
			if(min!=null && max!=null) {
				minField.setText(valueInfo.rawToDisplayString(min));
				maxField.setText(valueInfo.rawToDisplayString(max));
			}
			
			initLayout();
		}

		private Long getMinValue2() {
			return minValue;
		}

		private Long getMaxValue2() {
			return maxValue;
		}

		private void initLayout() {
			setLayout(new BorderLayout());
			
			final JPanel limitFieldsPanel = new JPanel();
			final GroupLayout groupLayout = new GroupLayout(limitFieldsPanel);
			limitFieldsPanel.setLayout(groupLayout);
			
			groupLayout.setAutoCreateGaps(true);
			groupLayout.setAutoCreateContainerGaps(true);
			
			final JLabel minLabel = new JLabel(messages.msg("FriendlyPanel.Min"));
			final JLabel maxLabel = new JLabel(messages.msg("FriendlyPanel.Max"));
			
			final GroupLayout.ParallelGroup horizontalLabelGroup = groupLayout.createParallelGroup();
			final GroupLayout.ParallelGroup horizontalFieldGroup = groupLayout.createParallelGroup();
			final GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
			
			horizontalFieldGroup.addComponent(minField);
			horizontalLabelGroup.addComponent(minLabel);
			verticalGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(minLabel).addComponent(minField));
			
			horizontalFieldGroup.addComponent(maxField);
			horizontalLabelGroup.addComponent(maxLabel);
			verticalGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(maxLabel).addComponent(maxField));
			
			groupLayout.setHorizontalGroup(groupLayout.createSequentialGroup().addGroup(horizontalLabelGroup).addGroup(horizontalFieldGroup));
			groupLayout.setVerticalGroup(verticalGroup);
			
			final JPanel controlsPanel = new JPanel();
			final JButton okButton = new JButton(new AbstractAction(messages.msg("Global.OK")) {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final List<String> errors = Lists.newArrayList();
					// Both fields must be filled and parseable; each failure is collected so that
					// a single message lists both problems.
					if(!minField.isEditValid() || minField.getText().isEmpty()) {
						errors.add(messages.msg("FriendlyPanel.InvalidMinValue"));
					}
					if(!maxField.isEditValid() || maxField.getText().isEmpty()) {
						errors.add(messages.msg("FriendlyPanel.InvalidMaxValue"));
					}
					if(errors.isEmpty()) {
						// Display text goes back to raw units through the value info, and
						// longValue drops any fractional part.
						minValue = ((Number)valueInfo.displayToRaw(minField.getText())).longValue();
						maxValue = ((Number)valueInfo.displayToRaw(maxField.getText())).longValue();
						
						// Dispose ends the modal loop and returns control to
						// configureLimitsAction.
						dispose();
					} else {
						JOptionPane.showMessageDialog(
								LimitsDialog.this, Joiner.on('\n').join(errors), "Invalid Min/Max", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
			controlsPanel.add(okButton);
			
			add(controlsPanel, BorderLayout.SOUTH);
			add(limitFieldsPanel, BorderLayout.CENTER);
			
			setSize(new Dimension(200, 125));
			setLocationRelativeTo(null);
		}
	}
	
	private static final Messages messages = Messages.getMessages(Resources.class);
	
	private SGlobal global;
	private SEngine engine;
	private Integer focusedGlobalId;
	private String focusedName;
	private Long minValue, maxValue;
	private JTextArea globalNameTextArea;
	private SGlobalRendererLabel globalRendererLabel;
	/**
	 * Stays disabled until updatePanelUI finds a global whose validator is numeric.
	 */
	private Action configureLimitsAction = new AbstractAction(messages.msg("Global.configureLimits")) {
		{
			setEnabled(false);
		}
		
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Because the dialog is modal, setVisible blocks, so the values read next are either
			// the ones confirmed with OK or the unchanged originals.
			LimitsDialog dialog = new LimitsDialog(
					getParentFrame(), messages.msg("Global.configureLimits"), minValue, maxValue, global.getValueInfo());
			dialog.setVisible(true);
			
			minValue = dialog.getMinValue2();
			maxValue = dialog.getMaxValue2();
			
			updatePanelUI();
			repaint();
		}
	};
	/**
	 * Stays disabled until an engine is known; the dialog lists that engine's signals and
	 * parameters.
	 */
	private Action chooseSignalAction = new AbstractAction(messages.msg("Global.chooseSignal")) {
		{
			setEnabled(false);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			final ChooseSignalDialog dialog = new ChooseSignalDialog(getParentFrame());
			
			dialog.addAvailableSignals(engine.getSignals());
			dialog.addAvailableParameters(engine.getParameters());
			dialog.setVisible(true);
			
			// A new choice always discards the limits, which belonged to the previous global. A
			// dialog that returns no value clears the focus.
			focusedGlobalId = dialog.getValue()==null ? null : dialog.getValue().getId();
			minValue = null;
			maxValue = null;
			
			updatePanelUI();
			repaint();
		}
	};

	/**
	 * The name area inherits this popup through setInheritsPopupMenu, so the menu also opens over
	 * the name.
	 */
	public FriendlyPanel() {
		JPopupMenu contextMenu = new JPopupMenu();
		contextMenu.add(configureLimitsAction);
		contextMenu.add(chooseSignalAction);
		setComponentPopupMenu(contextMenu);

		initialize();
		updatePanelUI();
		
		BlueConsumerManager.registerBlueConsumer(this);
	}

	private JFrame getParentFrame() {
		return (JFrame) SwingUtilities.getRoot(this);
	}
	
	private void initialize() {
		setLayout(new BorderLayout());
		add(getGlobalNameTextArea(), BorderLayout.NORTH);
	}
	
	private void updatePanelUI() {
		// All component and listener changes are queued on the event thread, so a caller on
		// another thread sees the result only later.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final SGlobal previousGlobal = global;
				
				// Ids are looked up among signals first and then among parameters, so a signal
				// wins when both share an id. A miss in both sets global to null but keeps the
				// stored name, so a restored name still shows. With no engine yet and an id set,
				// neither branch runs and global stays as it was.
				if(engine!=null && focusedGlobalId!=null) {
					global = engine.getSSignalById(focusedGlobalId);
					global = global==null ? engine.getSParameterById(focusedGlobalId) : global;
					focusedName = global==null ? focusedName : global.getName();
				} else if(focusedGlobalId==null) {
					// A cleared focus, as after a cancelled choice, shows and tracks no global.
					global = null;
					focusedName = null;
				}
				
				// The listener moves only when the global actually changes, so repeated calls do
				// not add this panel twice to the same global.
				if(global!=previousGlobal) {
					if(previousGlobal!=null) {
						previousGlobal.removeChangeListener(FriendlyPanel.this);
					}
					
					if(global!=null) {
						global.addChangeListener(FriendlyPanel.this);
						
						if(globalRendererLabel!=null) {
							remove(globalRendererLabel);
						}
						
						// Each new global gets a fresh label that replaces the old one in the
						// center.
						globalRendererLabel = new SGlobalRendererLabel(global, true);
						globalRendererLabel.setHorizontalAlignment(JLabel.CENTER);
						globalRendererLabel.setFont(getFont().deriveFont(24f).deriveFont(Font.BOLD));
						add(globalRendererLabel, BorderLayout.CENTER);
					} else if(globalRendererLabel!=null) {
						remove(globalRendererLabel);
						revalidate();
						repaint();
					}
				}
				
				getGlobalNameTextArea().setText(focusedName==null ? null : focusedName.trim());
				// Limits can only be configured for a global whose validator is numeric.
				configureLimitsAction.setEnabled(global!=null && global.getValueInfo().getValidator() instanceof INumericValidator);
				chooseSignalAction.setEnabled(engine!=null);
			}
		});
	}
	
	/**
	 * When out of range, the icon is drawn at 20 percent opacity with a side of 80 percent of the
	 * shorter panel edge. For example, a 300 by 200 panel gives size 160 drawn at (70, 20). The
	 * original composite is restored afterwards so later painting is unaffected.
	 */
	@Override public void paintComponent(final Graphics g) {
		super.paintComponent(g);
		
		if(isValueOutOfRange()) {
			Image exclamation = GraphicManager.getIcon("soft_limit_icon").getImage();
			Graphics2D cg = (Graphics2D) g;
			Composite originalComposite = cg.getComposite();
			cg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
			int size = (int) (0.8*Math.min(getWidth(), getHeight()));
			cg.drawImage(exclamation, (getWidth()-size)/2, (getHeight()-size)/2, size, size, this);
			cg.setComposite(originalComposite);
		}
	}
	
	/**
	 * Bounds are inclusive: with min 10 and max 20, the values 10 and 20 are in range while 9 and
	 * 21 are out. A missing bound is not checked, and no global or no value counts as in range.
	 * Values are compared after longValue, so 20.5 counts as 20.
	 */
	private boolean isValueOutOfRange() {
		if(global==null || global.getValue()==null) return false;
		
		if(minValue!=null && ((Number)global.getValue()).longValue() < minValue) {
			return true;
		}
		if(maxValue!=null && maxValue < ((Number)global.getValue()).longValue()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Created once on first use and reused afterwards; its 24-point bold font is derived from the
	 * panel's font at that moment.
	 */
	private JTextArea getGlobalNameTextArea() {
		if(globalNameTextArea==null) {
			globalNameTextArea = new JTextArea();
			globalNameTextArea.setOpaque(false);
			globalNameTextArea.setEditable(false);
			globalNameTextArea.setLineWrap(true);
			globalNameTextArea.setWrapStyleWord(true);
			globalNameTextArea.setInheritsPopupMenu(true);
			globalNameTextArea.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
			globalNameTextArea.setFont(getFont().deriveFont(24f).deriveFont(Font.BOLD));
		}
		return globalNameTextArea;
	}

	/**
	 * A new engine re-resolves the stored id and enables signal choice.
	 */
	@Override public void setEngine(final SEngine engine) {
		this.engine = engine;
		updatePanelUI();
	}

	/**
	 * Called by the focused global when it changes. Only the rendered label is refreshed; the
	 * warning icon waits for the next repaint.
	 */
	@Override public void update(final IGlobal item) {
		globalRendererLabel.updateLabel();
	}

	/**
	 * Each call takes a fresh snapshot of the current focus and limits.
	 */
	@Override public Element<FriendlyPanel> getElement() {
		return new SSPElement(this);
	}
}
