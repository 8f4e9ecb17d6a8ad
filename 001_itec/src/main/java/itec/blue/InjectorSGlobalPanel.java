/*
 * Extends SGlobalPanel into a view of an engine's parameters and signals, with a table and a
 * chart, a SYLK save and a one-page print of the chart and table. SSPElement is a session
 * snapshot: its constructor captures the watched ids, the divider positions as fractions, the
 * watched-only checkbox, the table layout, the chart ranges and which buttons were removed.
 * allocate builds a panel from that snapshot, and layout then restores the dividers, table and
 * ranges. setEngine moves the engine listener and reloads the table while keeping watched ids.
 * Save and print each run on their own thread after waitOnData and keep their button disabled
 * while they work.
 */
package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.blue.session.Panel;
import itec.blue.session.TableElement;
import itec.swing.print.PrettyBook;
import itec.swing.print.TablePrintable;
import itec.util.Messages;
import itec.util.WrapK;
import itec.v.GlobalRenderer;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class InjectorSGlobalPanel extends SGlobalPanel {

	private static final Logger logger = Logger.getLogger(SGlobalPanel.class);
	private static final Messages messages = Messages.getMessages(Resources.class);

	/**
	 * The no-argument constructor and the getter and setter pairs let the snapshot be filled in
	 * one field at a time as well as captured from a live panel.
	 */
	public static final class SSPElement extends Panel<SGlobalPanel>
	{
		private double split1, split2, split3;
		private boolean onlyShowWatched;
		private TableElement tableElement;
		private Map<String,SetRangeDialog.RangeConf> ranges;
		
		private boolean hideSave;
		private boolean hideShowOnly;
		private boolean hidePrint;
		private boolean hideRefresh;

		public SSPElement() {
		}
		
		public SSPElement(SGlobalPanel p) {
			super(p);

			// watchedSignals is already non-null here, because field initializers run after
			// super(p) and before the rest of this constructor.
			for (SGlobal ss: p.getGlobalTableModel().getWatchedGlobals())
				watchedSignals.add(ss.getId());
			
			this.split1 = calcSplitLocation(p.getTopSplitPane());
			this.split2 = calcSplitLocation(p.getMainSplitPane());
			this.split3 = calcSplitLocation(p.getBottomPanel());
			
			this.onlyShowWatched = p.getOnlyWatchedCheckBox().isSelected();
			this.tableElement = new TableElement(p.getGlobalTable());
			this.ranges = SetRangeDialog.getState(p.getChart());
			
			// A button with no parent was taken out by hide, so it is recorded as hidden and
			// allocate will remove it again.
			this.hideSave = p.getSaveButton().getParent() == null;
			this.hideShowOnly = p.getOnlyWatchedCheckBox().getParent() == null;
			this.hidePrint = p.getPrintButton().getParent() == null;
			this.hideRefresh = p.getRefreshButton().getParent() == null;
		}
		
		/**
		 * Divider position as a fraction of the pane height, clamped to the range 0 to 1. For
		 * example, a divider at 300 in a 600 px pane gives 0.5. A zero height with a nonzero
		 * divider gives Infinity, which clamps to 1.
		 */
		private double calcSplitLocation(JSplitPane jp) {
			return Math.min(1, Math.max(0, (double)jp.getDividerLocation()/jp.getHeight()));
		}
		
		public boolean getHideSave() {
			return hideSave;
		}

		public void setHideSave(boolean hideSave) {
			this.hideSave = hideSave;
		}

		public boolean getHideShowOnly() {
			return hideShowOnly;
		}

		public void setHideShowOnly(boolean hideShowOnly) {
			this.hideShowOnly = hideShowOnly;
		}

		public boolean getHidePrint() {
			return hidePrint;
		}

		public void setHidePrint(boolean hidePrint) {
			this.hidePrint = hidePrint;
		}

		public boolean getHideRefresh() {
			return hideRefresh;
		}

		public void setHideRefresh(boolean hideRefresh) {
			this.hideRefresh = hideRefresh;
		}

		private List<Integer> watchedSignals = new ArrayList<>();

		private void hide(Component c)
		{
			// The component must still have a parent; once it is removed, getParent() returns
			// null.
			c.getParent().remove(c);
		}
		
		@Override
		public SGlobalPanel allocate() {
			SGlobalPanel p = super.allocate();
			if (this.hidePrint)
				hide(p.getPrintButton());
			// The refresh button is removed on every allocation, whatever hideRefresh holds.
			hide(p.getRefreshButton());
			if (this.hideSave)
				hide(p.getSaveButton());
			if (this.hideShowOnly)
				hide(p.getOnlyWatchedCheckBox());
			
			for (int ss: watchedSignals)
				p.getGlobalTableModel().setWatched(ss, true);
			// Applied after the watched ids so the checkbox filters against the restored watches.
			p.getOnlyWatchedCheckBox().setSelected(onlyShowWatched);
			p.repaint();
			return p;
		}
		
		@Override
		public void layout(SGlobalPanel p) {
			// If any split is above 1, all three are treated as pixels. scale is the window height
			// over 730. For example, a 1095 px window gives a scale of 1.5, and split3 = 100 with
			// split2 = 300 puts the bottom divider at 100·1.5 + 400·0.5 = 350. The main and top
			// dividers use their raw pixel values. This branch needs the panel to be inside a
			// window, since getWindowAncestor returns null otherwise.
			if (split1 > 1 || split2 > 1 || split3 > 1)
			{
				// Split values above 1 are pixel locations rather than proportions.
				double scale = SwingUtilities.getWindowAncestor(p).getHeight()/(double)(495+150+85);
				p.getBottomPanel().setDividerLocation((int)(this.split3*scale+(this.split3+this.split2)*(scale-1)));
				p.getMainSplitPane().setDividerLocation((int)(this.split2));
				p.getTopSplitPane().setDividerLocation((int)this.split1);
			} else {
				// A fractional divider location is resolved against the pane's current size, so
				// each pane is validated before the next one is set.
				p.getTopSplitPane().setDividerLocation(this.split1);
				p.getTopSplitPane().validate();
				
				p.getMainSplitPane().setDividerLocation(this.split2);
				p.getMainSplitPane().validate();
				
				p.getBottomPanel().setDividerLocation(this.split3);
				p.getBottomPanel().validate();
			}
			
			// Both can be null when the snapshot was built with the no-argument constructor and
			// never set.
			if (tableElement != null)
				tableElement.layout(p.getGlobalTable());

			if (ranges != null)
				SetRangeDialog.setState(p.getChart(), WrapK.wrap(ranges));
		}
		
		public List<Integer> getWatchedSignals() {
			return watchedSignals;
		}
		public void setWatchedSignals(List<Integer> watchedSignals) {
			// The setter stores a copy, while the getter hands out the live list.
			this.watchedSignals = new ArrayList<>(watchedSignals);
		}
		public double getSplit1() {
			return split1;
		}
		public void setSplit1(double split1) {
			this.split1 = split1;
		}
		public double getSplit2() {
			return split2;
		}
		public void setSplit2(double split2) {
			this.split2 = split2;
		}
		public double getSplit3() {
			return split3;
		}
		public void setSplit3(double split3) {
			this.split3 = split3;
		}
		public boolean getOnlyShowWatched() {
			return onlyShowWatched;
		}
		public void setOnlyShowWatched(boolean onlyShowWatched) {
			this.onlyShowWatched = onlyShowWatched;
		}
		public TableElement getTableElement() {
			return tableElement;
		}
		public void setTableElement(TableElement individualSettings) {
			this.tableElement = individualSettings;
		}

		public Map<String, SetRangeDialog.RangeConf> getRanges() {
			return ranges;
		}

		public void setRanges(Map<String, SetRangeDialog.RangeConf> ranges) {
			this.ranges = ranges;
		}
	}

	private String sessionName;

	public InjectorSGlobalPanel() {
		super();
	}

	@Override
	public void setSessionName(String name) {
		// A session name only becomes the print title when no title is set yet; later names leave
		// an existing title alone.
		if (getPrintTitle() == null) {
			setPrintTitle(name);
		}
		this.sessionName = name;
	}

	@Override
	public String getSessionName() {
		return sessionName;
	}

	/**
	 * Passing the current engine again does nothing. Watched ids are collected before the model is
	 * cleared and re-marked by id after it reloads. Without an engine listener, the table is
	 * emptied even when an engine is given.
	 */
	public void setEngine(SEngine e) {
		if (engine != e) {
			SEngine.Listener engineListener = getEngineListener();

			if (engine != null && engineListener != null) {
				engine.removeListener(engineListener);
			}

			SGlobalTableModel model = getGlobalTableModel();

			engine = e;
			// Printing needs an engine, so the print button follows whether one is set.
			getPrintButton().setEnabled(engine != null);

			Set<Integer> ids = new HashSet<>();

			for (SGlobal g : model.getWatchedGlobals()) {
				ids.add(g.getId());
			}

			if (engine != null && engineListener != null) {
				engine.addListener(engineListener);
				model.setGlobals(null);
				model.addGlobals(engine.getParameters());
				model.addGlobals(engine.getSignals());
			} else {
				model.setGlobals(null);
			}

			for (Integer id : ids) {
				model.setWatched(id, true);
			}
		}
	}

	public SEngine getEngine() {
		return engine;
	}

	/**
	 * Reused by each save: cleared, then refilled from the table rows.
	 */
	public Set<SGlobal> globals = new HashSet<>();

	public JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setEnabled(false);
			saveButton.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
			        new Thread() {
			            public void run() {
							saveButton.setEnabled(false);
							if (!waitOnData())
								return;
			            	File file = null;
			            	SLKStream sylk = null;
			                try {
								// y is the next SYLK row: writeVehicleInfo returns the row after
								// the vehicle block, and the global map starts there.
								int y = 1;
								String fname_fullPath = VehicleReportDataExporter.buildFileName(sessionName, getEngine());
								file = new File(fname_fullPath);
								sylk = new SLKStream(new FileOutputStream(file));
								y = VehicleReportDataExporter.writeVehicleInfo(sylk, getEngine(), y);
								// Exports a snapshot of the table's globals, sorted by id, so that
								// the file order is stable.
								globals.clear();
								// Collecting into a HashSet drops rows that hold equal SGlobal
								// values before the list is sorted.
								for (int row = 0; row < getGlobalTableModel().getRowCount(); row++)
									globals.add((SGlobal) getGlobalTableModel().getValueAt(row, SGlobalTableModel.Columns.VALUE_COL.ordinal()));
								List<SGlobal> globs = new ArrayList<>(globals);
								SGlobals.sortById(globs);
								VehicleReportDataExporter.writeGlobalMap(sylk, globs, y);
							} catch (Exception e) {
								logger.warn(e);
								file = null;
							} finally {
								// The button is re-enabled and the stream is closed even when
								// writing fails. The finished message is shown only when the write
								// succeeded.
								getSaveButton().setEnabled(true);
								if (sylk != null)
									sylk.close();
								if (file != null)
									SSignalRecorder.getInstance()
											.displayRecordingFinishedMessage(file.getAbsolutePath());
							}
			            }
			        }.start();
				}
			});
			// Text and tooltip are set after setAction, because setAction copies the unnamed
			// action's properties onto the button and would otherwise clear the text.
			saveButton.setText(messages.msg("Global.save"));
			saveButton.setToolTipText(messages.msg("InjectorSGlobalPanel.save_tip"));
		}

		return saveButton;
	}

	public JButton getPrintButton() {
		// Only create the button once.
		if (printButton == null) {
			printButton = new JButton();

			printButton.setEnabled(false);
			printButton.setText(messages.msg("InjectorSGlobalPanel.print"));
			printButton.setToolTipText(messages.msg("InjectorSGlobalPanel.print_tip"));
			printButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Disable the print button. This prevents us from
					// spawning numerous threads.
					printButton.setEnabled(false);

					// This thread will do all the hard work.
					new Thread("InjectorSGlobalPanel Panel Printing") {
						public void run() {
							try {
								if (!waitOnData())
									return;

								// Make a PrettyBook, some pages then print.
								final PrettyBook pb = new PrettyBook();

								// Get the VIN or make up "no vin" string.
								String vin = engine == null ? null : engine.getVin();
								vin = ((vin == null)
										? messages.msg("InjectorSGlobalPanel.no_vin")
										: vin);

								// One page: the chart with the signal table below it.
								pb.addPages("Cylinder Cutout Test Results: "
										+ vin, new Printable() {
									public int print(Graphics graphics,
													 PageFormat pageFormat, int pageIndex) throws PrinterException {
										// Out of range
										if (pageIndex > 0) {
											return Printable.NO_SUCH_PAGE;
										}

										// A copy of the graphics draws the chart, so its
										// translation is discarded by dispose.
										Graphics2D g2d = (Graphics2D) graphics
												.create();
										g2d.translate(pageFormat.getImageableX(),
												pageFormat.getImageableY());

										int chartHeight = 225;
										// The chart fills a 500 by 225 box at (50, 25) of the
										// imageable area.
										getChart().draw(g2d, new Rectangle(50,
												25, 500, chartHeight));
										g2d.dispose();

										// The original graphics is moved to the imageable origin,
										// plus 32 px to the right and chartHeight down, so the
										// table prints under the chart.
										graphics.translate(
												(int) pageFormat
														.getImageableX() + 32,
												(int) pageFormat
														.getImageableY()
														+ chartHeight);
										// The table is printed sorted ascending by name.
										getGlobalSortedTableModel().setDescending(
												false);
										getGlobalSortedTableModel().setSortedColumn(
												SGlobalTableModel.Columns.NAME_COL
														.ordinal());

										// Prints four columns, abbreviation, name, value and unit,
										// with widths of 120, 250, 80 and 30; values go through
										// GlobalRenderer's print renderer.
										return (new TablePrintable(
												getGlobalSortedTableModel(),

												new int[] {
														SGlobalTableModel.Columns.ABBR_COL
																.ordinal(),
														SGlobalTableModel.Columns.NAME_COL
																.ordinal(),
														SGlobalTableModel.Columns.VALUE_COL
																.ordinal(),
														SGlobalTableModel.Columns.UOM_COL
																.ordinal() },
												new TablePrintable.Renderer[] {

														new TablePrintable.TextRenderer(
																120),
														new TablePrintable.TextRenderer(
																250),
														(new GlobalRenderer()
																.getPrint(80)),
														new TablePrintable.TextRenderer(
																30)
															}
												)).print(graphics, pageFormat,
														pageIndex);

									}
								}
								);

								// Print out the book.
								SwingUtilities.invokeAndWait(new Runnable() {
									// invokeAndWait runs the print on the event thread and blocks
									// this worker until it ends; an exception it throws arrives
									// wrapped in an InvocationTargetException and is handled by
									// the catch below.
									public void run() {
										pb.print();
									}
								});

							}
							catch (Throwable t) {
								logger.warn(
										"Failed to print InjectorSGlobalPanel",
										t);
								JOptionPane
										.showMessageDialog(
												InjectorSGlobalPanel.this,
												"Failed to print.",
												messages.msg("Global.failure"),
												JOptionPane.ERROR_MESSAGE);

								return;
							}
							finally {
								// No matter what happens we turn the print
								// button back on.
								printButton.setEnabled(true);
							}
						}
					}
					.start();
				}
			});
		}

		return printButton;
	}
}
