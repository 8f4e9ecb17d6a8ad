/*
 * Shows an engine's signals in a sortable table, shows the selected signal's description as HTML,
 * and plots watched numeric signals over time on a JFreeChart line chart. setEngine registers
 * engineListener and loads the engine's signals into SSignalTableModel. The chart listener built
 * in getChart then gets add, remove and update calls from the model, creating one series per
 * watched global and one dataset, axis and renderer per display unit. A 250 ms Swing timer appends
 * points and passes charted globals to the recorder, and seriesMap is the lock shared by the
 * timer, updateSeries and the listener. SSPElement snapshots the panel state so it can be
 * restored, and an engine named list can replace the user's watched set while savedWatchedSignals
 * keeps that set for later.
 */
package itec.blue;

import com.torriza.serviceframework.AccessConsumer;
import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.blue.session.Panel;
import itec.blue.session.TableElement;
import itec.swing.ITECOptionPane;
import itec.swing.SortedTable;
import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.util.WrapK;
import itec.v.GlobalEditor;
import itec.v.GlobalRenderer;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;

/**
 * The constructor registers the panel with BlueConsumerManager, and setSession(null) unregisters
 * it and detaches it from the engine.
 */
public class SSignalPanel extends JPanel implements AccessConsumer, SessionConsumer, Element.Provider<SSignalPanel>, SEngineConsumer {

    private static final Messages messages = Messages.getMessages(Resources.class);
    /**
     * Map key for globals without a display unit, and the label that marks the shared first axis
     * slot.
     */
    private static final String EMPTY = "";

    /**
     * Persisted snapshot of a panel: watched signal ids, three divider positions, the only-watched
     * flag, the named list name, the table layout and the chart axis ranges. getElement fills it
     * from a live panel. allocate builds a panel from it, and layout then restores sizes, which
     * needs a laid-out panel. The getters and setters let the same state be set field by field.
     */
    public static final class SSPElement extends Panel<SSignalPanel> {
        
        /**
         * Identifies a signal by id and sub-id, and equals compares both. It is used only by the
         * element. The panel itself works with itec.blue.SignalId.
         */
        @Deprecated
        public static class SignalId {
            private int id;
            private int subId;
            
            public SignalId() {}
            
            public SignalId(int id, int subId) {
                this.id = id;
                this.subId = subId;
            }
            
            /**
             * Single-id form used by setWatchedSignals, with the sub-id fixed at 0.
             */
            public SignalId(int id) {
                this.id = id;
                this.subId = 0;
            }
            
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSubId() {
                return subId;
            }

            public void setSubId(int subId) {
                this.subId = subId;
            }
            
            @Override
            public boolean equals(Object obj) {
                if (obj instanceof SignalId) {
                    return this.getId() == ((SignalId)obj).getId() && this.getSubId() == ((SignalId)obj).getSubId();
                } else {
                    return false;
                }
            }
            
        }

        public SSPElement() {
            // Stores only the panel class name, and every other field stays at its default until a
            // setter fills it.
            setPanel(SSignalPanel.class.getName());
        }
        
        public SSPElement(SSignalPanel panel) {
            super(panel);
           
            List<SSignal> watchedSignals = panel.getSignalTableModel().getWatchedSignals();
            
            // Locks the model's list while copying it, so code that synchronizes on the same list
            // cannot change it in the middle of the loop.
            synchronized(watchedSignals){                
                for (SSignal ss: watchedSignals) {
                    this.watchedSignals.add(new SignalId(ss.getId(), ss.getSubId()));
                }
            }

            // Each divider is saved as a fraction of its pane's height, so the layout can be
            // restored on a window of another size.
            split1 = calcSplitLocation(panel.getMainSplitPane());
            split2 = calcSplitLocation(panel.getDataSplitPane());
            split3 = calcSplitLocation(panel.getBottomPanel());
            onlyShowWatched = panel.getOnlyWatchedCheckBox().isSelected();
            
            // The named list name is kept only if the list's signals cover the watched set
            // exactly. count starts at the number of watched signals and drops by one for each
            // list signal that matches a watched one by id and sub-id. With 3 watched and a list
            // holding 2 of them plus 1 other, count ends at 1 and no name is saved. Without an
            // engine or a matching list the flag stays true, so the label text is saved as it is.
            boolean namedListMatches = true;
            if (panel.getEngine() != null && panel.getEngine().getNamedLists() != null && panel.getEngine().getNamedLists().containsKeyK(panel.getPanelNamedList())) {
                int count = panel.getSignalTableModel().getWatchedSignals().size();
            
                for (SGlobal sg : (List<SGlobal>) (List) panel.getEngine().getNamedLists().getK(panel.getPanelNamedList())) {
                    if (sg instanceof SSignal) {
                        for (SSignal sig : panel.getSignalTableModel().getWatchedSignals()) {
                            if (sg.getId() == sig.getId() && ((SSignal) sg).getSubId() == sig.getSubId()) {
                                count--;
                                break;
                            }
                        }
                    }
                }
                namedListMatches = count == 0;
                
            } 
            if (namedListMatches) {
                panelNamedList = panel.getPanelNamedList();
            } else {
                panelNamedList = null;
            }
            tableElement = new TableElement(panel.getSignalTable());
            ranges = SetRangeDialog.getState(panel.getChart());
        }
        
