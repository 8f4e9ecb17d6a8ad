package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.swing.SortedTable;
import itec.swing.SortedTableModel;
import itec.util.Messages;
import itec.v.GlobalEditor;
import itec.v.GlobalRenderer;
import itec.v.elec.engine.SEngine;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * A panel of an engine's globals: a chart of the watched ones over time above a table of all of
 * them, with the buttons to show only the watched ones, read the parameters again, save and print.
 * Subclasses fill the table when the engine changes and give the save and print buttons their
 * work.
 */
public class SGlobalPanel extends JPanel implements SEngineConsumer
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	protected SEngine engine;
	protected JButton saveButton;
	protected JButton printButton;

	private final SGlobalTableModel globalTableModel = new SGlobalTableModel();
	private SortedTable globalTable;
	private JFreeChart chart;
	private final XYSeriesCollection dataset = new XYSeriesCollection();
	private final Map<SGlobal, XYSeries> series = new HashMap<SGlobal, XYSeries>();
	private final long start = System.currentTimeMillis();
	private JSplitPane topSplitPane;
	private JSplitPane mainSplitPane;
	private JSplitPane bottomPanel;
	private JCheckBox onlyWatchedCheckBox;
	private JButton refreshButton;
	private String printTitle;
	private String sessionName;

	private final IGlobal.Listener chartListener = new IGlobal.Listener()
	{
		public void update(final IGlobal global)
		{
			final Object value = GlobalRenderer.getDisplayValue((SGlobal)global);
			final double time = (System.currentTimeMillis() - start) / 1000.0;
			SwingUtilities.invokeLater(() -> {
				XYSeries s = series.get(global);
				if(s != null && value instanceof Number)
				{
					s.add(time, (Number)value);
				}
			});
		}
	};

	private final SEngine.Listener engineListener = new SEngine.Listener()
	{
		public void updateFaults(Collection<? extends SFault> faults)
		{
		}

		public void stateRefreshed()
		{
			SwingUtilities.invokeLater(() -> globalTableModel.fireTableDataChanged());
		}

		public void parameterRemoved(SParameter param)
		{
		}

		public void cancelingEngineTest(boolean canceling)
		{
		}
	};

	public SGlobalPanel()
	{
		super(new BorderLayout());
		add(getMainSplitPane(), BorderLayout.CENTER);
		globalTableModel.addTableModelListener(e -> {
			if(e.getColumn() == SGlobalTableModel.Columns.WATCHED_COL.ordinal() || e.getType() != TableModelEvent.UPDATE)
			{
				chartWatched();
			}
		});
		BlueConsumerManager.registerBlueConsumer(this);
	}

	public void setEngine(SEngine e)
	{
		if(engine != null)
		{
			engine.removeListener(engineListener);
		}
		engine = e;
		globalTableModel.setGlobals(null);
		if(engine != null)
		{
			engine.addListener(engineListener);
			globalTableModel.addGlobals(engine.getParameters());
			globalTableModel.addGlobals(engine.getSignals());
		}
	}

	private void chartWatched()
	{
		List<SGlobal> watched = globalTableModel.getWatchedGlobals();
		for(SGlobal global : series.keySet().toArray(new SGlobal[0]))
		{
			if(!watched.contains(global))
			{
				global.removeChangeListener(chartListener);
				dataset.removeSeries(series.remove(global));
			}
		}
		for(SGlobal global : watched)
		{
			if(!series.containsKey(global))
			{
				XYSeries s = new XYSeries(global.getName());
				series.put(global, s);
				dataset.addSeries(s);
				global.addChangeListener(chartListener);
			}
		}
	}

	public SGlobalTableModel getGlobalTableModel()
	{
		return globalTableModel;
	}

	public SortedTableModel getGlobalSortedTableModel()
	{
		return getGlobalTable().getSortedTableModel();
	}

	public SortedTable getGlobalTable()
	{
		if(globalTable == null)
		{
			globalTable = new SortedTable(getClass().getName() + ".globals", globalTableModel);
			globalTable.setDefaultRenderer(SGlobal.class, new GlobalRenderer());
			globalTable.setDefaultEditor(SGlobal.class, new GlobalEditor());
		}
		return globalTable;
	}

	public JFreeChart getChart()
	{
		if(chart == null)
		{
			chart = ChartFactory.createXYLineChart(null, messages.msg("SSignalPanel.seconds_axis_label"), null,
					dataset, PlotOrientation.VERTICAL, true, false, false);
		}
		return chart;
	}

	public JSplitPane getTopSplitPane()
	{
		if(topSplitPane == null)
		{
			topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new ChartPanel(getChart()), null);
			topSplitPane.setResizeWeight(1);
		}
		return topSplitPane;
	}

	public JSplitPane getMainSplitPane()
	{
		if(mainSplitPane == null)
		{
			mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getTopSplitPane(), getBottomPanel());
			mainSplitPane.setResizeWeight(0.5);
		}
		return mainSplitPane;
	}

	public JSplitPane getBottomPanel()
	{
		if(bottomPanel == null)
		{
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttons.add(getOnlyWatchedCheckBox());
			buttons.add(getRefreshButton());
			buttons.add(getSaveButton());
			buttons.add(getPrintButton());
			bottomPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(getGlobalTable()), buttons);
			bottomPanel.setResizeWeight(1);
		}
		return bottomPanel;
	}

	/**
	 * While selected, the watched globals stand first in the table.
	 */
	public JCheckBox getOnlyWatchedCheckBox()
	{
		if(onlyWatchedCheckBox == null)
		{
			onlyWatchedCheckBox = new JCheckBox(messages.msg("SSignalPanel.only_show_watched"));
			onlyWatchedCheckBox.addItemListener(e -> getGlobalSortedTableModel().setFilter(onlyWatchedCheckBox.isSelected()
					? new itec.swing.TableModelFilter()
					{
						public String getName()
						{
							return "watched";
						}

						public boolean matches(javax.swing.table.TableModel model, int row)
						{
							return Boolean.TRUE.equals(globalTableModel.getValueAt(row, SGlobalTableModel.Columns.WATCHED_COL.ordinal()));
						}
					}
					: null));
		}
		return onlyWatchedCheckBox;
	}

	public JButton getSaveButton()
	{
		if(saveButton == null)
		{
			saveButton = new JButton(messages.msg("Global.save"));
			saveButton.setToolTipText(messages.msg("SGlobalPanel.save_tip"));
		}
		return saveButton;
	}

	public JButton getPrintButton()
	{
		if(printButton == null)
		{
			printButton = new JButton(messages.msg("SGlobalPanel.print"));
			printButton.setToolTipText(messages.msg("SGlobalPanel.print_tip"));
		}
		return printButton;
	}

	/**
	 * Reads the table's parameters from the engine again.
	 */
	public JButton getRefreshButton()
	{
		if(refreshButton == null)
		{
			refreshButton = new JButton(messages.msg("SGlobalPanel.refresh"));
			refreshButton.addActionListener(e -> new Thread("SGlobalPanel refresh")
			{
				@Override
				public void run()
				{
					for(int row = 0; row < globalTableModel.getRowCount(); row++)
					{
						Object global = globalTableModel.getValueAt(row, SGlobalTableModel.Columns.VALUE_COL.ordinal());
						if(global instanceof SParameter)
						{
							((SParameter)global).getFreshValue();
						}
					}
				}
			}.start());
		}
		return refreshButton;
	}

	public SEngine.Listener getEngineListener()
	{
		return engineListener;
	}

	/**
	 * Waits up to ten seconds for the watched globals (all of them when none is watched) to have
	 * values.
	 *
	 * @return false when there is no engine
	 */
	public boolean waitOnData()
	{
		if(engine == null)
		{
			return false;
		}
		List<SGlobal> globals = globalTableModel.getWatchedGlobals();
		if(globals.isEmpty())
		{
			for(int row = 0; row < globalTableModel.getRowCount(); row++)
			{
				globals.add((SGlobal)globalTableModel.getValueAt(row, SGlobalTableModel.Columns.VALUE_COL.ordinal()));
			}
		}
		long end = System.currentTimeMillis() + 10000;
		for(SGlobal global : globals)
		{
			while(global.getValue() == null && !global.isReadError() && System.currentTimeMillis() < end)
			{
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e)
				{
					return false;
				}
			}
		}
		return true;
	}

	public String getPrintTitle()
	{
		return printTitle;
	}

	public void setPrintTitle(String printTitle)
	{
		this.printTitle = printTitle;
	}

	public String getSessionName()
	{
		return sessionName;
	}

	public void setSessionName(String sessionName)
	{
		this.sessionName = sessionName;
	}
}
