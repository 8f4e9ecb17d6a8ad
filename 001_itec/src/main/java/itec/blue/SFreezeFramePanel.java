/*
 * Shows the freeze frame data of one fault in a panel: header name/value pairs at the top, each
 * captured state set as a sortable table in the middle, and Save, Print and Close buttons at the
 * bottom. The header pairs come from getFaultInfo, and the state sets come from the fault's state
 * information map, keyed by frame name. Print and Save each read that same data again on a new
 * thread, and each disables its own button until the work ends. Save also needs the engine that
 * arrives through setEngine; the field stays null until that is called.
 */
package itec.blue;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.util.ServiceMaxxLogger;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.swing.SortedTable;
import itec.swing.print.MultiColumnPrintable;
import itec.swing.print.PrettyBook;
import itec.swing.print.PrettyFlowingPrintable;
import itec.swing.print.TablePrintable;
import itec.util.Messages;
import itec.v.GlobalRenderer;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.IFreezeFrameFault;
import itec.v.elec.engine.SEngine;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Panel to display the freeze frame information for a particular fault.
 * @see itec.v.elec.engine.IFreezeFrameFault
 */
@SuppressWarnings("serial")
public class SFreezeFramePanel extends JPanel implements SEngineConsumer {

	/** i18n */
	private static final Messages messages = Messages.getMessages(Resources.class);

	/** Logger for this class */
	private static final Logger logger = Logger.getLogger(SFreezeFramePanel.class);
	/** Holds the fault data shown */
	private final IFreezeFrameFault fault;

	/**
	 * Constructor.
	 * @param fault fault data shown 
	 */
	public SFreezeFramePanel(final IFreezeFrameFault fault) {
		this.fault = fault;
		ServiceMaxxLogger.usageMessage("FF Panel " + SFreezeFramePanel.class);
		initialize();
		// Registration happens after initialize, so the engine is still unset while the GUI is
		// built. Only the Save action reads it, when clicked.
		BlueConsumerManager.registerBlueConsumer(this);
	}

    /**
     * A specialized version of the SortedTable object. It hides some columns
     * and has a custom renderer for SGlobal objects.
     */
    private class GlobalTable extends SortedTable {
        public GlobalTable(final Collection<SGlobal> globals) {
            setName(getClass(), "SFreezeFrameTable.22");
            setFillsViewportHeight(true);
            setToolTipColumn(1);
            final SGlobalTableModel model = new SGlobalTableModel();
            model.addGlobals(globals);
            setModel(model);
            // These columns stay in the model but are hidden from view. The widths below apply
            // only to the visible ID, name, value and unit columns.
            final int excludeColumns[] = { SGlobalTableModel.Columns.ABBR_COL.ordinal(),
                    SGlobalTableModel.Columns.WATCHED_COL.ordinal(),
                    SGlobalTableModel.Columns.RAW_VALUE_COL.ordinal(),
                    SGlobalTableModel.Columns.RAW_UOM_COL.ordinal(),
                    SGlobalTableModel.Columns.GROUP_COL.ordinal()
            };

            excludeColumns(excludeColumns);
            setPreferredWidth(SGlobalTableModel.Columns.ID_COL.ordinal(), 10);
            setPreferredWidth(SGlobalTableModel.Columns.NAME_COL.ordinal(),300);
            setPreferredWidth(SGlobalTableModel.Columns.VALUE_COL.ordinal(),100);
            setPreferredWidth(SGlobalTableModel.Columns.UOM_COL.ordinal(),10);
            // Cells whose column class is SGlobal are drawn by GlobalRenderer instead of the
            // table's default renderer.
            setDefaultRenderer(SGlobal.class, new GlobalRenderer());
        }
    }

	/** The panel holding the header properties */
	private JPanel infoPanel = null;
	/** The save button */
	private JButton saveButton = null;
	/** The print button */
	private JButton printButton = null;
	/** The close button */
	private JButton cancelButton = null;