        /**
         * Divider position over pane height, clamped to 0..1. A divider at 150 in a 600-pixel pane
         * gives 0.25. A positive divider in a pane of zero height gives infinity, which is clamped
         * to 1.
         */
        private double calcSplitLocation(JSplitPane jp) {
            return Math.min(1, Math.max(0, jp.getDividerLocation() / (double) jp.getHeight()));
        }

        private List<SignalId> watchedSignals = new ArrayList<SignalId>();

        private double split1;

        private double split2;

        private double split3;

        private String panelNamedList;

        private boolean onlyShowWatched;

        private TableElement tableElement;

        private Map<String,SetRangeDialog.RangeConf> ranges;

        @Override
        public SSignalPanel allocate() {
            // The panel is created first, then each stored id is marked watched. setNamedListLabel
            // runs after that, so the restored selection is put into savedWatchedSignals before
            // any named list of the engine replaces it.
            SSignalPanel panel = super.allocate();
            for (SignalId ss : this.watchedSignals) {
                panel.getSignalTableModel().setWatched(ss.getId(), ss.getSubId(),true);
            }
            panel.setNamedListLabel(panelNamedList);
            // The checkbox model forwards this to the table model, which is where the flag is
            // actually kept.
            panel.getOnlyWatchedCheckBox().setSelected(onlyShowWatched);
            return panel;
        }
        
        @Override
        public void layout(SSignalPanel panel) {
            //Some SSignalPanels were persisted with values greater than 1 (these
            //are actual positions, not percentages). If a value is greater than 1,
            //we restore by position. This is approximate, since the height of the
            //panel may differ between the time the instruction was saved and when
            //it is being restored. An exact solution would require converting
            //saved instructions from the old position base to the percentage base.
            if(split1 > 1 || split2 > 1 || split3 > 1){
                // Needs the panel to be inside a window. The first two dividers are set as pixel
                // positions, and the third is scaled from a 700-pixel reference height plus the
                // growth of the panes above it. With a 1050-pixel window, scale is 1.5. Saved
                // values 60, 90 and 200 then put the bottom divider at 200*1.5 + 0.5*(60+90) =
                // 375.
                double scale  = SwingUtilities.getWindowAncestor(panel).getHeight() / 700d;
                panel.getMainSplitPane().setDividerLocation((int) split1);
                panel.getDataSplitPane().setDividerLocation((int) split2);
                panel.getBottomPanel().setDividerLocation((int) ((split3 * scale) + ((scale-1) * (split1+split2))) );
            }else{
                // The proportional setDividerLocation uses the pane's current size. Each validate
                // lays out the nested pane beneath it before that pane's own fraction is applied:
                // data split sits inside main, and bottom sits inside data.
                panel.getMainSplitPane().setDividerLocation(split1);
                panel.getMainSplitPane().validate();
                panel.getDataSplitPane().setDividerLocation(split2);
                panel.getDataSplitPane().validate();
                panel.getBottomPanel().setDividerLocation(split3);
                panel.getBottomPanel().validate();
            }

            if (tableElement != null) {
                // Restores column order, widths and sorting captured from the table when the
                // snapshot was taken.
                tableElement.layout(panel.getSignalTable());
            }
            if (ranges != null) {
                // Reapplies the axis ranges saved by SetRangeDialog.getState.
                SetRangeDialog.setState(panel.getChart(), WrapK.wrap(ranges));
            }
        }

         /**
         * @param watchedSignals the watchedSignals to set
         */
        public void setWatchedSignals(List<Integer> watchedSignals) {
            // Builds a new list rather than changing the stored one, so a list handed in earlier
            // is left untouched.
            List<SignalId> sigs = new ArrayList<SignalId>();
            for (int sig : watchedSignals) {
                sigs.add(new SignalId(sig));
            }
            this.watchedSignals = sigs;
        }
        
        /**
         * @return the watchedSignals
         */
        public List<SignalId> getWatchedSignalList() {
            return watchedSignals;
        }

        /**
         * @param watchedSignalList the watchedSignals to set
         */
        public void setWatchedSignalList(List<SignalId> watchedSignalList) {
            // Keeps the caller's list itself, not a copy of it.
            this.watchedSignals = watchedSignalList;
        }

        /**
         * @return the split1
         */
        public double getSplit1() {
            return split1;
        }

        /**
         * @param split1 the split1 to set
         */
        public void setSplit1(double split1) {
            this.split1 = split1;
        }

        /**
         * @return the split2
         */
        public double getSplit2() {
            return split2;
        }

        /**
         * @param split2 the split2 to set
         */
        public void setSplit2(double split2) {
            this.split2 = split2;
        }

        /**
         * @return the split3
         */
        public double getSplit3() {
            return split3;
        }

        /**
         * @param split3 the split3 to set
         */
        public void setSplit3(double split3) {
            this.split3 = split3;
        }

        /**
         * @return the onlyShowWatched
         */
        public boolean getOnlyShowWatched() {
            return onlyShowWatched;
        }

        /**
         * @param onlyShowWatched the onlyShowWatched to set
         */
        public void setOnlyShowWatched(boolean onlyShowWatched) {
            this.onlyShowWatched = onlyShowWatched;
        }

        /**
         * @return the tableElement
         */
        public TableElement getTableElement() {
            return tableElement;
        }

        /**
         * @param tableElement the tableElement to set
         */
        public void setTableElement(TableElement tableElement) {
            this.tableElement = tableElement;
        }

        /**
         * @return the ranges
         */
        public Map<String,SetRangeDialog.RangeConf> getRanges() {
            return ranges;
        }

