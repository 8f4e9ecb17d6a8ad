/*
 * Shows vehicle events of two types from the engine's VETSFeature side by side in one bordered
 * grid. Row 0 holds the title and two group headings, over columns 1 to 4 and 5 to 8. Row 1 holds
 * a status cell plus value, units, date and time headings for each group. From row 2 on, each
 * event fills one row of its group. initialize rebuilds the whole grid from the current feature
 * and fields, and setEngine fetches the feature and queues that rebuild on the event thread.
 */
package itec.blue;

import com.torriza.consumer.ConsumerManager;
import com.torriza.vei.blue.Resources;

import itec.util.Messages;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.VETSFeature;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class VETSI783Field extends JPanel implements SEngineConsumer {
    private static Messages messages = Messages.getMessages(Resources.class);

    private JLabel topLabel = null;
    private JLabel titleLabel = null;
    private JLabel subtitleLabel = null;
    private JLabel statusLabel = null;
    private JLabel valueLabel1 = null;
    private JLabel unitsLabel1 = null;
    private JLabel dateLabel1 = null;
    private JLabel timeLabel1 = null;
    private JLabel valueLabel2 = null;
    private JLabel unitsLabel2 = null;
    private JLabel dateLabel2 = null;
    private JLabel timeLabel2 = null;
    /**
     * Null until an engine is set, or after a null engine; initialize then shows only the headings
     * and a status message.
     */
    private VETSFeature feature;
    private VETSFeature.VETSType secondType;
    private VETSFeature.VETSType firstType;
    /**
     * The title and both event types come only from the three-argument constructor.
     */
    private String label;
    
    /**
     * initialize runs here before any title or type is known.
     */
    public VETSI783Field() {
        ConsumerManager.getInstance().registerAsConsumer(this);
        initialize();
    }
    
    public VETSI783Field(String label, VETSFeature.VETSType vetsType1, VETSFeature.VETSType vetsType2) {
        // this() has already run initialize with the label and types still null, so the title
        // stays blank until the next initialize, such as the one setEngine queues.
        this();
        this.label = label;
        this.firstType = vetsType1;
        this.secondType = vetsType2;
    }
    
    /**
     * Forces a non-opaque layout pass before printing. It is synchronized like initialize, so a
     * print does not interleave with a rebuild on this object.
     */
    public synchronized void print(Graphics g) {
        setOpaque(false);
        doLayout();
        validate();
        super.print(g);
    }

    /**
     * removeAll comes first, so each call replaces the grid rather than appending to it. Every
     * constraint below keeps newGBC's horizontal fill and weight unless a cell overrides them.
     */
    private synchronized void initialize() {
        removeAll();
        // Columns 1 to 4 belong to the first type and columns 5 to 8 to the second.
        GridBagConstraints gridBagConstraints11 = newGBC();
        gridBagConstraints11.gridx = 8;
        gridBagConstraints11.gridy = 1;
        timeLabel2 = new JLabel();
        timeLabel2.setText(messages.msg("VETSI783Field.time")); //$NON-NLS-1$
        timeLabel2.setPreferredSize(new java.awt.Dimension(50, 20));
        GridBagConstraints gridBagConstraints10 = newGBC();
        gridBagConstraints10.gridx = 7;
        gridBagConstraints10.gridy = 1;
        dateLabel2 = new JLabel();
        dateLabel2.setText(messages.msg("VETSI783Field.date")); //$NON-NLS-1$
        dateLabel2.setPreferredSize(new java.awt.Dimension(140, 20));
        GridBagConstraints gridBagConstraints9 = newGBC();
        gridBagConstraints9.gridx = 6;
        gridBagConstraints9.gridy = 1;
        unitsLabel2 = new JLabel();
        unitsLabel2.setText(messages.msg("VETSI783Field.units")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints8 = newGBC();
        gridBagConstraints8.gridx = 5;
        gridBagConstraints8.gridy = 1;
        valueLabel2 = new JLabel();
        valueLabel2.setText(messages.msg("VETSI783Field.value")); //$NON-NLS-1$
        valueLabel2.setPreferredSize(new java.awt.Dimension(50, 20));
        GridBagConstraints gridBagConstraints7 = newGBC();
        gridBagConstraints7.gridx = 4;
        gridBagConstraints7.gridy = 1;
        timeLabel1 = new JLabel();
        timeLabel1.setText(messages.msg("VETSI783Field.time")); //$NON-NLS-1$
        timeLabel1.setPreferredSize(new java.awt.Dimension(50, 20));
        GridBagConstraints gridBagConstraints6 = newGBC();
        gridBagConstraints6.gridx = 3;
        gridBagConstraints6.gridy = 1;
        dateLabel1 = new JLabel();
        dateLabel1.setText(messages.msg("VETSI783Field.date")); //$NON-NLS-1$
        dateLabel1.setPreferredSize(new java.awt.Dimension(140, 20));
        GridBagConstraints gridBagConstraints5 = newGBC();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        unitsLabel1 = new JLabel();
        unitsLabel1.setText(messages.msg("VETSI783Field.units")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints4 = newGBC();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        valueLabel1 = new JLabel();
        valueLabel1.setText(messages.msg("VETSI783Field.value")); //$NON-NLS-1$
        valueLabel1.setPreferredSize(new java.awt.Dimension(50, 20));
        // Column 0 of row 1 holds the status text, left-aligned.
        GridBagConstraints gridBagConstraints = newGBC();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridy = 1;
        statusLabel = new JLabel();
        statusLabel.setText(""); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints3 = newGBC();
        gridBagConstraints3.gridx = 5;
        // The subtitle spans the second group's four columns, 5 to 8.
        gridBagConstraints3.gridwidth = 4;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.gridy = 0;
        subtitleLabel = new JLabel();
        subtitleLabel.setText(messages.msg("VETSI783Field.10")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints2 = newGBC();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.gridy = 0;
        titleLabel = new JLabel();
        // Column 0 of row 0 holds the title, with a preferred width of 175 pixels.
        titleLabel.setPreferredSize(new java.awt.Dimension(175, 20));
        titleLabel.setText("");  
        GridBagConstraints gridBagConstraints1 = newGBC();
        gridBagConstraints1.gridx = 1;
        // The top heading spans the first group's four columns, 1 to 4.
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.gridy = 0;
        topLabel = new JLabel();
        topLabel.setText(messages.msg("VETSI783Field.15")); //$NON-NLS-1$
        this.setLayout(new GridBagLayout());
        this.setBorder(VETSPanel.createBorder());
        this.setSize(new java.awt.Dimension(276, 121));
        this.add(topLabel, gridBagConstraints1);
        this.add(titleLabel, gridBagConstraints2);
        this.add(subtitleLabel, gridBagConstraints3);
        this.add(statusLabel, gridBagConstraints);
        this.add(valueLabel1, gridBagConstraints4);
        this.add(unitsLabel1, gridBagConstraints5);
        this.add(dateLabel1, gridBagConstraints6);
        this.add(timeLabel1, gridBagConstraints7);
        this.add(valueLabel2, gridBagConstraints8);
        this.add(unitsLabel2, gridBagConstraints9);
        this.add(dateLabel2, gridBagConstraints10);
        this.add(timeLabel2, gridBagConstraints11);
        
        // label is null when only the no-argument constructor was used.
        titleLabel.setText(label);
        
        // Without a feature, only the headings and a status message are shown.
        if (feature == null) {
            statusLabel.setText(messages.msg("VETSI783Field.16")); //$NON-NLS-1$
        } else {
            java.util.List<VETSFeature.VETSResult> vehicleEvents1 = feature.getVehicleEvents(firstType);
            java.util.List<VETSFeature.VETSResult> vehicleEvents2 = feature.getVehicleEvents(secondType);
            // The status text ends with the total event count: 3 events of the first type and 2 of
            // the second give 5.
            statusLabel.setText(messages.msg("VETSI783Field.17") //$NON-NLS-1$
                    + (vehicleEvents1.size() + vehicleEvents2.size()));
            
            GridBagConstraints gbc = newGBC();
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            // Event rows start at row 2, below the two header rows.
            gbc.gridy = 2;
            
            for (VETSFeature.VETSResult v: vehicleEvents1) {
                // Each row puts data1 in column 1; RELATIVE then places units, time and data2 in
                // the next three cells, columns 2 to 4.
                gbc.gridx = 1;
                add(new JLabel(v.getData1(), SwingConstants.RIGHT), gbc);
                gbc.gridx = GridBagConstraints.RELATIVE;
                add(new JLabel(firstType.getDisplayUnits().getName()), gbc);
                add(new JLabel(v.getTime(), SwingConstants.RIGHT), gbc);
                add(new JLabel(v.getData2(), SwingConstants.RIGHT), gbc);
                gbc.gridy++;
            }
            
            // The row restarts at 2 so the second group sits beside the first: with 3 and 2
            // events, they fill rows 2 to 4 and rows 2 to 3.
            gbc.gridy = 2;
            for (VETSFeature.VETSResult v: feature.getVehicleEvents(secondType)) {
                // The same layout starts at column 5 here, so the second group's cells land in
                // columns 5 to 8.
                gbc.gridx = 5;
                add(new JLabel(v.getData1(), SwingConstants.RIGHT), gbc);
                gbc.gridx = GridBagConstraints.RELATIVE;
                add(new JLabel(secondType.getDisplayUnits().getName()), gbc);
                add(new JLabel(v.getTime(), SwingConstants.RIGHT), gbc);
                add(new JLabel(v.getData2(), SwingConstants.RIGHT), gbc);
                gbc.gridy++;
            }
        }
    }
    
    /**
     * Each cell stretches horizontally and shares spare width equally.
     */
    private GridBagConstraints newGBC() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        return gridBagConstraints;
    }
    
    /**
     * Overloads Container.add for JComponent, so every label added in this class, headings and
     * event cells alike, gets a black line border with 2 pixels of padding before it reaches the
     * layout.
     */
    public void add(JComponent comp, Object constraints) {
        comp.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createLineBorder(Color.BLACK),
                        BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        super.add(comp, constraints);
    }

    public void setEngine(SEngine e) {
        // A null engine clears the feature, so the next rebuild shows the no-data status.
        feature = e == null ? null : e.getFeature(VETSFeature.class);
        // The rebuild is queued on the event thread, so the component tree changes there.
        SwingUtilities.invokeLater(new Runnable() {public void run() { initialize(); }});
    }
}