	/**
	 * Initializes the GUI.
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		add(getInfoPanel(), BorderLayout.NORTH);
		// One state set gives a single table with no tabs. Several give one tab per set, named by
		// its key, in the map's key order. With none, the center area is left empty.
		if (fault.getFaultFreezeFrameInformation().getStateInformation().size()==1) {
			// The only key is taken from the key set's array form and cast to String.
			final String key = (String) fault.getFaultFreezeFrameInformation().getStateInformation().keySet().toArray()[0];
			add(new JScrollPane(new GlobalTable(fault.getFaultFreezeFrameInformation().getStateInformation().get(key))), BorderLayout.CENTER);
		} else if (fault.getFaultFreezeFrameInformation().getStateInformation().size()>1) {
			final JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP );
			for (final String tab : fault.getFaultFreezeFrameInformation().getStateInformation().keySet()) {
				tabs.add(tab, new JScrollPane(new GlobalTable(fault.getFaultFreezeFrameInformation().getStateInformation().get(tab))));
			}
			// Added without a constraint, so BorderLayout places the tabs in CENTER.
			add(tabs);
		}
		final JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		buttons.add(getSaveButton());
		buttons.add(getPrintButton());
		buttons.add(getCancelButton());
		// The button row is wrapped in a plain JPanel, which has FlowLayout by default. This keeps
		// the buttons at their preferred size, centered, instead of stretched across the SOUTH
		// area.
		final JPanel p = new JPanel();
		p.add(buttons);
		add(p, BorderLayout.SOUTH);
	}

	/**
	 * This returns the information panel.
	 * @return the JPanel object to be displayed
	 */
	private JPanel getInfoPanel() {
		// Built once and cached. Each header pair becomes one grid row: a right-aligned label in
		// column 0 with no extra width, and a read-only text field in column 1 that takes all
		// extra width. The shared constraints object is changed field by field per cell, and gridy
		// moves on only after a row is added.
		if (infoPanel == null) {
			infoPanel = new JPanel();
			infoPanel.setLayout(new GridBagLayout());
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridy = 0;
			gbc.insets = new Insets(2, 2, 2, 2);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			for (final String[] s : getFaultInfo()) {
				if (s != null) {
					// Title of this line
					gbc.weightx = 0;
					gbc.gridx = 0;
					gbc.anchor = GridBagConstraints.EAST;
					final JLabel title = new JLabel(s[0] + ":",JLabel.RIGHT);
					infoPanel.add(title, gbc);
					// value of this line
					gbc.weightx = 1;
					gbc.gridx = 1;
					gbc.anchor = GridBagConstraints.WEST;
					final JTextField value = new JTextField(s[1]);
					value.setEditable(false);
					infoPanel.add(value, gbc);
					gbc.gridy ++;
				}
			}
		}
		return infoPanel;
	}