        /**
         * @param ranges the ranges to set
         */
        public void setRanges(Map<String,SetRangeDialog.RangeConf> ranges) {
            this.ranges = ranges;
        }

        /**
         * @return the panelNamedList
         */
        public String getPanelNamedList() {
            return panelNamedList;
        }

        /**
         * @param panelNamedList the panelNamedList to set
         */
        public void setPanelNamedList(String panelNamedList) {
            this.panelNamedList = panelNamedList;
        }
    }

    private JScrollPane jScrollPane = null;

    private SortedTable signalTable = null;

    private SSignalTableModel signalTableModel;

    private SEngine engine;

    /**
     * This method initializes signalTableModel
     * 
     * @return the signal table model
     */
    private SSignalTableModel getSignalTableModel() {
        // Created on first use so that the hierarchy listener, the table getter and the engine
        // code can all ask for the model whatever order they run in.
        if (signalTableModel == null) {
            signalTableModel = new SSignalTableModel();
        }
        return signalTableModel;
    }

    public SSignalPanel() {
        super();
        // Reacts only to displayability changes. While the panel is shown, signals are marked
        // watched and the chart timer restarts if series exist. Once it is hidden, watching is
        // switched off and the timer is dropped. The chart start time is kept, so the time axis
        // carries on when the panel reappears.
        addHierarchyListener(new HierarchyListener() {

            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == 0) {
                    return;
                }
                
                if (isDisplayable()) {
                    getSignalTableModel().setSignalsWatched(true);
                    if (seriesMap.size() > 0) {
                        startChartTimer();
                    }
                } else {
                    getSignalTableModel().setSignalsWatched(false);
                    if (chartTimer != null) {
                        chartTimer.stop();
                        chartTimer = null;
                    }
                }
            }
            
        });
        // initialize reaches getChart through the data split and chart panel getters, so the chart
        // listener exists once the constructor returns. setEngine and setSession depend on it.
        initialize();
        BlueConsumerManager.registerBlueConsumer(this);
    }

    private void initialize() {
        this.setSize(new java.awt.Dimension(311, 282));
        this.setLayout(new BorderLayout());
        this.add(getMainSplitPane(), BorderLayout.CENTER);
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new javax.swing.JScrollPane();
            // A zero minimum size lets the enclosing split pane collapse the table completely.
            jScrollPane.setMinimumSize(new java.awt.Dimension(0, 0));
            jScrollPane.setViewportView(getSignalTable());
        }
        return jScrollPane;
    }

    /**
     * This method initializes signalTable
     * 
     * @return itec.swing.SortedTable
     */
    private SortedTable getSignalTable() {
        if (signalTable == null) {
            signalTable = new SortedTable();
            signalTable.setBasePreferences(new TableElement());
            signalTable.setName(getClass(), "Signal");
            signalTable.setToolTipColumn(-1);
            signalTable.setModel(this.getSignalTableModel());
            signalTable.setCancelEditOnChange(false);
            signalTable.setDefaultRenderer(SGlobal.class, new GlobalRenderer());
            signalTable.setDefaultRenderer(Color.class, new ColorRenderer(true));
            signalTable.setDefaultEditor(SGlobal.class, new GlobalEditor());
            // These model columns are left out of the view, and the rest stay visible. Preferred
            // widths below are given in characters per model column.
            signalTable.removeModelColumns(new int[] { SSignalTableModel.Columns.GROUP_COL.ordinal(),
                    SSignalTableModel.Columns.RAW_VALUE_COL.ordinal(), SSignalTableModel.Columns.RAW_UOM_COL.ordinal(),
                    SSignalTableModel.Columns.SOURCE_COL.ordinal(), SSignalTableModel.Columns.MAX_COL.ordinal(),
                    SSignalTableModel.Columns.MIN_COL.ordinal(), SSignalTableModel.Columns.AVG_COL.ordinal(),
                    SSignalTableModel.Columns.RATE_COL.ordinal() });
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.GROUP_COL.ordinal(), 10);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.ID_COL.ordinal(), 3);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.NAME_COL.ordinal(), 15);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.ABBR_COL.ordinal(), 10);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.SOURCE_COL.ordinal(), 3);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.RAW_VALUE_COL.ordinal(), 5);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.RAW_UOM_COL.ordinal(), 5);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.VALUE_COL.ordinal(), 6);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.MAX_COL.ordinal(), 6);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.MIN_COL.ordinal(), 6);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.AVG_COL.ordinal(), 6);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.UOM_COL.ordinal(), 5);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.RATE_COL.ordinal(), 3);
            signalTable.setPreferredCharWidth(SSignalTableModel.Columns.WATCHED_COL.ordinal(), 1);
            signalTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Acts only on the final selection event, so dragging over rows does not
                    // rewrite the pane for every row.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    getDescriptionPane().setText(null);
                    if(signalTable.getSelectedRow() > -1){
                        TableModel tm = signalTable.getSortedTableModel().getModel();
                        if(tm != null){
                            // The view may be sorted, so the selected row is mapped back to a
                            // model row. The value column's cell holds the signal object itself,
                            // so it is cast to SSignal to read its HTML description.
                            Object o = tm.getValueAt(signalTable.getUnsortedRow(signalTable.getSelectedRow()),
                                SSignalTableModel.Columns.VALUE_COL.ordinal());
                            if(o != null){
                                getDescriptionPane().setText(((SSignal)o).getDescription());
                            }
                        }
                    } 
                }
            });
        }
        return signalTable;
    }

    /**
     * On a state refresh the model is emptied, refilled with the engine's current signals and
     * redrawn. The other engine callbacks are ignored here.
     */
    private final SEngine.Listener engineListener = new SEngine.Listener() {
        public void stateRefreshed() {
            SSignalPanel.this.getSignalTableModel().reset();
            updateSignals();
            SSignalPanel.this.getSignalTableModel().fireTableDataChanged();
        }

        public void cancelingEngineTest(boolean pendingChanges) {
        }

        public void parameterRemoved(SParameter sp) {
        }

        public void updateFaults(Collection<? extends SFault> faults) {
        }
    };

    /* (non-Javadoc)
     * @see SEngineConsumer#setEngine(SEngine)
     */
    @Override
    public void setEngine(SEngine engine) {
        // Does nothing unless the engine actually changes, apart from the final updateSignals
        // call.
        if (this.engine != engine) {
            if (this.engine != null) {
                this.engine.removeListener(engineListener);
            }
            this.engine = engine;
            // While a named list drives the watched set, the user's own set is already held in
            // savedWatchedSignals, so it is not overwritten with the list's signals.
            if(!namedListActive){
                savedWatchedSignals =  this.getSignalTableModel().getWatchedSignalIds();
            }
            //Remove the chart listener from the currently watched signals before
            //the new engine's signals are put into the table model.
            if (this.engine != null) {
                // Each currently watched signal's series is taken out of the chart before the
                // table model receives the new engine's signals.
                for(SSignal ss : this.getSignalTableModel().getWatchedSignals()){
                    listener.remove(ss);
                }
                this.engine.addListener(engineListener);
                // The named list name comes from the label text. A matching list in the new engine
                // replaces the watched set with the ids of the list's SSignal entries, and without
                // one the saved set comes back.
                if (engine.getNamedLists() != null && engine.getNamedLists().containsKeyK(this.getPanelNamedList())) {
                    namedListActive = true;                    
                    List<itec.blue.SignalId> signals = new ArrayList<itec.blue.SignalId>();
                    for (SGlobal sg : (List<SGlobal>) (List) engine.getNamedLists().getK(this.getPanelNamedList())) {
                        if (sg instanceof SSignal) {
                            // Each entry is turned into an id from its getId value alone.
                            signals.add(new itec.blue.SignalId(sg.getId()));
                        }
                    }
                    this.getSignalTableModel().setWatchedSignalIds(signals);
                }else{
                    namedListActive = false;
                    this.getSignalTableModel().setWatchedSignalIds(savedWatchedSignals);
                }
            }
        }
        updateSignals();
    }

    public SEngine getEngine() {
        return engine;
    }

    private void updateSignals() {
        SEngine eng = getEngine();
        // Passes nulls when there is no engine, so the model holds no signals.
        getSignalTableModel().setSignals(eng, eng == null ? null : eng.getSignals());
    }

    private JSplitPane mainSplitPane = null;

    private JFreeChart chart = null;

    private SSignalTableModel.Listener listener;
    public SSignalTableModel.Listener getListener() {
        return listener;
    }

    private ChartPanel chartPanel = null;

    private JSplitPane dataSplitPane = null;

    private JPanel controlPanel = null;
    
    private JCheckBox onlyWatchedCheckBox = null;

    private JSplitPane getMainSplitPane() {
        if (mainSplitPane == null) {
            mainSplitPane = new JSplitPane();
            mainSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            mainSplitPane.setResizeWeight(0D);
            mainSplitPane.setDividerLocation(60);
            mainSplitPane.setTopComponent(getControlPanel());
            mainSplitPane.setBottomComponent(getDataSplitPane());
        }
        return mainSplitPane;
    }
    
    /**
     * Maps each charted global to its XYSeries. The map itself is synchronized, and it also serves
     * as the lock for the multi-step work in add, remove, updateSeries and the timer.
     */
    private MapK<SGlobal, XYSeries> seriesMap = new WrapK<SGlobal, XYSeries>(
        Collections
            .synchronizedMap(new HashMapK<SGlobal, XYSeries>()));
    /**
     * Time origin of the chart in milliseconds. Any value below 1 means unset, and the next point
     * to arrive sets it. stopChartTimer sets it to 0.
     */
    private long chartStartTime = -1l;
    private WebSafeColorGenerator colorGenerator;

    public boolean isCharting() {
        // The chart counts as active only while its divider is more than 10 pixels down. With the
        // chart collapsed, no points are added.
        return dataSplitPane.getDividerLocation() > 10;
    }

    private void updateSeries(SGlobal global) {
        if (!isCharting()) {
            return;
        }

        // Starts the time axis at the first point added after a start or a reset.
        if (chartStartTime < 1l) {
            chartStartTime = System.currentTimeMillis();
        }
        synchronized (seriesMap) {
            XYSeries s = seriesMap.getK(global);
            if (s != null) {
                Object o = global.getValue();
                IValueInfo vi = global.getValueInfo();
                if (o != null && o instanceof Number && vi != null) {
                    int intValue = ((Number) o).intValue();
                    // Raw values that truncate to -1 or -2 are dropped before any unit conversion.
                    if (intValue == -1 || intValue == -2) {
                        // throw it away!
                        return;
                    }

                    IValidator<?, ?> validator = vi.getValidator();
                    // With a numeric validator the raw value is converted to its display unit, so
                    // the plotted value matches the unit on the series' axis.
                    if (validator instanceof INumericValidator<?, ?>){
                        @SuppressWarnings("unchecked") INumericValidator<Number, ?> nv = (INumericValidator<Number, ?>) validator;
                        o = nv.rawToValue((Number) o).as(nv.getDisplayUnit());
                    }
                    double v = ((Number) o).doubleValue();
                    // Time is in seconds since chartStartTime, so a sample taken 4500 ms after
                    // start has x = 4.5. Notification is off here, and the timer fires one change
                    // for the whole chart later.
                    s.add((double) (System.currentTimeMillis() - chartStartTime) / 1000d,
                        v, false);
                }
            }
        } // Close synchronized block
    }

    /**
     * Remembers the dataset, the position in that dataset and the unique name of each series.
     * remove uses it to renumber the series that follow and to free the name.
     */
    private class SeriesInfo {

        public XYSeriesCollection dataset;
        public int seriesIndex;
        public String seriesName;

        public SeriesInfo(XYSeriesCollection dataset, int seriesIndex, String name) {
            this.dataset = dataset;
            this.seriesIndex = seriesIndex;
            this.seriesName = name;
        }
    }

    private WebSafeColorGenerator getWebSafeColorGenerator() {
        if (colorGenerator == null) {
            colorGenerator = new WebSafeColorGenerator();
        }
        return colorGenerator;
    }

    /**
     * Names already used by series, kept so that each legend entry is distinct.
     */
    private MapK<SGlobal, SeriesInfo> seriesInfos = new HashMapK<SGlobal, SeriesInfo>();
    private Set<String> seriesNames = new HashSet<String>();

    /**
     * This method initializes chart
     * 
     * @return org.jfree.chart.JFreeChart
     */
    private JFreeChart getChart() {
        if (chart == null) {
            chart = ChartFactory.createXYLineChart(null,
                messages.msg("SSignalPanel.seconds_axis_label"), null, null, PlotOrientation.VERTICAL, true, false, false);

            chart.getLegend().setPosition(RectangleEdge.BOTTOM);
            final XYPlot plot = (XYPlot) chart.getPlot();
            plot.setBackgroundPaint(Color.WHITE);
            NumberAxis timeAxis = new NumberAxis(
                messages.msg("SSignalPanel.seconds_axis_label"));
            timeAxis.setAutoRange(true);
            timeAxis.setAutoRangeIncludesZero(false);
            timeAxis.setAutoRangeStickyZero(false);
            // The time axis follows the newest data and shows a moving window of 30 seconds.
            timeAxis.setFixedAutoRange(30.0d);
            plot.setDomainAxis(timeAxis);

            listener = new SSignalTableModel.Listener() {

                // One dataset, range axis and renderer for each display unit, so signals in the
                // same unit share an axis.
                private Map<String,XYSeriesCollection> datasetsByUnit = new  HashMap<String,XYSeriesCollection>();
                
                public void update(final IGlobal global) {

                    //Since we generally have a self contained chart, no fancy modifications to the listener interface to get the 
                    //series with the global
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            updateSeries((SGlobal) global);
                        }
                    });
                    //Since some global value may be updated, we support recording on any issuance of an update event of a SGlobal.
                    getRecorder().updateRecording(Collections.singletonList((SGlobal) global));                        
                }

                public void add(SGlobal global) {
                    synchronized (seriesMap) {
                        // Adding a global that is already charted has no effect.
                        if (seriesMap.containsKeyK(global)) {
                            return;
                        }

                        String displayUnit = SGlobals.getDisplayUnit(global);
                        if (displayUnit == null) {
                            displayUnit = EMPTY;
                        }

                        XYSeriesCollection dataset;
                        dataset = datasetsByUnit.get(displayUnit);
                        if (dataset == null) {
                            // Unitless globals share dataset slot 0. Each new unit gets the next
                            // index after the plot's current dataset count, along with its own
                            // axis on the left and a line renderer.
                            int datasetIndex = displayUnit.equalsIgnoreCase(EMPTY) ? 0 : plot.getDatasetCount();
                            dataset = new XYSeriesCollection();
                            //Used to track the datasetsByUnit
                            datasetsByUnit.put(displayUnit, dataset);

                            plot.setDataset(datasetIndex, dataset);
                            NumberAxis rangeAxis;
                            rangeAxis = new NumberAxis(displayUnit);
                            rangeAxis.setLowerMargin(.02);
                            rangeAxis.setUpperMargin(.02);
                            // Starts the axis at 0..1, and auto range then keeps at least a span
                            // of 0.1 and does not force zero into view.
                            rangeAxis.setRange(0, 1);
                            rangeAxis.setAutoRangeIncludesZero(false);
                            rangeAxis.setAutoRangeStickyZero(false);
                            rangeAxis.setAutoRange(true);
                            rangeAxis.setAutoRangeMinimumSize(.1);
                            plot.setRangeAxis(datasetIndex, rangeAxis);
                            plot.setRangeAxisLocation(datasetIndex, AxisLocation.TOP_OR_LEFT);

                            StandardXYItemRenderer rend = new StandardXYItemRenderer(StandardXYItemRenderer.LINES,
                                new StandardXYToolTipGenerator(), null);
                            rend.setBaseStroke(new BasicStroke(2f));
                            plot.setRenderer(datasetIndex, rend);
                            // Ties the dataset to the axis with the same index, so its values are
                            // scaled to the axis of its own unit.
                            plot.mapDatasetToRangeAxis(datasetIndex, datasetIndex);
                        }

                        String dispUnitName = displayUnit == null || displayUnit.length() == 0 ? EMPTY : "(" + displayUnit
                            + ")";
                        String name = (global.getAbbreviation() != null ? global.getAbbreviation() : global.getName())
                            + dispUnitName;
                        // On a name clash, suffixes are tried in turn. If "RPM(rpm)" is taken,
                        // "RPM(rpm)_1" is tried next, then "_2", and the first free one is used.
                        if (seriesNames.contains(name)) {
                            String str;
                            for (int i = 1; seriesNames.contains(str = name + "_" + i); i++) {
                            }
                            name = str;
                        }

                        // Points are not auto-sorted and duplicate x values are allowed. Past 1000
                        // items the oldest point is dropped.
                        final XYSeries series = new XYSeries(name, false, true);
                        series.setDescription(global.getName() + dispUnitName);
                        series.setMaximumItemCount(1000);
                        dataset.addSeries(series);
                        // The new series is last in its dataset. Its colour and stroke are picked
                        // from the global's id, so the same signal looks the same each time.
                        int seriesIndex = dataset.getSeriesCount() - 1;
                        plot.getRendererForDataset(dataset).setSeriesPaint(seriesIndex,
                            getWebSafeColorGenerator().getWebSafeColorByIndex(global.getId()));
                        plot.getRendererForDataset(dataset).setSeriesStroke(seriesIndex,
                            getWebSafeColorGenerator().getWebSafeStrokeByIndex(global.getId()));
                        seriesMap.put(global, series);
                        seriesNames.add(name);

                        // Record the series info so that we can remove it later.
                        seriesInfos.put(global, new SeriesInfo(dataset, seriesIndex, name));
                        // The first series starts the timer. Later calls do nothing because a
                        // timer already exists.
                        startChartTimer();
                    }
                }

                public void remove(SGlobal global) {
                    synchronized (seriesMap) {
                        String displayUnit = SGlobals.getDisplayUnit(global);

                        // Datasets are found by their axis label: the global's unit or the empty
                        // label. A null unit matches only empty-labelled axes. Skipping null axes
                        // and labels covers slots that were cleared earlier.
                        for (int i = 0; i < plot.getRangeAxisCount(); i++) {
                            //Check for nulls in case the plot's dataset and axis/renderer sizes are not 1:1
                            if (plot.getRangeAxis(i) != null 
                                 && plot.getRangeAxis(i).getLabel() != null 
                                 && (plot.getRangeAxis(i).getLabel().equals(displayUnit) || plot.getRangeAxis(i).getLabel().equals(EMPTY))
                            ) {
                                XYSeriesCollection dataset = (XYSeriesCollection) plot.getDataset(i);
                                XYSeries series = seriesMap.getK(global);
                                if (series != null) {
                                    dataset.removeSeries(series);
                                }
                                //An emptied dataset is dropped; the first slot keeps an empty
                                //dataset, axis and renderer.
                                if (dataset.getSeriesCount() == 0) {
                                    datasetsByUnit.remove(displayUnit);
                                    // An emptied dataset is removed from the datasetsByUnit
                                    // lookup, so the next global in that unit builds a new
                                    // dataset.
                                    plot.setDataset(i, i == 0 ? new XYSeriesCollection() : null);
                                    plot.setRangeAxis(i, i == 0 ? new NumberAxis(null) : null);
                                    plot.setRenderer(i, i == 0 ? new StandardXYItemRenderer() : null);
                                }
                            }
                        }
                        seriesMap.removeK(global);
                        // Once the last series is gone the timer stops and the time origin resets.
                        if (seriesMap.isEmpty()) {
                            stopChartTimer();
                        }

                        // Adjust the indices, colors and strokes of the remaining series.
                        if (seriesInfos.containsKeyK(global)) {
                            SeriesInfo deletedInfo = seriesInfos.getK(global);
                            // Get rid of the series we are deleting
                            seriesNames.remove(seriesInfos.removeK(global).seriesName);

                            // The renderer colours series by index, so every later series in the
                            // same dataset moves down one and gets its paint and stroke set again.
                            // In a dataset with series at 0, 1 and 2, removing 1 turns the old 2
                            // into 1, which is then painted with its own global's colour.
                            for (SGlobal glob : seriesInfos.keySet()) {
                                SeriesInfo currentInfo = seriesInfos.getK(glob);
                                if (currentInfo.dataset.equals(deletedInfo.dataset)) {
                                    if (currentInfo.seriesIndex > deletedInfo.seriesIndex) {
                                        currentInfo.seriesIndex--;
                                    }
                                    plot.getRendererForDataset(currentInfo.dataset).setSeriesPaint(
                                        currentInfo.seriesIndex,
                                        getWebSafeColorGenerator().getWebSafeColorByIndex(glob.getId()));
                                    plot.getRendererForDataset(currentInfo.dataset).setSeriesStroke(
                                        currentInfo.seriesIndex,
                                        getWebSafeColorGenerator().getWebSafeStrokeByIndex(glob.getId()));
                                }
                            }
                        }
                    }
                }
            };
            // Makes the table model call add, remove and update as signals are watched, unwatched
            // and updated.
            getSignalTableModel().addWatchedSGlobalListener(listener);
        }
        return chart;
    }

    /**
     * This method initializes chartPanel
     * 
     * @return org.jfree.chart.ChartPanel
     */
    private ChartPanel getChartPanel() {
        if (chartPanel == null) {
            chartPanel = new ChartPanel(getChart()) {
                @SuppressWarnings("deprecation")
                protected JPopupMenu createPopupMenu(boolean properties, boolean copy, boolean save, boolean print, boolean zoom) {
                    // Property and print entries are left out, copy and save are kept, and zoom
                    // follows the caller. An extra item opens the set-range dialog for this chart.
                    JPopupMenu m = super.createPopupMenu(false, true, true, false, zoom);
                    m.add(new JMenuItem(new AbstractAction(messages.msg("SSignalPanel.set_range")) {
                        public void actionPerformed(ActionEvent e) {
                            SetRangeDialog.showSetRangeDialog(SSignalPanel.this, getChart());
                        }
                    }));
                    return m;
                }
            };
            chartPanel.setMinimumSize(new java.awt.Dimension(0, 0));
        }
        return chartPanel;
    }

    /* (non-Javadoc)
     * @see Element.Provider#getElement()
     */
    public SSPElement getElement() {
        // Each call produces a new snapshot of the current state.
        return new SSPElement(this);
    }

    /**
     * This method initializes dataSplitPane	
     * 	
     * @return javax.swing.JSplitPane	
     */
    private JSplitPane getDataSplitPane() {
        if (dataSplitPane == null) {
            dataSplitPane = new JSplitPane();
            dataSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            // Chart on top and table plus description below. The divider starts at 90 pixels,
            // which is past the 10-pixel threshold in isCharting.
            dataSplitPane.setDividerLocation(90);
            dataSplitPane.setTopComponent(getChartPanel());
            dataSplitPane.setBottomComponent(getBottomPanel());
        }
        return dataSplitPane;
    }

    private JEditorPane descriptionPane;
    private JScrollPane descriptionPanel;
    /**
     * This method initializes descriptionPane	
     * 	
     * @return javax.swing.JEditorPane	
     */
    private JEditorPane getDescriptionPane() {
        if (descriptionPane == null) {
            descriptionPane = new JEditorPane();
            descriptionPane.setEditable(false);
            // Descriptions are shown as HTML.
            descriptionPane.setContentType("text/html");
        }
        return descriptionPane;
    }

    private JScrollPane getDescriptionPanel() {
        if (descriptionPanel == null) {
            // No horizontal scroll bar, so long text wraps to the pane width.
            descriptionPanel = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            descriptionPanel.setMinimumSize(new java.awt.Dimension(0, 0));
            descriptionPanel.setViewportView(getDescriptionPane());
            
        }
        return descriptionPanel;
    }

    private JSplitPane bottomPanel;
    private JSplitPane getBottomPanel() {
        if (bottomPanel == null) {
            bottomPanel = new JSplitPane();
            bottomPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
            bottomPanel.setDividerLocation(200);
            // Weight 1 gives any extra height to the table, leaving the description pane its
            // current size.
            bottomPanel.setResizeWeight(1D);
            bottomPanel.setTopComponent(getJScrollPane());
            bottomPanel.setBottomComponent(getDescriptionPanel());
        }
        return bottomPanel;
    }

    private JLabel namedListLabel = null;
    
    /**
     * The user's own watched ids, kept while a named list supplies the watched set and restored
     * once none matches.
     */
    List<itec.blue.SignalId> savedWatchedSignals;
    private JLabel getNamedListLabel() {
        if (namedListLabel == null) {
            namedListLabel = new JLabel();
            namedListLabel.setText(EMPTY);
            namedListLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 15));
            namedListLabel.addMouseListener(getNameLabelMouseAdapter());
        }
        return namedListLabel;
    }

    /**
     * True while the watched set comes from an engine named list. It stops a list's signals from
     * being saved as the user's own.
     */
    private boolean namedListActive = false;
    
    /**
     * Works like setEngine's named-list step and then stores the name in the label. The label is
     * the only place the name is kept. A rename that matches a list in the engine applies that
     * list, and any other name brings back the saved selection.
     */
    private void setNamedListLabel(String name) {        
        if(!namedListActive){
            savedWatchedSignals = this.getSignalTableModel().getWatchedSignalIds();
        }
        
        if (engine != null && engine.getNamedLists() != null && engine.getNamedLists().containsKeyK(name)) {
            namedListActive = true;
            List<itec.blue.SignalId> signals = new ArrayList<itec.blue.SignalId>();
            for (SGlobal sg : (List<SGlobal>) (List) engine.getNamedLists().getK(name)) {
                if (sg instanceof SSignal) {
                    signals.add(new itec.blue.SignalId(sg.getId()));
                }
            }
            this.getSignalTableModel().setWatchedSignalIds(signals);
        }else{
            namedListActive = false;
            this.getSignalTableModel().setWatchedSignalIds(savedWatchedSignals);
        }
        getNamedListLabel().setText(name);
    }
    
    public String getPanelNamedList() {
        // The label text serves as the panel's named list name for saving and for the engine
        // lookups.
        return getNamedListLabel().getText();
    }

    private MouseAdapter getNameLabelMouseAdapter() {
        return new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // Renaming needs the software access level for the engine family and a
                // popup-trigger release.
                if (Blue.getInstance().getPermissions().hasLevel(
                        AccessLevels.SOFTWARE.getLevel(), Access.Family.ENGINE)
                        && e.isPopupTrigger()) {
                    JPopupMenu menu = new JPopupMenu();
                    Component comp = e.getComponent();
                    Point p = comp.getLocationOnScreen();
                    int x = e.getX() + p.x;
                    int y = e.getY() + p.y;
                    Dimension d = comp.getToolkit().getScreenSize();
                    JMenuItem mi = new JMenuItem(messages
                            .msg("SessionInstructionsPanel.rename"));
                    mi.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            String title = ITECOptionPane
                                    .showInputDialog(
                                            SSignalPanel.this,
                                            messages
                                                    .msg("SessionInstructionsPanel.new_name"),
                                            messages
                                                    .msg("SessionInstructionsPanel.rename"),
                                            JOptionPane.INFORMATION_MESSAGE);
                            if (title != null) {
                                setNamedListLabel(title);
                            }
                        }
                    });
                    menu.add(mi);
                    // The first show gives the menu a real size. The second moves it so the menu
                    // stays on screen. On a 1920-pixel-wide screen with a 120-pixel menu, a click
                    // at screen x 1880 is pulled back to 1800 and then made relative to the
                    // component.
                    menu.show(comp, p.x, p.y);
                    x = Math.min(d.width - menu.getWidth(), x) - p.x;
                    y = Math.min(d.height - menu.getHeight(), y) - p.y;
                    menu.show(comp, x, y);
                }
            }
        };
    }

    private JPanel getControlPanel() {
        if (controlPanel == null) {  
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            controlPanel = new JPanel();
            controlPanel.setMinimumSize(new java.awt.Dimension(0, 0));
            controlPanel.setPreferredSize(new java.awt.Dimension(278, 78));
            controlPanel.setLayout(new GridBagLayout());
            controlPanel.add(getNamedListLabel(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            controlPanel.add(getOnlyWatchedCheckBox(), gridBagConstraints);
            // The rename popup opens from both the label and the panel around it.
            controlPanel.addMouseListener(getNameLabelMouseAdapter());
        }
        return controlPanel;
    }

    private JCheckBox getOnlyWatchedCheckBox() {
        if (onlyWatchedCheckBox == null) {
            onlyWatchedCheckBox = new JCheckBox();
            // Selection state is kept in the table model, not in the button model, so the checkbox
            // and the model cannot disagree.
            onlyWatchedCheckBox.setModel(new JToggleButton.ToggleButtonModel() {
                private static final long serialVersionUID = 1L;

                /* (non-Javadoc)
                 * @see javax.swing.JToggleButton.ToggleButtonModel#isSelected()
                 */
                @Override
                public boolean isSelected() {
                    return getSignalTableModel().getOnlyShowWatched();
                }

                /* (non-Javadoc)
                * @see javax.swing.JToggleButton.ToggleButtonModel#setSelected(boolean)
                */
                @Override
                public void setSelected(boolean selected) {
                    getSignalTableModel().setOnlyShowWatched(selected);
                }
            });
            onlyWatchedCheckBox.setText(messages.msg("SSignalPanel.only_show_watched"));
        }
        return onlyWatchedCheckBox;
    }

    private Timer chartTimer;
    private long lastChartUpdate = 0l;

    private void startChartTimer() {
        if (chartTimer == null) {
            // Ticks every 250 ms, but points are added only once at least 1000 ms have passed
            // since the last update. Ticks at 250, 500 and 750 ms add nothing, and the tick at
            // about 1000 ms adds one point per charted global.
            chartTimer = new Timer(250, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    List<SGlobal> updates = new ArrayList<SGlobal>();
                    synchronized (seriesMap) {
                        Set<SGlobal> mapKeys = new HashSet<SGlobal>(seriesMap.keySet());
                        if (mapKeys != null) {
                            long diff = System.currentTimeMillis() - lastChartUpdate;
                            for (SGlobal g : mapKeys) {
                                if (diff >= 1000) {
                                    updates.add(g);
                                    updateSeries(g);
                                }
                            }
                            if (diff >= 1000 && mapKeys.size()>0) {
                                //grab the first one and only fire its changed, since fireSeriesChanged will cause ALL PlotChangeListeners to fire
                                seriesMap.values().iterator().next().fireSeriesChanged();
                                lastChartUpdate = System.currentTimeMillis();
                            }
                        }
                    }
                    //Something among all of the mapKeys have been updated, pass these off to the recorder.
                    getRecorder().updateRecording(updates);
                }
            });
            chartTimer.setRepeats(true);
            chartTimer.start();
        }
    }

    private void stopChartTimer() {
        if (chartTimer != null) {
            chartTimer.stop();
            chartTimer = null;
        }
        // stopChartTimer runs when the last series is removed, so the next series starts again
        // from 0 seconds.
        chartStartTime = 0l;
    }
    
    public SSignalRecorder getRecorder(){
    	return SSignalRecorder.getInstance();
    }

    /* (non-Javadoc)
     * @see AccessConsumer#setAccess(Access)
     */
    @Override
    public void setAccess(Access permissions) {
        // Permissions go to the table model, which holds the access rules for the table.
        getSignalTableModel().setPermissions(permissions);
    }

    @Override
    public void setSession(SFSession session) {
        // Only a null session is handled. It empties the model, registers the chart listener with
        // the model again, detaches from the engine, reloads signals and unregisters this
        // consumer. A non-null session changes nothing.
        if (session == null) {
            getSignalTableModel().reset();
            getSignalTableModel().addWatchedSGlobalListener(listener);
            if (engine != null) {
                engine.removeListener(engineListener);
            }
            updateSignals();
            BlueConsumerManager.instance().unregisterAsConsumer(this);
        }
    }
}
