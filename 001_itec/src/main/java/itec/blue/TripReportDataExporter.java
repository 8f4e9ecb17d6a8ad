/*
 * Exports a trip report, plus vehicle events when the engine offers them, to a SYLK (.slk)
 * spreadsheet file the user picks. actionPerformed asks for the file name and confirms any
 * overwrite, then starts a background thread. That thread loads the report panels, writes cells
 * through an SLKStream, closes the stream and reports success or failure back on the Swing event
 * thread. The writing helpers share an int[] cursor of {column, row}, and each one reads it and
 * leaves it at the next free row, so the order of the calls fixes the sheet layout. The helpers
 * read the engine from the field set by setEngine, and vetsTextReport writes the same events as
 * tab-separated text.
 */
package itec.blue;

import com.torriza.serviceframework.ServiceFramework;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.blue.tripreport.TripReport;
import itec.swing.FileExtensionFilter;
import itec.swing.ITECOptionPane;
import itec.swing.ProgressListenerMonitor;
import itec.util.Messages;
import itec.util.ProgressListener;
import itec.v.GlobalRenderer;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.TotalTripReportFeature;
import itec.v.elec.engine.feature.TripReportFeature;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.feature.VETSFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

public class TripReportDataExporter implements SEngineConsumer, ActionListener
	{
	/**
	 * Localized strings are looked up against the Resources class and shared by every instance.
	 */
	private static Messages messages = Messages.getMessages(Resources.class);

	@Override
	public void setEngine(SEngine e)
		{
		// The report helpers dereference this field without a null check, so it must be set before
		// an export writes; a failure inside the export thread is caught there and shown as a
		// failed export.
		engine = e;
		}

	@Override
	public void actionPerformed(ActionEvent e)
		{
		// Without an engine the action does nothing at all, not even show the file chooser.
		if (blue.getEngine() != null)
			{

			SEngine engine = blue.getEngine();
			// The chooser opens in the WORKING_DIR preference, falling back to the JVM's current
			// directory.
			final JFileChooser fc = new JFileChooser(blue.getPreferences().get("WORKING_DIR", System.getProperty("user.dir")));
			fc.setFileFilter(new FileExtensionFilter(messages.msg("Global.ServiceMaxx") + " " + messages.msg("Global.export_vehicle_data"), ".slk"));
			if (fc.showSaveDialog(ServiceFramework.getWindow()) == JFileChooser.APPROVE_OPTION)
				{
				String f = fc.getSelectedFile().getAbsolutePath();
				// The check is case-sensitive: "trip" becomes "trip.slk", "trip.slk" is kept, but
				// "trip.SLK" becomes "trip.SLK.slk".
				if (!f.endsWith(".slk"))
					f += ".slk";
				File fileToSave = new File(f);
				// Only an explicit YES proceeds; cancelling or closing the confirmation leaves the
				// existing file untouched.
				if (fileToSave.exists())
					if (ITECOptionPane.showConfirmDialog(ServiceFramework.getWindow(), messages.msg("VehicleReportDataExporter.overwrite_file"), messages.msg("VehicleReportDataExporter.overwrite_file_title"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.YES_OPTION)
						return;
				try
					{
					// The file is created or truncated here on the event thread; if opening fails,
					// the outer catch only logs it, no thread starts and the print items stay
					// enabled.
					FileOutputStream fout = new FileOutputStream(fileToSave);
					SLKStream sylk = new SLKStream(fout);

					// Disable printing while the export runs
					blue.enablePrintMenuItems(false);
					// The loading waits below run off the event thread so the UI keeps responding;
					// the outer finally re-enables printing on every exit, including cancel and
					// exceptions.
					new Thread("Exporting")
						{
						@Override
						public void run()
							{
							ProgressMonitor progressMonitor  = null;
							boolean failed = false;
							// These start as null so the finally block can tell which panels were
							// actually created before a failure.
							VETSPanel.InnerPanel vetsReport = null;
							TripReport .InnerPanel tripReport = null; 

							try
								{
								//Load InnerPanel sections and generic report writers
								tripReport = new TripReport.InnerPanel();
								// The events panel is built only when the engine has the VETS
								// feature; otherwise vetsReport stays null and its loading step is
								// skipped.
								if (engine.getFeature(VETSFeature.class) != null)
									{
									vetsReport = new VETSPanel.InnerPanel();
									}
								
								// When a TripDriverPanel is found it updates the freshly built
								// report before loading; when none is found that step is skipped.
								TripDriverPanel tripDriverPanel = blue.findPanel(TripDriverPanel.class);
								if (tripDriverPanel != null)
									tripDriverPanel.updateReport(tripReport);

								//Trip Report: Get driver values from Trip Report InnerPanel
								ProgressListener pm = new ProgressListenerMonitor(blue.getFrame(), messages.msg("Blue.2"));
								try
									{
									// Returning on cancel skips all writing but still runs the
									// outer finally, which closes the stream and, because failed
									// is still false, shows the done message.
									tripReport.waitForLoad(10000, pm);
									if (pm.isCanceled())
										return;

									//VETS Report: Trigger oneUpdate
									if (vetsReport != null)
										{
										// A two-step range is set just for the event load, with
										// step 1 shown while oneUpdate runs.
										pm.setRange(0, 2);
										pm.setProgress("Loading Vehicle Events", 1);
										vetsReport.oneUpdate();
										if (pm.isCanceled())
											return;
										}
									}
								finally
									{
									// This runs on every exit from the loading block, including
									// cancel and exceptions, with a value above any range set
									// here.
									pm.setProgress(null, Integer.MAX_VALUE);
									}

								//Header formating
								int[] sylkPosition = new int[] { 1,1 };
								// Columns 1 to 10 get width 20; the event tables use columns col
								// to col+8, which is 1 to 9 when the cursor column is 1.
								for (int col = 1; col <= 10; col++)
									sylk.format(col, 1, new SLKStream.SLKFormat().width(col, col, 20));

								//Trip Report Inner Panel
								tripSylkReport(sylk, tripReport, sylkPosition);

								//VETS Inner Panel
								vetsSylkReport(sylk, sylkPosition);
								
								incrementRowPosition(sylkPosition);

								}
							catch (Exception e)
								{
								// Any exception during loading or writing marks the export as
								// failed and is logged; the stream is still closed below.
								failed = true;
								blue.logThrowable(e);
								}
							finally
								{
								try
									{
									// A failure while closing also counts as a failed export, even
									// if every cell was written.
									sylk.close();
									}
								catch (Exception e)
									{
									failed = true;
									blue.logThrowable(e);
									}

								// The temporary panels built for this export have their engine
								// reference cleared once writing is finished.
								if (tripReport != null)
									tripReport.setEngine(null);
								if (vetsReport != null)
									vetsReport.setEngine(null);
								if (progressMonitor != null)
									progressMonitor.close();
								// The outcome is copied into a final variable because failed is
								// reassigned and the Runnable needs a fixed value.
								final boolean exported = !failed;
								// Re-enabling the menu and showing the result dialog are posted to
								// the Swing event thread, since this code runs on the export
								// thread.
								SwingUtilities.invokeLater(new Runnable()
									{
									@Override
									public void run()
										{
										blue.enablePrintMenuItems(true);
										if (exported)
											JOptionPane.showMessageDialog(blue, messages.msg("Blue.export_done"));
										else
											JOptionPane.showMessageDialog(blue, "Failed to store data.", null, JOptionPane.ERROR_MESSAGE);
										}
									});
								}
							}
						}.start();
					}
				catch (IOException e1)
					{
					blue.logThrowable(e1);
					}
				}
			}
		}

	/**
	 * Bold labels, plain values and a large red title; the helpers reuse these shared format
	 * objects for every cell they style.
	 */
	final SLKStream.SLKFormat boldLeftFormat = new SLKStream.SLKFormat().set(SLKStream.NumberFormat.FIXED, 2, SLKStream.Alignment.LEFT).bold();
	final SLKStream.SLKFormat plainLeftFormat = new SLKStream.SLKFormat().set(SLKStream.NumberFormat.FIXED, 2, SLKStream.Alignment.LEFT);
	final SLKStream.SLKFormat titleFormat = new SLKStream.SLKFormat().bold().size(16).color(SLKStream.FontColor.RED);
	private Blue blue;

	/**
	 * With the cursor at {1,1} the title goes in cell (1,1), the version label in (3,1) and its
	 * value in (4,1). Driver fields start at column 1, row 3, then the trip blocks follow
	 * downward. Vehicle info and total-trip blocks form a second table at column 5 from row 3.
	 * Example: with 4 driver fields they fill rows 3 to 6 and the distance header lands on row 9.
	 */
	private void tripSylkReport(SLKStream sylk, TripReport.InnerPanel tripReport, int[] sylkPosition)
		{

		sylk.format(sylkPosition[0], sylkPosition[1], titleFormat);
		sylk.print(sylkPosition[0], sylkPosition[1], Blue.getInstance().getLicenseApplicationPackage().applicationName);

		sylk.format(sylkPosition[0] + 2, sylkPosition[1], boldLeftFormat);
		sylk.print(sylkPosition[0] + 2, sylkPosition[1], messages.msg("Blue.application_version"));
		sylk.format(sylkPosition[0] + 3, sylkPosition[1], plainLeftFormat);
		sylk.print(sylkPosition[0] + 3, sylkPosition[1], blue.getTitleVersionInfo());

		// Driver Info data section			
		setColPosition(sylkPosition, 1);
		// Row 3 leaves row 2 blank under the title line.
		setRowPosition(sylkPosition, 3);
		appendFieldToSylkReport(sylk, tripReport.getTripReport_DriverFields(), sylkPosition);
		incrementRowPosition(sylkPosition);
		incrementRowPosition(sylkPosition);

		// Distance Column
		sylk.format(sylkPosition[0], sylkPosition[1], boldLeftFormat);
		sylk.print(sylkPosition[0], sylkPosition[1], messages.msg("TripReport.3"));
		incrementRowPosition(sylkPosition);

		// Get the Features 
		TripReportFeature tripReportFeature = engine.getFeature(TripReportFeature.class);
		TotalTripReportFeature totalTripReportFeature = engine.getFeature(TotalTripReportFeature.class);

		// Distance Number Global list
		appendGlobalsToSylkReport(sylk, tripReportFeature.getDistanceSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Driving Duration Global list
		appendGlobalsToSylkReport(sylk, tripReportFeature.getDrivingSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Idle Duration Global list
		appendGlobalsToSylkReport(sylk, tripReportFeature.getIdleSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Still Event Global list
		appendGlobalsToSylkReport(sylk, tripReportFeature.getEventSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Together with the increment after the event list, these leave three blank rows before
		// the PTO list.
		incrementRowPosition(sylkPosition);
		incrementRowPosition(sylkPosition);

		// PTO List
		appendGlobalsToSylkReport(sylk, tripReportFeature.getPtoSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Regen List
		appendGlobalsToSylkReport(sylk, tripReportFeature.getRegenSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// DEF Used List
		if (engine.getFeature(UDSModuleFeature.class) != null)
			{
			appendGlobalsToSylkReport(sylk, tripReportFeature.getDefUsedGlobals(), sylkPosition);
			incrementRowPosition(sylkPosition);
			}

		// Vehicle Info list				
		setColPosition(sylkPosition, 5);
		setRowPosition(sylkPosition, 3);
		appendGlobalsToSylkReport(sylk, tripReportFeature.getVehicleInfoSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Total trip header
		sylk.format(sylkPosition[0], sylkPosition[1], boldLeftFormat);
		sylk.print(sylkPosition[0], sylkPosition[1], messages.msg("TripReport.4"));
		incrementRowPosition(sylkPosition);

		// Distance Number Global list
		appendGlobalsToSylkReport(sylk, totalTripReportFeature.getDistanceSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Driving Duration Global list
		appendGlobalsToSylkReport(sylk, totalTripReportFeature.getDrivingSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Idle Duration Global list
		appendGlobalsToSylkReport(sylk, totalTripReportFeature.getIdleSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Still Event Global list
		appendGlobalsToSylkReport(sylk, totalTripReportFeature.getEventSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// PTO List
		appendGlobalsToSylkReport(sylk, totalTripReportFeature.getPtoSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// Regen List
		appendGlobalsToSylkReport(sylk, totalTripReportFeature.getRegenSGlobals(), sylkPosition);
		incrementRowPosition(sylkPosition);

		// DEF Used List
		if (engine.getFeature(UDSModuleFeature.class) != null)
			{
			appendGlobalsToSylkReport(sylk, totalTripReportFeature.getDefUsedGlobals(), sylkPosition);
			incrementRowPosition(sylkPosition);
			}
		// The column returns to 1, but the row stays where the right-hand table ended, so the next
		// section starts there.
		setColPosition(sylkPosition, 1);
		}

	/**
	 * Each field becomes one row of label, value text and unit in three adjacent columns from the
	 * cursor column. The cursor row ends just past the last field and the column is untouched, so
	 * an empty array leaves the cursor as it was.
	 */
	private void appendFieldToSylkReport(SLKStream sylkStream, TripReport.Field[] driverFields, int[] sylkPosition)
		{
		String name = "";
		String value = "";
		String unit = "";
		int col = sylkPosition[0];
		int row = sylkPosition[1];
		for (TripReport.Field f : driverFields)
			{
			name = f.label;
			value = f.getValue().getText();
			unit = f.unit;

			sylkStream.format(col, row, boldLeftFormat);
			sylkStream.print(col, row, name);
			sylkStream.format(col + 1, row, plainLeftFormat);
			sylkStream.print(col + 1, row, value);
			sylkStream.format(col + 2, row, plainLeftFormat);
			sylkStream.print(col + 2, row, unit);
			row++;
			}
		sylkPosition[1] = row;
		}

	/**
	 * Works like appendFieldToSylkReport but for globals. Each call first waits, with a limit of
	 * 2000, for the list to load through its own new progress monitor. A global whose value is
	 * null gets an empty value cell instead of being rendered.
	 */
	private void appendGlobalsToSylkReport(SLKStream sylkStream, List<SGlobal> globallist, int[] sylkPosition)
		{
		String name = "";
		String value = "";
		String unit = "";
		int col = sylkPosition[0];
		int row = sylkPosition[1];
		ProgressListener pm = new ProgressListenerMonitor(blue.getFrame(), messages.msg("Blue.2"));
		VehicleReportDataExporter.waitForLoad(2000, pm, globallist);
		for (SGlobal g : globallist)
			{
            name = g.getName();
			value = g.getValue() == null ? "" : GlobalRenderer.getDisplayString(g);		
			unit = SGlobals.getDisplayUnit(g);

			sylkStream.format(col, row, boldLeftFormat);
			sylkStream.print(col, row, name);
			sylkStream.format(col + 1, row, plainLeftFormat);
			sylkStream.print(col + 1, row, value);
			sylkStream.format(col + 2, row, plainLeftFormat);
			sylkStream.print(col + 2, row, unit);
			row++;
			}
		sylkPosition[1] = row;
		}

	private void setRowPosition(int[] Position, int value)
		{
		Position[1] = value;
		}

	private void setColPosition(int[] Position, int value)
		{
		Position[0] = value;
		}

	/**
	 * Index 0 of the cursor holds the column and index 1 the row, as every helper reads them.
	 */
	private void incrementRowPosition(int[] Position)
		{
		Position[1]++;
		}

	private SEngine engine;

	public TripReportDataExporter(Blue blue)
		{
		BlueConsumerManager.registerBlueConsumer(this);
		this.blue = blue;
		}

	/**
	 * The title goes at the cursor row and the VIN and timestamp line two rows below it, and the
	 * event tables start two rows after that. Example: from row 30 the title is on row 30, the
	 * info line on 32 and the first event table on 34. The title and info line are written even
	 * when the engine lacks the VETS feature.
	 */
	public void vetsSylkReport(SLKStream sylkStream, int[] sylkPosition) throws IOException
		{
		int col = sylkPosition[0];
		int row = sylkPosition[1];

		sylkStream.format(col, row, titleFormat);
		sylkStream.print(col, row, messages.msg("Blue.vehicle_events"));
		row += 2;

		// Reading VIN number and time on one line
		String vetsInfoTitle = messages.msg("VETSPanel.0") + engine.getVin() + messages.msg("VETSPanel.1") + new SimpleDateFormat(messages.msg("Global.DT_FORMAT")).format(new Date());
		sylkStream.format(col, row, boldLeftFormat);
		sylkStream.print(col, row, vetsInfoTitle);
		row += 2;
		sylkPosition[1] = row;

		if (engine.getFeature(VETSFeature.class) != null)
			{
			// This casts the engine itself rather than using the getFeature result, so the engine
			// must implement VETSFeature and ITorrizaEngine; a ClassCastException here ends the
			// export as failed.
			VETSFeature vetsI783Engine = (VETSFeature) engine;

			//Acquiring values/units for each vehicle category
			String decel = GlobalRenderer.getDisplayStringWithUOM(((ITorrizaEngine) engine).findSParameter(89, 5));
			String speed1 = GlobalRenderer.getDisplayStringWithUOM(((ITorrizaEngine) engine).findSParameter(77, 23));
			String speed2 = GlobalRenderer.getDisplayStringWithUOM(((ITorrizaEngine) engine).findSParameter(77, 24));
			// Engine speed and oil temperature use constant globals built here, 2350 RPM and 127
			// C, instead of engine parameters.
			String engineSpeed = GlobalRenderer.getDisplayStringWithUOM(VETSPanel.InnerPanel.makeConstantGlobal("Speed", "RPM", 2350, IValueInfo.ValueType.U32));
			String cooleanTemp = GlobalRenderer.getDisplayStringWithUOM(((ITorrizaEngine) engine).findSParameter(77, 1));
			String oilTemp = GlobalRenderer.getDisplayStringWithUOM(VETSPanel.InnerPanel.makeConstantGlobal("Oil Temp", "C", 127, IValueInfo.ValueType.U32));

			// Appends the events of each event type to the report,
			//using the parameters and ids to match appropriate events from the list,
			//after getting all events via getVehicleEvents
			appendVehicleEventsToSylkReport(sylkStream, messages.msg("VETSPanel.3", decel), vetsI783Engine.getVETSType(25, 1810, 0), vetsI783Engine.getVETSType(25, 1810, 15), sylkPosition);
			appendVehicleEventsToSylkReport(sylkStream, messages.msg("VETSPanel.4a", speed1), vetsI783Engine.getVETSType(25, 2588, 0), vetsI783Engine.getVETSType(25, 2588, 15), sylkPosition);
			appendVehicleEventsToSylkReport(sylkStream, messages.msg("VETSPanel.5a", speed2), vetsI783Engine.getVETSType(25, 2589, 0), vetsI783Engine.getVETSType(25, 2589, 15), sylkPosition);
			appendVehicleEventsToSylkReport(sylkStream, messages.msg("VETSPanel.6", engineSpeed), vetsI783Engine.getVETSType(25, 190, 11), vetsI783Engine.getVETSType(25, 190, 15), sylkPosition);
			appendVehicleEventsToSylkReport(sylkStream, messages.msg("VETSPanel.7", cooleanTemp), vetsI783Engine.getVETSType(25, 110, 11), vetsI783Engine.getVETSType(25, 110, 15), sylkPosition);
			appendVehicleEventsToSylkReport(sylkStream, messages.msg("VETSPanel.8", oilTemp), vetsI783Engine.getVETSType(25, 175, 11), vetsI783Engine.getVETSType(25, 175, 15), sylkPosition);
			appendVehicleEventsToSylkReport(sylkStream, messages.msg("VETSPanel.9"), vetsI783Engine.getVETSType(25, 100, 11), vetsI783Engine.getVETSType(25, 100, 17), sylkPosition);
			}
		}

	/**
	 * The ratio is clamped to [0,1] and each RGB channel becomes color1 * r + color2 * (1 - r).
	 * Example: ratio 0.25 with pure red and pure blue gives (0.25, 0, 0.75). The three-float Color
	 * constructor makes the result opaque, so alpha is not blended.
	 */
	public static Color blend(Color color1, Color color2, double ratio)
		{
		float r = (float) Math.min(1.0, Math.max(0.0, ratio));
		float ir = 1.0f - r;

		float[] rgb1 = new float[3];
		float[] rgb2 = new float[3];

		color1.getColorComponents(rgb1);
		color2.getColorComponents(rgb2);

		Color color = new Color(rgb1[0] * r + rgb2[0] * ir, rgb1[1] * r + rgb2[1] * ir, rgb1[2] * r + rgb2[2] * ir);

		return color;
		}

	/**
	 * The duty-cycle panel writes from the cursor row with a column argument of 0 instead of the
	 * cursor column. The row it returns becomes the new cursor row.
	 */
	public void dutyCycleSylkReport(SLKStream sylkStream, int[] sylkPosition) throws IOException
		{
		int row = sylkPosition[1];

		DutyCycle.InnerPanel dcInnerPanel = new DutyCycle.InnerPanel();
		row = dcInnerPanel.writeDutyCylceToSLK(sylkStream, row, 0);
		sylkPosition[1] = row;
		}
	
	/**
	 * The heading row holds the event name plus two header words at col+1 and col+5, and the next
	 * row holds the count and column headings. The first type's events then fill col+1 to col+4
	 * and the second type's fill col+5 to col+8. Example: starting at row 10 with 3 and 1 events,
	 * events fill rows 12 to 14 and row 12, and the cursor ends at 16.
	 */
	private void appendVehicleEventsToSylkReport(SLKStream sylkStream, String eventName, VETSFeature.VETSType vetsType1, VETSFeature.VETSType vetsType2, int[] sylkPosition)
		{
		int col = sylkPosition[0];
		int row = sylkPosition[1];
		VETSFeature vetsEngine = engine.getFeature(VETSFeature.class);
		List<VETSFeature.VETSResult> vehicleEvents1 = vetsEngine.getVehicleEvents(vetsType1);
		List<VETSFeature.VETSResult> vehicleEvents2 = vetsEngine.getVehicleEvents(vetsType2);

		// Display Table indicator word format in boldLeftFormat 
		sylkStream.format(col, row, boldLeftFormat);
		sylkStream.print(col, row, eventName);
		sylkStream.print(col + 1, row, messages.msg("VETSI783Field.15"));
		sylkStream.print(col + 5, row, messages.msg("VETSI783Field.10"));

		// Increased the location of new string in column below table indicator word
		row++;
		sylkPosition[1] = row;

		// The count shown is the total of both lists.
		String eventCount = messages.msg("VETSI783Field.17") + (vehicleEvents1.size() + vehicleEvents2.size());
		appendEventRowToSylkReport(sylkStream, eventCount, sylkPosition);
		row++;

		// Separate row counters keep both lists aligned at the same top row even when their
		// lengths differ.
		int highRow = row;
		int recentRow = row;
		for (VETSFeature.VETSResult v : vehicleEvents1)
			{
			sylkStream.format(col + 1, highRow, plainLeftFormat);
			sylkStream.print(col + 1, highRow, v.getData1());
			sylkStream.format(col + 2, highRow, plainLeftFormat);
			sylkStream.print(col + 2, highRow, vetsType1.getDisplayUnits().getName());
			sylkStream.format(col + 3, highRow, plainLeftFormat);
			sylkStream.print(col + 3, highRow, v.getTime());
			sylkStream.format(col + 4, highRow, plainLeftFormat);
			sylkStream.print(col + 4, highRow, v.getData2());
			highRow++;
			}
		for (VETSFeature.VETSResult v : vehicleEvents2)
			{
			sylkStream.format(col + 5, recentRow, plainLeftFormat);
			sylkStream.print(col + 5, recentRow, v.getData1());
			sylkStream.format(col + 6, recentRow, plainLeftFormat);
			sylkStream.print(col + 6, recentRow, vetsType2.getDisplayUnits().getName());
			sylkStream.format(col + 7, recentRow, plainLeftFormat);
			sylkStream.print(col + 7, recentRow, v.getTime());
			sylkStream.format(col + 8, recentRow, plainLeftFormat);
			sylkStream.print(col + 8, recentRow, v.getData2());
			recentRow++;
			}
		// Continue below the longer of the two event columns
		row = highRow > recentRow ? highRow : recentRow;
		//add space after each of the events
		row++;
		sylkPosition[1] = row;	
		}

	/**
	 * The count goes in the cursor column, then value, units, date and time headings are repeated
	 * for the two halves in columns col+1 to col+8. The cursor ends one row lower.
	 */
	private void appendEventRowToSylkReport(SLKStream sylkStream, String eventCount, int[] sylkPosition)
		{
		int col = sylkPosition[0];
		int row = sylkPosition[1];

		sylkStream.format(col, row, plainLeftFormat);
		sylkStream.print(col, row, eventCount);
		sylkStream.format(col + 1, row, plainLeftFormat);
		sylkStream.print(col + 1, row, messages.msg("VETSI783Field.value"));
		sylkStream.format(col + 2, row, plainLeftFormat);
		sylkStream.print(col + 2, row, messages.msg("VETSI783Field.units"));
		sylkStream.format(col + 3, row, plainLeftFormat);
		sylkStream.print(col + 3, row, messages.msg("VETSI783Field.date"));
		sylkStream.format(col + 4, row, plainLeftFormat);
		sylkStream.print(col + 4, row, messages.msg("VETSI783Field.time"));
		sylkStream.format(col + 5, row, plainLeftFormat);
		sylkStream.print(col + 5, row, messages.msg("VETSI783Field.value"));
		sylkStream.format(col + 6, row, plainLeftFormat);
		sylkStream.print(col + 6, row, messages.msg("VETSI783Field.units"));
		sylkStream.format(col + 7, row, plainLeftFormat);
		sylkStream.print(col + 7, row, messages.msg("VETSI783Field.date"));
		sylkStream.format(col + 8, row, plainLeftFormat);
		sylkStream.print(col + 8, row, messages.msg("VETSI783Field.time"));

		row++;
		sylkPosition[1] = row;

		}

	/**
	 * Each VETS type name goes on its own line, followed by tab-indented lines of data1, data2 and
	 * time per event, or a single no-events line. Nothing is written when the engine lacks the
	 * VETS feature, and lines always end in "\n" whatever the platform.
	 */
	public void vetsTextReport(BufferedWriter bw) throws IOException
		{
		VETSFeature vetsEngine = engine.getFeature(VETSFeature.class);
		if (vetsEngine != null)
			{
			String tab = "\t";
			String nl = "\n";
			for (VETSFeature.VETSType t : vetsEngine.getVETSTypes())
				{
				bw.append(t.getName()).append(nl);
				List<VETSFeature.VETSResult> vehicleEvents = vetsEngine.getVehicleEvents(t);
				if (vehicleEvents.size() == 0)
					bw.append(tab).append(messages.msg("VETSPanel.NoEvents")).append(nl);
				else
					for (VETSFeature.VETSResult r : vehicleEvents)
						{
						bw.append(tab).append(r.getData1()).append(tab).append(String.valueOf(r.getData2())).append(tab).append(r.getTime()).append(nl);
						}
				}
			}
		}

	}
