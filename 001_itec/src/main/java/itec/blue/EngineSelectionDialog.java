/*
 * Shows a modal dialog in which the engines of an application package are laid out as a tree
 * grouped by brand set, and lets the user pick one leaf engine. The tree model is built once, from
 * the available or the brand engine sets depending on access level, and it records the path of the
 * package's primary set, which is expanded when the dialog opens. Selecting a leaf updates the
 * stored engine and the OK button's state. OK closes and keeps the selection, while Cancel and the
 * window close button clear it. Callers show the dialog with setVisible(true), which blocks, and
 * then read getSelectedEngine.
 */
package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.permission.AccessLevels;

import itec.swing.ImageManipulation;
import itec.util.ApplicationPackage;
import itec.util.Messages;
import itec.v.data.BlueData;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.nav.ITorrizaEngine;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public class EngineSelectionDialog extends JDialog {
    private static final Logger                logger   = Logger.getLogger(EngineSelectionDialog.class);
    private static final Messages  messages = Messages.getMessages(Resources.class);

    private JPanel              buttonPanel;
    private JLabel                      instructionsLabel;
    /**
     * Last accepted leaf engine; null until a valid leaf is chosen, and set back to null by Cancel
     * and by closing the window.
     */
    private Engines             selectedEngine;
    /**
     * Bold 12-point font with no family named, used only for the instructions label.
     */
    private Font                                      font         = new Font(null, Font.BOLD, 12);
    private boolean                                   simulatorMode;
    private ApplicationPackage appPackage;
    private int accessLevel;

    /**
     * The content pane is built before sizing, so the tree exists when it is expanded and packed.
     */
    public EngineSelectionDialog(JFrame parent, boolean simulatorMode, ApplicationPackage applicationPackage, int accessLevel) {
        super(parent, messages.msg("EngineSelectionDialog.override_detected_engine"), true);
        this.simulatorMode = simulatorMode;
        this.appPackage = applicationPackage;
        this.accessLevel = accessLevel;
        setResizable(false);
        // The window listener below handles closing, so closing the window clears the selection
        // just as Cancel does.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                setSelectedEngine(null);
                dispose();
            }
        });
        setContentPane(getPanel());
        setModal(true);
        sizePackAndExpandDefaultPath();
    }

    private JButton                                            okButton;

    /**
     * okButton is created in getButtonPanel, which getPanel calls after adding the tree; the tree
     * listener relies on it being set before the user selects any node.
     */
    private JButton getOkButton() {
        return okButton;
    }

    /**
     * Built once. OK only hides and disposes, so it keeps whatever the tree listener last stored;
     * if OK is pressed before any leaf is chosen, the selection is still null.
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel(new FlowLayout());
            okButton = new JButton(messages.msg("Global.OK"));
            okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    dispose();
                }
            });
            buttonPanel.add(okButton);

            JButton cancelButton = new JButton(messages.msg("Global.cancel"));
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    setSelectedEngine(null);
                    dispose();
                }
            });
            buttonPanel.add(cancelButton);
        }
        return buttonPanel;
    }

    public void setSelectedEngine(Engines selectedEngine) {
        this.selectedEngine = selectedEngine;
    }

    private JLabel getInstructionsLabel() {
        if (instructionsLabel == null) {
            String text = simulatorMode ? messages.msg("EngineSelectionDialog.select_engine_to_simulate") : messages.msg("EngineSelectionDialog.select_engine_type");
            instructionsLabel = new JLabel(text, null, JLabel.CENTER);
            instructionsLabel.setFont(font);
        }
        return instructionsLabel;
    }

    /**
     * Three rows in a GridBagLayout: the label first, spanning the full width; the scrolled tree
     * at gridy 2, which holds the only vertical weight; and the buttons at gridy 3.
     */
    private JPanel getPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 1.0d;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panel.add(getInstructionsLabel(), constraints);

        GridBagConstraints tree = new GridBagConstraints();
        tree.weightx = 1.0d;
        tree.fill = GridBagConstraints.HORIZONTAL;
        tree.weighty = 2.0d;
        tree.gridy = 2;
        panel.add(new JScrollPane(getEngineJTree()), tree);

        constraints = new GridBagConstraints();
        constraints.gridy = 3;
        panel.add(getButtonPanel(), constraints);

        return panel;
    }

    private void sizePackAndExpandDefaultPath() {
        // Going up from row zero, the rows that each expansion adds below are expanded in turn,
        // so every node is expanded before the dialog is packed. Packing then sizes the dialog for
        // the fully open tree, and afterwards the tree is collapsed back.
        for (int i = 0; i < getEngineJTree().getRowCount(); i++) {
            engineTree.expandRow(i);
        }
        engineTree.setMinimumSize(engineTree.getSize());
        pack();
        // Collapsing runs from the bottom up, so a collapse never shifts the index of a row still
        // to be visited.
        for (int i = getEngineJTree().getRowCount(); i > -1; --i) {
            getEngineJTree().collapseRow(i);
        }
        // An empty path means no set in the tree equals the package's primary set, and then the
        // tree stays fully collapsed.
        if (defaultPath.length != 0) { 
            getEngineJTree().expandPath(new TreePath(defaultPath));
        }
    }

    private JTree                                              engineTree;

    private JTree getEngineJTree() {
        if (engineTree == null) {
            engineTree = new JTree(buildJTreeByBrand());
            engineTree.setFont(Blue.getInstance().getFont());
            engineTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // Only leaves can enable OK; selecting a brand or set node disables it but keeps any
            // earlier choice. A set with no engines is also a leaf, but it holds a name rather
            // than an Engines value, so it takes the warning branch.
            engineTree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)getEngineJTree().getLastSelectedPathComponent();
                    if ((node != null) && (node.isLeaf())) {
                        getOkButton().setEnabled(true);
                        if (node.getUserObject() instanceof Engines) {
                            Engines engineType = (Engines)node.getUserObject();
                            // In simulator mode an engine with no implementation, or one that is
                            // not an ITorrizaEngine, disables OK and keeps the previous selection
                            // unchanged.
                            if (simulatorMode && (!engineType.isSupported() || !ITorrizaEngine.class.isAssignableFrom(engineType.getImplementation()))) {
                                getOkButton().setEnabled(false);
                                return;
                            }
                            setSelectedEngine(engineType);
                        } else {
                            logger.warn("Wrong Type of object in engine selection dialog");
                            getOkButton().setEnabled(false);
                        }
                    } else {
                        getOkButton().setEnabled(false);
                    }
                }
            });

            DefaultTreeCellRenderer defaultTreeCellRenderer = (DefaultTreeCellRenderer)engineTree.getCellRenderer();
            // Every leaf gets the same icon: the license package's icon, looked up by its key and
            // scaled to 24x24.
            defaultTreeCellRenderer.setLeafIcon(ImageManipulation.getScaledIcon24x24(GraphicManager.getIcon(Blue.getInstance().getLicenseApplicationPackage().iconKey)));
            engineTree.setCellRenderer(defaultTreeCellRenderer);
        }
        return engineTree;
    }

    private DefaultTreeModel                   treeModel;
    private TreeNode[]                                       defaultPath   = new TreeNode[0];

    /**
     * Built once and cached. A brand set with children becomes two levels of nodes, while a set
     * without children holds its engines directly. defaultPath keeps the node path of a set equal
     * to primaryEngineSet; a later match overwrites an earlier one, and a brand set is checked
     * after its children, so a matching brand set wins over a matching child set inside it.
     */
    private DefaultTreeModel buildJTreeByBrand() {
        if (treeModel == null) {
            List<BlueData.BrandEngineSet> engineSet;
            if (this.accessLevel >= AccessLevels.ENGINEERING.getLevel()) {
                engineSet = appPackage.availableEngineSets;
            } else {
                engineSet = appPackage.brandEngineSets;
            }
            DefaultMutableTreeNode root = new DefaultMutableTreeNode(messages.msg("EngineSelectionDialog.override_detected_engine"));

            DefaultMutableTreeNode parentNode;
            for (BlueData.BrandEngineSet parentSet : engineSet) {
                parentNode = new DefaultMutableTreeNode(parentSet.getName());
                root.add(parentNode);
                if (!parentSet.getChildren().isEmpty()) {
                    DefaultMutableTreeNode childSet;
                    for (BlueData.BrandEngineSet childSetTemp : parentSet.getChildren()) {
                        childSet = new DefaultMutableTreeNode(childSetTemp.getName());
                        DefaultMutableTreeNode engineNode;
                        for (Engines engine : childSetTemp.getEngines()) {
                            engineNode = new DefaultMutableTreeNode(engine);
                            childSet.add(engineNode);
                        }
                        parentNode.add(childSet);
                        if (childSetTemp.equals(appPackage.primaryEngineSet)) {
                            defaultPath = childSet.getPath();
                        }
                    }
                } else {
                    DefaultMutableTreeNode engineNode;
                    for (Engines engine : parentSet.getEngines()) {
                        engineNode = new DefaultMutableTreeNode(engine);
                        parentNode.add(engineNode);
                    }
                }
                if (parentSet.equals(appPackage.primaryEngineSet)) {
                    defaultPath = parentNode.getPath();
                }
            }

            treeModel = new DefaultTreeModel(root);
        }
        return treeModel;
    }

    public Engines getSelectedEngine() {
        return selectedEngine;
    }

    /**
     * Centers the dialog on the screen using its current bounds before showing it; because the
     * dialog is modal, showing blocks the caller until OK, Cancel or close.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            Dimension dim = getToolkit().getScreenSize();
            setLocation((dim.width - getBounds().width) / 2, (dim.height - getBounds().height) / 2);
        }
        super.setVisible(visible);
    }
}
