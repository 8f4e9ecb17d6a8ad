/*
 * Exports a vehicle report as an .slk spreadsheet file. actionPerformed asks for a target path,
 * then a background thread writes vehicle information, fault codes, watched signals and readable
 * parameters as consecutive blocks of rows, all advancing one row counter y. The engine must have
 * been supplied through setEngine before an export runs; the constructor registers the instance as
 * a consumer. getCellDataAsString turns table-model cells into text, and the signal and parameter
 * column methods pick the four columns written for those tables. The static helpers write a global
 * map or a vehicle information block to an existing stream, wait for globals to load, and build
 * timestamped snapshot file names.
 */
package itec.blue;

import com.torriza.serviceframework.ServiceFramework;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.blue.SLKStream.Alignment;
import itec.blue.SLKStream.Color;
import itec.blue.SLKStream.Format;
import itec.blue.SLKStream.SLKFormat;
import itec.blue.SSignalPanel.SSPElement;
import itec.blue.session.Session;
import itec.swing.BlueProgressListenerMonitor;
import itec.swing.FileExtensionFilter;
import itec.swing.ITECOptionPane;
import itec.swing.print.TablePrintable;
import itec.util.Messages;
import itec.util.ProgressListener;
import itec.v.GlobalRenderer;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.ITorrizaParameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class VehicleReportDataExporter implements SEngineConsumer,
		ActionListener {
	/**
	 * Shared by the instance code and the static helpers to resolve localized text keys.
	 */
	private static Messages messages = Messages.getMessages(Resources.class);

	/**
	 * Null until setEngine runs; every export reads the VIN, info globals, signals and parameters
	 * from it.
	 */
	private SEngine engine;

	/**
	 * Created on the first getCellDataAsString call and reused for every later cell.
	 */
	private GlobalRenderer renderer;

	private Blue blue;

	/**
	 * Only the dialogs run on the calling thread; the file is opened here, but all writing happens
	 * on the Exporting thread, which closes the stream and re-enables the print menu items when it
	 * ends.
	 */
	public void actionPerformed(ActionEvent e) {
		// Starts in the stored WORKING_DIR preference, falling back to the process working
		// directory.
		final JFileChooser fc = new JFileChooser(blue.getPreferences().get(
				"WORKING_DIR", System.getProperty("user.dir")));
		{
			fc.setFileFilter(new FileExtensionFilter(Blue.getInstance()
					.getLicenseApplicationPackage().w
					+ " " + messages.msg("Global.export_vehicle_data"), ".slk"));
			int returnVal = fc.showSaveDialog(ServiceFramework.getWindow());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String f = fc.getSelectedFile().getAbsolutePath();

				// The check is case-sensitive, so 'report' becomes 'report.slk'.
				if (!f.endsWith(".slk")) {
					f = f + ".slk";
				}

				final File fileToSave = new File(f);

				if (fileToSave.exists()) {
					int response = ITECOptionPane
							.showConfirmDialog(
									ServiceFramework.getWindow(),
									messages
											.msg("VehicleReportDataExporter.overwrite_file"),
									messages
											.msg("VehicleReportDataExporter.overwrite_file_title"),
									JOptionPane.OK_CANCEL_OPTION);

					// Any response other than 0 (OK) returns before the file is opened, leaving
					// the existing file untouched.
					if (response != 0)
						return;
				}

				try {
					// Because the stream is opened before the thread exists, a failure here, such
					// as an unwritable path, is logged below and no thread starts.
					final FileOutputStream fout = new FileOutputStream(
							fileToSave);
					final SLKStream sylk = new SLKStream(fout);

					// The print menu items stay disabled while the thread writes; its finally
					// block turns them back on.
					blue.enablePrintMenuItems(false);

					Thread t = new Thread("Exporting") {
						public void run() {
							// model progress monitor
							int count = 1;
							// Both monitors use the range 1 to 1024, but the export monitor only
							// moves one step per section, so count runs 1 to 4.
							final int progressMAX = 1024;

							BlueProgressListenerMonitor exportProgressMonitor = new BlueProgressListenerMonitor(
									com.torriza.serviceframework.ServiceFramework
											.getWindow(), "Exporting",
									"Vehicle Report", 1, progressMAX);

							BlueProgressListenerMonitor parameterProgressMonitor = new BlueProgressListenerMonitor(
									com.torriza.serviceframework.ServiceFramework
											.getWindow(), "Reading Parameters",
									"Vehicle Report", 1, progressMAX);
							// Stays null unless the try block throws; the finally block uses it
							// first when picking the closing message.
							String failure = null;
							try {
								exportProgressMonitor.setProgress(
										"Gathering Information for Exporting",
										count++);

								// Formats
								final SLKFormat NAME_HDR = new SLKFormat()
										.set(Format.FIXED, 2, Alignment.LEFT)
										.bold();

								final SLKFormat CELL_VALUE = new SLKFormat()
										.set(Format.FIXED, 2, Alignment.LEFT);

								final SLKFormat BIG_BOLD_RED = new SLKFormat()
										.bold().size(16).color(Color.RED);

								// Current spreadsheet row, 1-based; it moves down after each
								// written row and once more between sections.
								int y = 1;

								// Column width records for columns 1 to 6, each set to 30, are
								// written before any cell data.
								sylk
										.format(1, y,
												new SLKFormat().width(1, 1, 30));
								sylk
										.format(2, y,
												new SLKFormat().width(2, 2, 30));
								sylk
										.format(3, y,
												new SLKFormat().width(3, 3, 30));
								sylk
										.format(3, y,
												new SLKFormat().width(4, 4, 30));
								sylk
										.format(3, y,
												new SLKFormat().width(5, 5, 30));
								sylk
										.format(3, y,
												new SLKFormat().width(6, 6, 30));

								String vin = engine.getVin();

								// vehicle information
								{
									sylk.format(1, y, BIG_BOLD_RED);
									sylk
											.print(
													1,
													y,
													messages
															.msg("VehicleReportDataExporter.vehicle_information"));

									sylk.format(2, y, CELL_VALUE);
									sylk.print(2, y, vin);

									// Leaves a blank row after the title, so with y=1 the first
									// info global lands on row 3.
									y += 2;

									for (SGlobal vipf : engine
											.getInfoGlobals()) {
										if (vipf == null)
											continue;
										String vipfName = vipf.getName();
										String vipfObjectValue = GlobalRenderer
												.getDisplayStringWithUOM(vipf);
										// A null display string leaves the value cell empty rather
										// than failing the row.
										String vipfValue = vipfObjectValue == null ? ""
												: vipfObjectValue.toString();

										sylk
												.format(1, y, new SLKFormat()
														.width(1, 1, 30));
										sylk.format(1, y, NAME_HDR);
										sylk.print(1, y, vipfName);

										sylk
												.format(2, y, new SLKFormat()
														.width(2, 2, 30));
										sylk.format(2, y, CELL_VALUE);
										sylk.print(2, y, vipfValue);

										y++;
									}

									// Blank row separating vehicle information from the fault
									// section.
									y++;
								}

								exportProgressMonitor.setProgress("Faults",
										count++);

								// faults
								{
									// Uses the open fault panel if there is one, otherwise a fresh
									// panel; either way it is only used to read which columns its
									// printable shows.
									SFaultPanel faultPanel = blue
											.findPanel(SFaultPanel.class);

									if (faultPanel == null) {
										faultPanel = new SFaultPanel();
									}

									// A new model supplies the fault rows and column names; the
									// panel's own model is not used.
									SFaultTableModel faultsModel = new SFaultTableModel();

									sylk.format(1, y, BIG_BOLD_RED);
									sylk.print(1, y, messages
											.msg("Global.diagnostic_trouble_codes"));
									y++;

									int[] faultColumns = faultPanel
											.getPrintable().getColumns();

									int x = 1;

									for (int faultColumn : faultColumns) {
										String colName = faultsModel
												.getColumnName(faultColumn)
												.toString();

										sylk.format(x, y, new SLKFormat()
												.width(x, x, 30));
										sylk.format(x, y, NAME_HDR);
										sylk.print(x++, y, colName);
									}

									y++;

									for (int row = 0; row < faultsModel
											.getRowCount(); row++) {
										x = 1;

										for (int faultColumn : faultColumns) {
											String cellValue = getCellDataAsString(
													faultsModel, row,
													faultColumn);

											// The DTC column is formatted through DtcIdRenderer
											// from the raw cell value; other columns use
											// getCellDataAsString.
											if (faultColumn == SFaultTableModel.Columns.DTC_COL
													.ordinal()) {
												Object obj = faultsModel
														.getValueAt(row,
																faultColumn);

												cellValue = DtcIdRenderer
														.dtcToString(obj);
											} else {
												cellValue = getCellDataAsString(
														faultsModel, row,
														faultColumn);
											}

											sylk.format(x, y, CELL_VALUE);
											sylk.print(x++, y, cellValue);
										}

										y++;
									}
									y++;
								}

								// Returning here still runs the finally block, so the stream is
								// closed and a message is shown, leaving a file that holds only
								// the sections written so far.
								if (exportProgressMonitor.isCanceled()) {
									return;
								}

								exportProgressMonitor.setProgress(messages
										.msg("Blue.signals"), count++);

								List<SSignal> list = new ArrayList<SSignal>();

								// Gathers the signals watched by every Signals element of the
								// Performance session, keeping only ids the engine resolves and
								// that the current permissions can read.
								for (SSignalPanel.SSPElement panel : new Session(
										"Performance")
										.findElements("Signals",
												SSPElement.class)) {
									for (SSPElement.SignalId id : panel
											.getWatchedSignalList()) {
										SSignal ss = engine.getSSignalById(id
												.getId());
										if (ss != null
												&& ss.hasReadAccess(blue
														.getPermissions())) {
											list.add(ss);
										}
									}
								}

								SGlobals.sortById(list);

								SSignalTableModel ms = new SSignalTableModel();
								ms.setSignals(engine, list);

								// signals
								if (ms != null) {
									sylk.format(1, y, BIG_BOLD_RED);
									sylk.print(1, y, messages
											.msg("Blue.signals"));
									y++;

									// The same column choice as printSignalColumns: id, name,
									// value and unit, written left to right from column 1.
									int[] parmsColumns = printSignalColumns();

									TableModel parmsModel = ms;

									int x = 1;

									for (int parmsColumn : parmsColumns) {
										String colName = parmsModel
												.getColumnName(parmsColumn)
												.toString();

										sylk.format(x, y, new SLKFormat()
												.width(x, x, 30));
										sylk.format(x, y, NAME_HDR);
										sylk.print(x++, y, colName);
									}

									y++;

									for (int row = 0; row < parmsModel
											.getRowCount(); row++) {
										x = 1;

										for (int parmsColumn : parmsColumns) {

											String cellValue = getCellDataAsString(
													parmsModel, row,
													parmsColumn);

											sylk.format(x, y, CELL_VALUE);
											sylk.print(x++, y, cellValue);
										}

										y++;
									}
								}

								if (exportProgressMonitor.isCanceled()) {
									return;
								}

								exportProgressMonitor.setProgress("Parameters",
										count++);

								// The signal block ends without a trailing blank row, so this one
								// separates it from the parameters.
								y++;

								// parameters
								List<SParameter> sParameters = new ArrayList<SParameter>();
								// Unreadable parameters are dropped before any values are loaded,
								// so they never reach the helper below.
								for (SParameter s : engine.getParameters()) {
									if (s.hasReadAccess(blue.getPermissions())) {
										sParameters.add(s);
									}
								}
								SGlobals.sortById(sParameters);

								exportProgressMonitor.setRange(0, progressMAX);

								// The helper reports through the parameter monitor, whose error or
								// cancel state later chooses the closing message.
								sParameters = Blue.populateAndSortParameters(
										parameterProgressMonitor,
										sParameters, Blue.getInstance()
												.getPermissions(), engine);

								SParameterTableModel mp = new SParameterTableModel();
								// Whatever order the helper returns, the final order is ascending
								// id, e.g. ids 7, 3, 12 become 3, 7, 12.
								Collections.sort(sParameters,
										new Comparator<SParameter>() {
											public int compare(SParameter o1,
													SParameter o2) {
												return o1.getId() - o2.getId();
											}
										});
								mp.setParameters(engine, sParameters);

								if (mp != null) {
									sylk.format(1, y, BIG_BOLD_RED);
									sylk
											.print(
													1,
													y,
													messages
															.msg("VehicleReportDataExporter.parameters"));
									y++;

									int[] parmsColumns = printParameterColumns();

									TableModel parmsModel = mp;

									int x = 1;

									for (int parmsColumn : parmsColumns) {
										String colName = parmsModel
												.getColumnName(parmsColumn)
												.toString();

										sylk.format(x, y, new SLKFormat()
												.width(x, x, 30));
										sylk.format(x, y, NAME_HDR);
										sylk.print(x++, y, colName);
									}

									y++;

									for (int row = 0; row < parmsModel
											.getRowCount(); row++) {
										x = 1;

										for (int parmsColumn : parmsColumns) {

											String cellValue = getCellDataAsString(
													parmsModel, row,
													parmsColumn);

											sylk.format(x, y, CELL_VALUE);
											sylk.print(x++, y, cellValue);
										}

										y++;
									}
								}
							} catch (Exception e) {
								// Recording the failure before throwing lets the finally block
								// show this text after the file is closed; the Error then leaves
								// run once finally completes.
								failure = "Failed to store data.";
								throw new Error("Failed to store data.", e);
							} finally {
								// Close file
								final String m;

								// Apart from a failure, only the parameter monitor's state picks
								// the message. A cancel during the earlier sections therefore
								// still reports "export done" unless the parameter monitor was
								// also cancelled.
								if (failure != null) {
									m = failure;
								} else if (parameterProgressMonitor != null) {
									if (parameterProgressMonitor.isErrored()) {
										m = parameterProgressMonitor
												.getError();
									} else if (parameterProgressMonitor
											.isCanceled()) {
										m = messages
												.msg("Blue.user_canceled");
									} else {
										m = messages.msg("Blue.export_done");
									}
								} else {
									m = messages.msg("Blue.export_done");
								}

								// Closing the stream ends the file; both monitors are then driven
								// past their maximum of 1024.
								try {
									sylk.close();

									blue.enablePrintMenuItems(true);

									exportProgressMonitor.setProgress(null,
											Integer.MAX_VALUE);
									parameterProgressMonitor.setProgress(null,
											Integer.MAX_VALUE);
								} catch (Exception e) {
									throw new Error("Failed to store data.", e);
								}
								// Menu re-enabling and the result dialog are posted to the event
								// thread, since this code runs on the Exporting thread.
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										blue.enablePrintMenuItems(true);
										JOptionPane.showMessageDialog(blue, m);
									}
								});
							}
						}
					};
					t.start();
				} catch (IOException e1) {
					// Only a failure opening the stream reaches here; errors inside the thread
					// surface as an Error from run.
					blue.logThrowable(e1);
				}
			}
		}
	}

	/**
	 * IGlobal cells go through the shared renderer and anything else through toString; a null cell
	 * or any exception while rendering yields an empty string instead of stopping the export.
	 */
	public String getCellDataAsString(TableModel model, int row, int column) {
		if (renderer == null)
			renderer = new GlobalRenderer();

		Object obj = model.getValueAt(row, column);
		String ret = "";

		try {
			ret = (obj instanceof IGlobal) ? renderer.toString(obj) : obj
					.toString();
		} catch (Exception e) {
			ret = "";
		}

		return ret;
	}

	/**
	 * Registration happens before blue is assigned; the engine arrives later through setEngine.
	 */
	public VehicleReportDataExporter(Blue blue) {
		BlueConsumerManager.registerBlueConsumer(this);
		this.blue = blue;
	}

	/**
	 * Ordinals of the parameter id, name, value and unit columns, in the order they are written
	 * left to right.
	 */
	public int[] printParameterColumns() {
		return new int[] { SParameterTableModel.Columns.ID_COL.ordinal(),
				SParameterTableModel.Columns.NAME_COL.ordinal(),
				SParameterTableModel.Columns.VALUE_COL.ordinal(),
				SParameterTableModel.Columns.UOM_COL.ordinal() };
	}

	/**
	 * One renderer for each column of printParameterColumns, in the same order.
	 */
	public TablePrintable.Renderer[] printParameterColumnsRenderer() {
		return new TablePrintable.Renderer[] { new TablePrintable.TextRenderer(
				30), new TablePrintable.TextRenderer(115),
				new GlobalRenderer().getPrint(70),
				new TablePrintable.TextRenderer(30) };
	}

	/**
	 * Ordinals of the signal id, name, value and unit columns, in the order they are written left
	 * to right.
	 */
	public int[] printSignalColumns() {
		return new int[] { SSignalTableModel.Columns.ID_COL.ordinal(),
				SSignalTableModel.Columns.NAME_COL.ordinal(),
				SSignalTableModel.Columns.VALUE_COL.ordinal(),
				SSignalTableModel.Columns.UOM_COL.ordinal() };
	}

	/**
	 * One renderer for each column of printSignalColumns, in the same order.
	 */
	public TablePrintable.Renderer[] printSignalColumnsRenderer() {
		return new TablePrintable.Renderer[] { new TablePrintable.TextRenderer(
				25), new TablePrintable.TextRenderer(95),
				new GlobalRenderer().getPrint(100),
				new TablePrintable.TextRenderer(25) };
	}

	@Override
	public void setEngine(SEngine e) {
		engine = e;
	}

	/**
	 * Writes a bold header (id, name, value and units in columns 1, 2, 4 and 5, leaving column 3
	 * empty) at row y, then one row per global. An id of -1 leaves its cell blank. Returns the row
	 * after the last global: y=10 with three globals puts the header on 10, the globals on 11 to
	 * 13, and returns 14.
	 */
	public static int writeGlobalMap(SLKStream out, List<SGlobal> globs, int y) {
		out.format(1, y, new SLKStream.SLKFormat().bold());
		out.format(2, y, new SLKStream.SLKFormat().bold());
		out.format(4, y, new SLKStream.SLKFormat().bold());
		out.format(5, y, new SLKStream.SLKFormat().bold());

		out.print(1, y, messages.msg("Global.id"));
		out.print(2, y, messages.msg("Global.name"));
		out.print(4, y, messages.msg("Global.value"));
		out.print(5, y++, messages.msg("Global.units"));
		for (SGlobal r : globs) {
			int id = r.getId();

			if (id != -1) {
				out.print(1, y, id);
			}

			out.print(2, y, r.getName());

			out.format(4, y, new SLKStream.SLKFormat().set(Format.FIXED, 2,
					Alignment.DEFAULT));
			out.print(4, y, GlobalRenderer.getDisplayValue(r));

			out.print(5, y++, SGlobals.getDisplayUnit(r));
		}

		return y++;
	}

	/**
	 * Writes a bold title at row y, then each non-null info global's name, its value in column 3
	 * (two decimals with commas) and its unit in column 4; null entries take no row. Column widths
	 * are set on the following row. With y=1 and two globals, the title goes on row 1, the globals
	 * on rows 2 and 3, the widths on row 4, and 5 is returned.
	 */
	public static int writeVehicleInfo(SLKStream slk, SEngine e, int y) {
		// vehicle information
		slk.format(1, y, new SLKStream.SLKFormat().bold());
		slk.print(1, y++, messages.msg("Blue.vehicle_information"));

		for (SGlobal g : e.getInfoGlobals()) {
			if (g != null) {
				slk.print(1, y, g.getName());

				slk
						.format(3, y, new SLKStream.SLKFormat()
								.set(Format.FIXED, 2, Alignment.DEFAULT)
								.commas());
				slk.print(3, y, GlobalRenderer.getDisplayValue(g));

				IUnit displayUOM = g.getValueInfo().getDisplayUnit();
				if (displayUOM != null) {
					// The unit name follows the application's current unit system; a global
					// without a display unit leaves column 4 blank.
					slk.print(4, y, displayUOM.getDisplayUnit(
							Blue.getInstance().getUOMSystem()).getName());
				}

				y++;
			}
		}

		slk.format(1, y, new SLKStream.SLKFormat().width(1, 1, 8));
		slk.format(2, y, new SLKStream.SLKFormat().width(2, 2, 16));
		slk.format(3, y, new SLKStream.SLKFormat().width(3, 3, 25));
		slk.format(4, y, new SLKStream.SLKFormat().width(4, 4, 10));

		slk.format(5, y, new SLKStream.SLKFormat().width(4, 4, 10));

		y++;

		return y;
	}

	/**
	 * Loads each global's value in turn, allowing up to timeout ms for each one. Torriza
	 * parameters are read synchronously with that timeout, and SParameters with a plain getValue.
	 * Any other global is busy-waited until it has a value, the wait is cancelled, or the time
	 * runs out. Returns early on cancel without closing the monitor.
	 */
	public static void waitForLoad(int timeout, ProgressListener pm,
			List<SGlobal> globals) {
		// The range is the number of globals, and the step reported before each global is its
		// 0-based index.
		pm.setRange(0, globals.size());
		pm.setProgress(messages.msg("TripReport.Loading"), 0);

		int count = 0;
		for (SGlobal g : globals) {
			pm.setProgress(messages.msg("TripReport.Loading") + g.getName(),
					count++);

			// The deadline is set per global, so the whole call can take up to about timeout times
			// the number of globals.
			long currenttime = System.currentTimeMillis();
			long timeoutTime = currenttime + timeout;

			// Cancel is checked before each global, so the current global is not loaded once
			// cancel is seen.
			if (pm.isCanceled()) {
				return;
			}

			if (ITorrizaParameter.class.isInstance(g)) {
				((ITorrizaParameter) g).getSyncValue(timeout);
			} else if (SParameter.class.isInstance(g)) {
				((SParameter) g).getValue();
			} else {
				while (g.getValue() == null && !pm.isCanceled()
						&& System.currentTimeMillis() < timeoutTime) {
				}
			}
		}

		// Pushes progress past the range once every global has been handled.
		pm.setProgress(null, Integer.MAX_VALUE);
	}

	/** Builds the snapshot file path from the session name, VIN and current time. */
	public static String buildFileName(String sessionName, SEngine e) {
		StringBuilder fileName = new StringBuilder();
		DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

		// A null or empty session name adds no prefix.
		if (sessionName != null && !sessionName.equals("")) {
			fileName.append(sessionName + "_");
		}

		if (e != null) {
			String vin = e.getVin();

			if (vin != null) {
				// Any character other than an uppercase letter or digit becomes an underscore,
				// e.g. 'ab-1' becomes '___1'.
				vin = vin.replaceAll("[^A-Z0-9]", "_");

				// Only a 17-character VIN is shortened to its last 8 characters, e.g.
				// 'ABCDEFGHJ12345678' gives '12345678'; any other length is used whole.
				if (vin.length() == 17) {
					fileName.append(vin.substring(9) + "_");
				} else {
					fileName.append(vin + "_");
				}
			}
		}

		// The timestamp pattern runs down to milliseconds, so names built from the same session
		// and VIN differ whenever the calls fall in different milliseconds.
		fileName.append(DATE_FORMAT.format(new Date()));
		fileName.append(".slk");

		// The name is resolved under the snapshots directory given by SSignalRecorder.
		return new File(SSignalRecorder.getSnapshotsPath(), fileName.toString()).getPath();
	}
}