	/**
	 * Creates the cancel button.
	 * @return the close button
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setEnabled(true);
			cancelButton.setText(messages.msg("Global.close"));
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					// Only hides the window that holds this panel; the window is not disposed.
					SwingUtilities.windowForComponent(SFreezeFramePanel.this).setVisible(false);
				}
			});
		}
		return cancelButton;
	}

	/**
	 * Prints the current SGlobal information displayed.
	 * @return the print button.
	 */
	private JButton getPrintButton() {
		if (printButton == null) {
			printButton = new JButton();
			printButton.setEnabled(true);
			printButton.setText(messages.msg("SGlobalPanel.print"));
			printButton.setToolTipText(messages.msg("SGlobalPanel.print_tip"));
			printButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					// Print in a separate thread so the GUI is updated.
					new Thread("Printing Freeze Frame") {
						@Override
						public void run() {
							// Step counter for the monitor. Of its 0 to 4 range, only steps 0 and
							// 1 are ever set.
							int count = 0;
							// Show a progress monitor for Printing progress
							final ProgressMonitor printProgressMonitor = new ProgressMonitor(
									SwingUtilities.windowForComponent(SFreezeFramePanel.this),
									messages.msg("Global.printing"), "", 0, 4);
							// Zero delays make the monitor pop up at once rather than after its
							// default wait.
							printProgressMonitor.setMillisToDecideToPopup(0);
							printProgressMonitor.setMillisToPopup(0);
							try {
								// Disabled for the whole run and re-enabled in the finally block,
								// so a failed print still frees the button.
								getPrintButton().setEnabled(false);
								final PrettyBook pb = new PrettyBook();
								printProgressMonitor.setProgress(count++);
								printProgressMonitor.setNote(messages
										.msg("SFreezeFramePanel.Gather"));
								final String[][] info = getFaultInfo();
								// Builds a headerless two-column table over the header pairs:
								// names in a bold 50-wide column, values in a 200-wide column. Row
								// and column counts come from the info array.
								final TablePrintable faultIdPrintable = new TablePrintable(
										new AbstractTableModel() {
											@Override
											public int getColumnCount() {
												return info[0].length;
											}

											@Override
											public int getRowCount() {
												return info.length;
											}

											@Override
											public Object getValueAt(final int rowIndex,
													final int columnIndex) {
												return info[rowIndex][columnIndex];
											}
										}, new int[] { 0, 1 }, new TablePrintable.Renderer[] {
												new TablePrintable.TextRenderer(50, true) {
													@Override
													public void print(Graphics g,
															final Object value) {
														// Works on a copy of the Graphics, so the bold font
														// does not carry over to later cells drawn with the
														// caller's Graphics.
														g = g.create();
														g.setFont(g.getFont().deriveFont(
																Font.BOLD));
														super.print(g, value);
													}
												}, new TablePrintable.TextRenderer(200)
										});
								//hide the headers
								faultIdPrintable.setShowHeaders(false);
								// Vehicle details come from a new VehicleInformationPanel's
								// printable table.
								final TablePrintable vehicleInfoPrintable = new VehicleInformationPanel()
										.getPrintable();
								
								// The first section is a single page with the vehicle table at the
								// left and the fault table to its right. Its reported height is
								// the taller of the two tables, and reset rewinds both.
								pb.addPages(messages.msg("SFreezeFramePanel.Title"),
									new PrettyFlowingPrintable() {
										@Override
										public void reset() {
											faultIdPrintable.reset();
											vehicleInfoPrintable.reset();
										}

										@Override
										public boolean isLastPagePrintedLastPageOfObject() {
											return true;
										}

										@Override
										public int getPrintedHeightOfLastPrintedPage() {
											return Math.max(faultIdPrintable.getTableHeight(),
													vehicleInfoPrintable.getTableHeight());
										}

										@Override
										public int getMinPrintableHeight(Graphics g) {
											return getPrintedHeightOfLastPrintedPage();
										}

										@Override
										public int print(final Graphics graphics,
												final PageFormat pageFormat, final int pageIndex)
												throws PrinterException {
											// Only page 0 exists; any later index ends this
											// section.
											if (pageIndex > 0) {
												return Printable.NO_SUCH_PAGE;
											}

											// Print the vehicle information.
											vehicleInfoPrintable.print(graphics.create(), pageFormat,
													pageIndex);

											// Print the fault information beside it.
											faultIdPrintable.print(graphics.create(vehicleInfoPrintable
													.getTableWidth() + 10, 0, Integer.MAX_VALUE,
													Integer.MAX_VALUE), pageFormat, pageIndex);
											return Printable.PAGE_EXISTS;
										}
								});
								// After the summary, each state set becomes its own section,
								// titled by its frame name. Its globals are copied, sorted by ID
								// and laid out in two columns.
								for (final String frameName : fault.getFaultFreezeFrameInformation()
										.getStateInformation().keySet()) {
									final List<SGlobal> sg = new ArrayList<SGlobal>(fault.getFaultFreezeFrameInformation()
											.getStateInformation().get(frameName));
									sortResult(sg);
									final TablePrintable freezeFrame = new TablePrintable(
											new SGlobalTableModel(sg), printFreezeFrameColumns(),
											printFreezeFrameRenderer());
									pb.addPages(frameName, new MultiColumnPrintable(2, freezeFrame));
								}
								printProgressMonitor.setProgress(count++);
								printProgressMonitor.setNote(messages.msg("Global.print"));
								// Nothing is sent to the printer until every section has been
								// added to the book.
								pb.print();
							} catch (final Exception e) {
								// Any failure is only logged as a warning; the user sees no
								// message.
								logger.warn(e);
							} finally {
								getPrintButton().setEnabled(true);
								printProgressMonitor.close();
							}
						}
					}.start();
				}
			});
		}
		return printButton;
	}

	/**
	 * Sort the list of global values in ascending order of the globals' ID.
	 * @param r the list of results to sort
	 */
	private void sortResult(final List<SGlobal> r) {
		Collections.sort(r, new Comparator() {
			public int compareById(final SGlobal o1, final SGlobal o2) {
				// Orders by ID through subtraction. For IDs 7 and 3 the result is 4, so 7 sorts
				// after 3.
				return o1.getId() - o2.getId();
			}

			public int compare(final Object o, final Object o1) {
				return (compareById((SGlobal) o, (SGlobal) o1));
			}

		});
	}

	/**
	 * Determine which columns to print on the field freezeframe information sheet.
	 * @return An array of column indexes.
	 */
	private int[] printFreezeFrameColumns() {
		// Only the ID, name, value and unit columns are printed, in this order.
		return new int[] { SGlobalTableModel.Columns.ID_COL.ordinal(),
				SGlobalTableModel.Columns.NAME_COL.ordinal(),
				SGlobalTableModel.Columns.VALUE_COL.ordinal(),
				SGlobalTableModel.Columns.UOM_COL.ordinal(), };
	}

	/**
	 * Create the list of renderers to use for the global printout.
	 * @return A list of renderers to use.
	 */
	private TablePrintable.Renderer[] printFreezeFrameRenderer() {
		// Renderers match the printed columns position by position: ID, name, value (through
		// GlobalRenderer's print form) and unit.
		return new TablePrintable.Renderer[] { new TablePrintable.TextRenderer(20),
				new TablePrintable.TextRenderer(-90), new GlobalRenderer().getPrint(45),
				new TablePrintable.TextRenderer(20), };
	}

	/**
	 * Creates the save button.
	 * @return the save button
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setEnabled(true);
			saveButton.setText(messages.msg("Global.save"));
			saveButton.setToolTipText(messages.msg("SGlobalPanel.save_tip"));
			saveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					// Save in a separate thread so the UI is updated.
					new Thread("Saving Freeze Frame") {
						@Override
						public void run() {
							// Disabled for the whole save and re-enabled in the finally block,
							// even when the save fails.
							getSaveButton().setEnabled(false);
							final ProgressMonitor printProgressMonitor = new ProgressMonitor(
									SwingUtilities.windowForComponent(SFreezeFramePanel.this),
									messages.msg("Global.saving"), "", 0, 4);
							printProgressMonitor.setMillisToDecideToPopup(0);
							printProgressMonitor.setMillisToPopup(0);
							SLKStream sylk = null;
							FileOutputStream fout = null;
							File file = null;
							boolean saved = false;
							try {
								// The file name joins the localized header text and the fault code
								// with an underscore. The full path is then built with the current
								// engine.
								final String fname = messages.msg("SFreezeFramePanel.fileHeader") + "_" + fault.getFaultFreezeFrameInformation().getFaultCode();
								file = new File(VehicleReportDataExporter.buildFileName(fname,engine));
								fout = new FileOutputStream(file);
								// The SYLK output is written cell by cell with column and row
								// indices; rows start at 1.
								sylk = new SLKStream(fout);
								final String[][] info = getFaultInfo();
								int y = 1;
								// Write the vehicle information.
								y = VehicleReportDataExporter.writeVehicleInfo(sylk,engine,y);

								sylk.format(1, y, new SLKStream.SLKFormat().bold());
								sylk.print(1, y++, messages.msg("SFreezeFramePanel.slkHeader"));
								if (info == null) {
									sylk.print(1, y++, messages.msg("SFreezeFramePanel.FailedToGather"));
								} else {
									// One row per header pair: the name in column 1, made bold,
									// and the value in column 2.
									for (final String[] s : info) {
										sylk.print(1, y, s[0]);
										sylk.format(1, y, new SLKStream.SLKFormat().bold());
										sylk.print(2, y++, s[1]);
									}
								}
								// Each state set starts with a blank row, and a named set adds one
								// more blank row and then its bold name. For example, with y at
								// 10, the name goes on row 12 and the globals start on row 13.
								for (final String frameName : fault.getFaultFreezeFrameInformation().getStateInformation().keySet()) {
									y ++;
									if (null != frameName){
										y++;
										sylk.print(1, y, frameName);
										sylk.format(1, y++, new SLKStream.SLKFormat().bold());
									}
									final List<SGlobal> result = new ArrayList<SGlobal>(fault.getFaultFreezeFrameInformation()
											.getStateInformation().get(frameName));
									// The copy is ordered by sortResult and then by
									// SGlobals.sortById before it is written.
									sortResult(result);
									SGlobals.sortById(result);
									// writeGlobalMap returns the next free row, so the next state
									// set continues below this one.
									y = VehicleReportDataExporter.writeGlobalMap(sylk,result,y);
								}
								// Set only once every write has finished; the finally block checks
								// it before showing the finished message.
								saved = true;
							} catch (final Exception e) {
								logger.warn(e);
							} finally {
								getSaveButton().setEnabled(true);
								printProgressMonitor.close();
								// sylk is non-null only once the stream has opened, and by then
								// file is set. The finished message is shown only when all
								// writes completed.
								if (sylk != null) {
									sylk.close();
									if (saved) {
										SSignalRecorder.getInstance().displayRecordingFinishedMessage(file.getAbsolutePath());
									}
								}
							}
						}
					}.start();
				}
			});
		}
		return saveButton;
	}

	/**
	 * Returns a string array holding the fault information header name in the first entry and the
	 * value in the second entry.
	 * @return The fault information
	 */
	private String[][] getFaultInfo() {
		// Built fresh on each call, with one row per header global: its name and String.valueOf of
		// its value, so a null value shows as "null". For three header globals the result is a 3
		// by 2 array.
		final String[][] ret = new String[fault.getFaultFreezeFrameInformation().getHeaderInformation().size()][2];
		int i = 0;
		for (final SGlobal sg : fault.getFaultFreezeFrameInformation().getHeaderInformation()) {
			ret[i][0] = sg.getName();
			ret[i][1] = String.valueOf(sg.getValue());
			i ++;
		}
		return ret;
	}

	/**
	 * The engine used for the vehicle information and file name when saving.
	 */
	private SEngine engine;

	/**
	 * Stores the engine for later saves: Save reads the field when clicked, to build the file name
	 * and write the vehicle information.
	 */
	@Override
	public void setEngine(SEngine e) {
		engine = e;
	}
}
