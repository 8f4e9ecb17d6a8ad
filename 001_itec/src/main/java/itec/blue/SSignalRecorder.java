/*
 * Records engine signal values into an SLK spreadsheet file, then packs it into a zip when
 * recording ends. updateRecording turns raw signal values into display values and keeps them in
 * latestValues. A fixed-rate timer, or updateRecording itself when the interval is 0, calls
 * bufferDataPoint, which snapshots those values into a Sample on dataPointQueue. A recording
 * thread takes each Sample and writes it as a row; Sample.writeTo also folds numeric values into
 * per-signal statistics. Recording starts from the record action or when the trigger fires. When
 * it stops, finalizeSSignalRecorder writes min/max/average rows, zips the file, deletes the SLK
 * and notifies Listeners.
 */
package itec.blue;

import com.torriza.serviceframework.ServiceFramework;
import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.util.ServiceMaxxLogger;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.INumericValidator;

import itec.blue.session.Session;
import itec.blue.trigger.Condition;
import itec.blue.trigger.Criterion;
import itec.blue.trigger.Trigger;
import itec.blue.trigger.TriggerDialog;
import itec.swing.ImageManipulation;
import itec.util.Files;
import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.v.GlobalRenderer;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class SSignalRecorder implements SessionConsumer, SEngineConsumer
{

  public static final String HEADER = "Header";
  /**
   * Running summary of one signal's numeric values. It is created from a first value, so count
   * starts at 1 and getAverage never divides by zero.
   */
  private class Statistics
  {
    public double min;
    public double max;
    public double sum;
    public int count;

    /**
     * Sum over count; for values 2, 4 and 9 this gives 15 / 3 = 5.
     */
    public double getAverage()
    {
      return (sum / (double)count);
    }

    public Statistics(double value)
    {
      min = value;
      max = value;
      sum = value;
      count = 1;
    }

    public void addValue(double value)
    {
      min = Math.min(value, min);
      max = Math.max(value, max);
      sum += value;
      count++;
    }
  }

  /**
   * Filled by Sample.writeTo on the recording thread, read by writeMinMaxAverage, and emptied in
   * finalizeFile so each recording starts with fresh statistics.
   */
  private final HashMap<SGlobal,Statistics> statsByGlobal = new HashMap<SGlobal,Statistics>();

  /**
   * Session property key under which store saves the trigger and from which setSession reads it
   * back.
   */
  private static final String TRIGGER_PROPERTY = "trigger";

  /** A data sample. This class is responsible for building the output SLK files.
   * Basically, for each data sample, all SGlobals and their associated recorded values
   * (doubles, Strings, etc.) are put into a map, and the map entries are then
   * written out to the file.
   */
  private final class Sample
  {
    /**
     * Wall-clock milliseconds at the moment bufferDataPoint created this sample.
     */
    private final long timestamp;
    private final HashMap<SGlobal,Object> values;

    public Sample(long time)
    {
      super();
      timestamp = time;

      // The copy is taken while holding the synchronized map's own lock, because copying iterates
      // the map and updateRecording may be writing to it at the same time. Later value changes
      // therefore never alter a sample already queued.
      Map<SGlobal,Object> sample = latestValues;
      if (sample != null)
      { synchronized (sample) 
        { values = new HashMap<SGlobal,Object>(sample); }
      } else
      { throw new IllegalStateException();}
    }

    /**
     * Writes one data row. timeOffset is recordingStartTime, so samples buffered before the start
     * produce negative times.
     */
    public void writeTo(long timeOffset, SLKStream stream) throws IOException
    {
      if (values.size() > 0)
      {
        long dataTime = (timestamp - timeOffset) / 1000L;
        // Drops samples older than the pre-trigger window, compared in whole seconds. With
        // preTriggerMillis 5000, a sample 5400 ms early gives -5400 / 1000 = -5, which is ≤ -5 and
        // is skipped; a sample 4900 ms early gives -4 and is kept.
        if (preTriggerMillis != 0 && (dataTime <= -preTriggerMillis / 1000L))
        {
          return;
        }

        int x = 1;
        // The row goes just below the last row the stream wrote, but never above
        // writeDataStartRow(). This keeps the first row clear of the header and the summary rows.
        int y = (stream.getLastY() + 1) > writeDataStartRow() ? (stream.getLastY() + 1) : ( writeDataStartRow() );
        // Column 1 holds elapsed seconds with a fraction; a sample 1500 ms before the start shows
        // as -1.5.
        stream.print(x++, y, (timestamp - timeOffset) / 1000.0);
         //create a copy of recordingGlobals
        for (SGlobal global : new ArrayList<SGlobal>(recordingGlobals))
        {
          Object value = values.get(global);
          if (value != null)
          {
            // Numbers are written as numeric cells and counted in the statistics. Every other
            // value, such as the "not available" text, goes in as a string and is left out of
            // min/max/average.
            if (value instanceof Number)
            {
              double doubleValue = ((Number)value).doubleValue();
              stream.print(x++, y, doubleValue);
              updateStats(global, doubleValue);
            }
            else
            {
              String s = value.toString();

              // SLK files treat ';' specially, so escape it if that character appears in the value.
              s = s.replaceAll(";", ";;");

              // truncate long strings
              if (s.length() > 250)
              {
                // Truncation happens after escaping, so the 250-character limit counts the doubled
                // semicolons.
                s = s.substring(0, 250) + "...";
              }

              stream.print(x++, y, s);
            }
          }
          else
          {
            // A missing value still uses up its column, so later cells stay under their titles.
            stream.print(x++, y, "");
          }
        }
      }
    }
  }


  /**
   * The first value for a signal creates its Statistics; later values update it. This is called
   * only from writeTo, on the recording thread.
   */
  private void updateStats(SGlobal global, double value)
  {
    if(statsByGlobal != null)
    {
      if (statsByGlobal.containsKey(global))
      {
        statsByGlobal.get(global).addValue(value);
      }
      else
      {
        statsByGlobal.put(global, new Statistics(value));
      }
    }

  }


  //First row of the recorded data; the rows above it hold the vehicle info header
  private int writeDataStartRow()
  {
    // Rows above the data hold the vehicle info, with seven extra rows when an engine is set, or
    // 20 rows without one. For example, 10 info globals put the titles at row 13 (start minus 4),
    // the minimum row at 14 and the data at row 17.
    return (getEngine() != null) ? (getEngine().getInfoGlobals().size()+ 7) : 20;
  }
  private static final Logger LOG = Logger.getLogger(SSignalRecorder.class);
  private static final Messages MESSAGES = Messages.getMessages(Resources.class);
  /**
   * getListeners copies this set into an array, so a listener may add or remove listeners during
   * notification.
   */
  private Set<Listener> listeners = Collections.synchronizedSet(new HashSet<Listener>());
  /**
   * Cleared or set only through setRecording. It ends the recording thread's loop and gates
   * bufferDataPoint.
   */
  private boolean recording;
  private Trigger trigger;

  /**
   * Sorted by the order SortedGlobalsFromXML gives each signal; this fixes the column order of the
   * header, the data and the summary rows. As with any TreeSet, two signals that compare equal
   * keep only one entry.
   */
  private Set<SGlobal> recordingGlobals = Collections.synchronizedSet(new TreeSet<SGlobal>(new Comparator() {
    public int compareGlobals(SGlobal o1, SGlobal o2)
    {
      return SortedGlobalsFromXML.getOrderedGlobal(o1).compareTo( SortedGlobalsFromXML.getOrderedGlobal(o2));
    }
        
    public int compare(Object o, Object o1)
    {
      return compareGlobals((SGlobal)o, (SGlobal)o1);
    }
  }));

  /**
   * SLK file of the recording in progress; finalizeFile resets it to null, and startRecording only
   * creates a new file while it is null.
   */
  private File outputFile;
  private SLKStream slkStream;
  private long recordingStartTime;
  /**
   * Last time updateRecording buffered a change-driven sample; it prevents two buffered samples in
   * the same millisecond when recordingInterval is 0.
   */
  private long lastDataPointTime;
  
  /**
   * Returns false for anything Integer.parseInt rejects, including null, non-digits and values
   * outside the int range.
   */
  public boolean isInteger(String input)
  {
    try
    {
      Integer.parseInt(input);
      return true;
    }
    catch( Exception e )
    {
      return false;
    }
  }
  
  /**
   * Pre-trigger window in milliseconds, taken from the trigger's seconds. When it is nonzero,
   * samples are buffered while the trigger is armed, before recording begins.
   */
  private long preTriggerMillis = 0L;
  /**
   * Time at which the recording thread stops writing; 0 means no limit.
   */
  private long recordingEndTime = 0L;
  /**
   * Filled by the timer, updateRecording and the start/stop paths; emptied by the recording
   * thread.
   */
  private BlockingQueue<Sample> dataPointQueue = new LinkedBlockingQueue<Sample>();
  /**
   * Most recent display value of each signal; the source of every Sample snapshot.
   */
  private Map<SGlobal,Object> latestValues = Collections.synchronizedMap(new HashMap<SGlobal,Object>());
  /**
   * File-name timestamp from year down to milliseconds, separated by underscores.
   */
  private static final DateFormat FILE_DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
  private String sessionName;

  private TriggerDialog triggerDialog;

  private SEngine engine;
  private Window parentWindow;
  private Thread recordingThread;
  private Timer bufferingTimer;
  private Action armAction;
  private Action recordAction;

  /**
   * Prefix of the SLK comment line that buildHeader writes, followed by HEADER and the number of
   * info globals.
   */
  public static final String INDICATOR_PREFIX = "SMX_INDICATOR ";
  public static final String DATA_SECTION = "data";
  public static final String FIELD_SECTION = "field";

  public static final String TITLE_SEPARATOR = " -- ";

  private static File snapshotsDir;
  /**
   * The single instance created lazily by getInstance.
   */
  private static SSignalRecorder instance;


  /**  Gets an instance of this class that is ready to use immediately.
   * @return an instance of this class
   */
  public static SSignalRecorder getInstance()
  {
    if (instance == null)
    {
      instance = new SSignalRecorder();
    }

    return instance;
  }

 
  /**  Gets an instance of this class that is ready to use immediately.
   * Use this method if you have a component instance handy.
   * @param c the component on which to center any dialogs the returned instance might display
   * @return an instance of this class
   */
  public static SSignalRecorder getInstance(Component c)
  {
    // Only affects dialogs if called before getTriggerDialog first builds the cached dialog,
    // because the parent window is read only then.
    getInstance().parentWindow = SwingUtilities.windowForComponent(c);
    return getInstance();
  }


  /**
   * Lazily resolves the SnapShots folder on the user's Desktop. If the folder cannot be created,
   * it logs a warning and still returns the path.
   */
  public static synchronized File getSnapshotsPath()
  {
    if (snapshotsDir == null)
    {
      File userHome = new File(System.getProperty("user.home"));
      userHome = new File(userHome, "Desktop");
      snapshotsDir = new File(userHome, "SnapShots");

      if (!snapshotsDir.exists() && !snapshotsDir.mkdir())
      {
        LOG.warn("Unable to create SnapShots Directory");
      }
    }

    return snapshotsDir;
  }
  /**
   * Milliseconds between timer samples. At 0 no timer runs and updateRecording buffers a sample on
   * each value change; below 0 only the start/stop paths buffer samples.
   */
  private int recordingInterval = 200;

  private final Trigger.TriggerListener triggerListener = new Trigger.TriggerListener() {

    public void preTriggerTimeChanged()
    {
      // Converts the trigger's pre-trigger seconds to milliseconds.
      preTriggerMillis = getTrigger().getPreTrigger() * 1000;
      sendUpdateGUIState();
    }

    public void triggerFired(long time)
    {
      
      ServiceMaxxLogger.usageMessage("Trigger" + SSignalRecorder.class);
      // A one-shot trigger disarms itself after firing; a recurring one stays armed and can fire
      // again.
      if (!getTrigger().getRecurringTrigger())
      {
        getTrigger().setArmed(false);
        sendUpdateGUIState();
      }

      // Starting as not manual means that, during an ongoing triggered recording, a new firing
      // only extends the end time.
      setRecordingState(true, false);
    }
  };
  
  /** private constructor -- use {@link #getInstance()} or {@link #getInstance(java.awt.Component)}
   * to get an instance of this class.
   */
  private SSignalRecorder()
  {
    BlueConsumerManager.registerBlueConsumer(this);
  }

  /** Adds a {@link Listener} listener.
   */
  public void addListener(Listener listener)
  {
    listeners.add(listener);
  }

  /**
   * Keyed by object identity, so each signal instance has its own count. Several callers can ask
   * for the same signal, and it leaves recordingGlobals only when the last one releases it: two
   * adds and one remove leave a count of 1, and the signal is still recorded.
   */
  private Map<SGlobal,Integer> referenceCounts = Collections.synchronizedMap(new IdentityHashMap<SGlobal,Integer>());

  /**
   * The count always goes up, but the signal joins the recorded columns only when an engine is set
   * and lists it among its signals.
   */
  public void addRecordingGlobal(SGlobal g)
  {
    synchronized (referenceCounts)
    {
      Integer references = referenceCounts.get(g);
      referenceCounts.put(g, references == null ? 1 : references + 1);
    }

    if (!recordingGlobals.contains(g) && getEngine() != null && getEngine().getSignals().contains(g))
    {
      recordingGlobals.add(g);
    }
  }

  public void removeRecordingGlobal(SGlobal g)
  {
    synchronized(referenceCounts)
    {
      Integer references = referenceCounts.get(g);
      // The count never drops below 0; removing a signal that was never added stores 0 and removes
      // it from the set.
      references = (references == null) ? 0 : Math.max(references-1, 0);
      referenceCounts.put(g, references);
      if (references == 0)
      {
        recordingGlobals.remove(g);
      }
    }
  }

  /**
   * Queues a snapshot while recording, or while an armed trigger has a pre-trigger window. Those
   * early samples are then written when recording starts, and writeTo drops any older than the
   * window.
   */
  private void bufferDataPoint()
  {
    long time = System.currentTimeMillis();
    if (isRecording() || (preTriggerMillis != 0 && getTrigger().isArmed()))
    {
      dataPointQueue.add(new Sample(time));
    }
  }

  private void displayErrorMessage(String e)
  {
    JOptionPane.showMessageDialog(
      ServiceFramework.getWindow(),
      e,
      MESSAGES.msg("Global.failure"),
      JOptionPane.ERROR_MESSAGE);
  }

  public void displayRecordingFinishedMessage(final String filename)
  {
    // Run on the Swing event thread, because the recording thread ends up here. Custom buttons are
    // used so each can hide its own dialog after opening the zip or its folder. Open failures show
    // an error dialog.
    SwingUtilities.invokeLater(new Runnable() {
      
      public void run()
      {
        String message = MESSAGES.msg("Global.following_file_saved") + "    " + filename;
        final JButton openDirButton = new JButton(MESSAGES.msg("Global.opendir"));
        openDirButton.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e)
          {
            try
            {
              Desktop.getDesktop().open(new File(filename).getParentFile());
            }
            catch (IOException e1)
            {
              displayErrorMessage(e1.getMessage());
            }
            SwingUtilities.getWindowAncestor(openDirButton).setVisible(false);
          }
        });

        final JButton openButton = new JButton(MESSAGES.msg("Global.open"));
        openButton.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e)
          {
            try
            {
              Desktop.getDesktop().open(new File(filename));
            }
            catch (IOException e1)
            {
              displayErrorMessage(e1.getMessage());
            }
            SwingUtilities.getWindowAncestor(openButton).setVisible(false);
          }
        });

        final JButton okButton = new JButton(MESSAGES.msg("Global.OK"));
        okButton.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e)
          {
            SwingUtilities.getWindowAncestor(okButton).setVisible(false);
          }
        });

        JOptionPane.showOptionDialog(
          ServiceFramework.getWindow(),
          message,
          MESSAGES.msg("SSignalRecorder.recording_saved"),
          JOptionPane.DEFAULT_OPTION,
          JOptionPane.INFORMATION_MESSAGE,
          null,
          new Object[] { okButton, openButton, openDirButton},
          okButton);

      }
    });
  }

  /**
   * Runs after writeMinMaxAverage has used the statistics, so clearing them here is safe for the
   * current file.
   */
  private void finalizeFile(SLKStream slk) throws IOException
  {
    slk.close();
    statsByGlobal.clear();

    // A trailing ".slk" becomes "-slk.zip"; for example, "A_1.slk" becomes "A_1-slk.zip" in the
    // same folder.
    String zipFilename = outputFile.getPath().replaceAll(".slk$", "-slk.zip");
    ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(zipFilename));

    ZipEntry ze = new ZipEntry(outputFile.getName());
    // The zip entry keeps the SLK file's modification time.
    ze.setTime(outputFile.lastModified());
    zipout.putNextEntry(ze);

    InputStream is = new FileInputStream(outputFile);

    try
    {
      Files.copy(is, zipout);
    }
    finally
    {
      is.close();
    }

    zipout.close();
    // Only the zip remains on disk after this.
    outputFile.delete();

    displayRecordingFinishedMessage(zipFilename);
    // Cleared so the next startRecording creates a new file rather than reusing this one.
    outputFile = null;

    sendUpdateGUIState();
  }


  /**
   * This method builds the header for the slk file.
   */
  private void buildHeader(SLKStream slk)
  {
    //in the slk file, x and y start indexing at 1.
    int x = 1;
    int y = 1;
    // The header starts with a comment line giving the info-global count, followed by the vehicle
    // info rows from row 1. The column titles go four rows above the data start.
    int s = (getEngine() != null) ? getEngine().getInfoGlobals().size() : 0;
    slk.printComment( INDICATOR_PREFIX + HEADER + " " + (s));
    
    if (getEngine() != null)
    {
      VehicleReportDataExporter.writeVehicleInfo(slk, getEngine(),1);
    }

    x = 1;
    y = writeDataStartRow() - 4;
    slk.print(x++, y, MESSAGES.msg("SSignalRecorder.time_in_seconds") );
    //create a copy of recordingGlobals
    for (SGlobal global : new ArrayList<SGlobal>(recordingGlobals))
    {
        // Titles take the form "name -- (unit)", or just the name when the unit is empty. If the
        // signal's value info defines a display unit but the display unit found is empty, the
        // title becomes "name --  ( )".
        String unit = SGlobals.getDisplayUnit(global);
        //if an empty unit is returned but the xml has a display unit, use a blank unit
        if ("".equalsIgnoreCase(unit) && global.getValueInfo()!=null && global.getValueInfo().getDisplayUnit() != null)
        {
            unit = " ";
        }
        if (!"".equalsIgnoreCase(unit))
        {
            unit = " (" + unit + ")";
        }

        String headerTitle = "";
        if (unit.equals(""))
          headerTitle = headerTitle + global.getName();
        else
          headerTitle = headerTitle + global.getName() + TITLE_SEPARATOR + unit;

        slk.print(x++, y, headerTitle );
      
    }
    
  }

  /**
   * Writes minimum, maximum and average rows starting three rows above the data. A signal with no
   * numeric statistics gets a skipped cell, so each value stays under its title.
   */
  private void writeMinMaxAverage(SLKStream slk)
  {
    int x = 1;
    int y = writeDataStartRow() -3;

    //minimum values
    slk.print(x++, y, MESSAGES.msg("Global.min_value"));
    for (SGlobal global : new ArrayList<SGlobal>(recordingGlobals))
    {
      if(statsByGlobal.containsKey(global))
      {
        slk.print(x++, y, statsByGlobal.get(global).min);
      }
      else
      {
        x++;
      }

    }

    x = 1;
    y = slk.getLastY() + 1;
    //maximum values
    slk.print(x++, y, MESSAGES.msg("Global.max_value"));
    for (SGlobal global : new ArrayList<SGlobal>(recordingGlobals))
    {
      if(statsByGlobal.containsKey(global))
      {
        slk.print(x++, y, statsByGlobal.get(global).max);
      }
      else
      {
        x++;
      }

    }

    x = 1;
    y = slk.getLastY() + 1;
     //average values
    slk.print(x++, y, MESSAGES.msg("Global.average"));
    for (SGlobal global : new ArrayList<SGlobal>(recordingGlobals))
    {
      if(statsByGlobal.containsKey(global))
      {
        slk.print(x++, y, statsByGlobal.get(global).getAverage());
      }
      else
      {
        x++;
      }
    }

  }

  /**
   * Lazily built action that flips the trigger's armed state and refreshes the GUI.
   */
  public Action getArmAction()
  {
    if (armAction == null)
    {
      armAction = new AbstractAction(MESSAGES.msg("SSignalRecorder.trigger_armed"))
      {

        public void actionPerformed(ActionEvent e)
        {
          Trigger trigger = getTrigger();
          trigger.setArmed(!trigger.isArmed());
          sendUpdateGUIState();
        }
      };
    }

    return armAction;
  }


  private SEngine getEngine()
  {
    return engine;
  }

  private Listener[] getListeners()
  {
    return listeners.toArray(new Listener[listeners.size()]);
  }

  /**
   * Lazily built action that toggles recording as a manual start or stop.
   */
  public Action getRecordAction()
  {
    if (recordAction == null)
    {
      recordAction = new AbstractAction(MESSAGES.msg("SSignalRecorder.start_recording"))
      {

        public void actionPerformed(ActionEvent e)
        {
          setRecordingState(!isRecording(), true);
        }
      };

      // Building the action also starts or restarts the sampling timer at the current interval.
      setRecordingInterval(recordingInterval);
    }

    return recordAction;
  }

  /**
   * Reuses the thread while it is alive; otherwise it builds a new, unstarted one.
   */
  private synchronized Thread getRecordingTask()
  {
    if (recordingThread == null || !recordingThread.isAlive())
    {
      recordingThread = new Thread()
      {

        @Override
        public void run()
        {
          try
          {
            if (engine != null)
            {
              try
              { //write samples until recording stops or the end time has passed
                // take() blocks until a sample arrives, so the loop ends either when
                // setRecording(false) interrupts the thread or when the end time is seen after a
                // sample.
                while (isRecording() &&
                  (recordingEndTime == 0l || recordingEndTime >= System.currentTimeMillis()))
                {
                  Sample s;
                  s = dataPointQueue.take();
                  s.writeTo(recordingStartTime, slkStream);

                }
              } catch (InterruptedException e)
              {
              }

              //ensure we flush all the data remaining in the queue.
              if (isRecording())
              {
                // Reached when the end time passed while still recording; a last sample is
                // buffered before the flag drops.
                stopRecording();
              }
              // Drains samples queued before the stop so they still reach the file before
              // finalizing.
              while (!dataPointQueue.isEmpty())
              {
                try
                {
                  Sample s =dataPointQueue.take();
                  s.writeTo(recordingStartTime, slkStream);
                } catch (InterruptedException e)
                {
                }
              }
            }
          }
          catch (IOException e)
          {
            String msgString = MESSAGES.msg("SSignalRecorder.failed_recording");
            displayErrorMessage(msgString);
            LOG.warn(msgString, e);
          }
          finally
          {
            // Runs even when no engine is set or a write fails, so the summary rows, the zip and
            // the flag reset always happen once the thread ends.
            finalizeSSignalRecorder();
          }
        }
      };
    }

    return recordingThread;
  }


  /**
   * When recording, this finalizes (zipping and clearing outputFile); it then closes the stream
   * and deletes any file still referenced.
   */
  private void recordingFailure()
  {
    if (isRecording())
    {
      finalizeSSignalRecorder();

      if (slkStream != null)
      {
        slkStream.close();
      }

      if (outputFile != null)
      {
        outputFile.delete();
      }
    }
  }


  /**
   * Clears the recording flag, then appends the summary rows and zips the file. A null stream or
   * file surfaces as a NullPointerException and is reported like an I/O failure.
   */
  private void finalizeSSignalRecorder()
  {
    setRecording(false);
    sendUpdateGUIState();

    try
    {
      writeMinMaxAverage(slkStream);
      finalizeFile(slkStream);
    }
    catch (IOException e)
    {
      String msgString = MESSAGES.msg("SSignalRecorder.failed_saving");
      displayErrorMessage(msgString);
      LOG.warn(msgString, e);
    }
    catch (NullPointerException e)
    {
      String msgString = MESSAGES.msg("SSignalRecorder.failed_saving");
      displayErrorMessage(msgString);
      LOG.warn(msgString, e);
    }

    // Cleared so the next getRecordingTask builds a fresh thread.
    recordingThread = null;
  }

  /** Gets the current trigger
   * @return the current trigger
   */
  public Trigger getTrigger()
  {
    // Lazily creates a default trigger wired to triggerListener, so this method never returns
    // null.
    if (trigger == null)
    {
      trigger = new Trigger();
      trigger.addListener(triggerListener);
    }

    return trigger;
  }

  /**
   * Built once, using the parent window known at that moment.
   */
  private TriggerDialog getTriggerDialog()
  {
    if (triggerDialog == null)
    {
      triggerDialog = new TriggerDialog(parentWindow);
    }

    return triggerDialog;
  }

  private Action triggerSetupAction;

  /**  Gets the trigger setup action.
   * @return the trigger setup action
   */
  public Action getTriggerSetupAction()
  {
    if (triggerSetupAction == null)
    {
      triggerSetupAction = new AbstractAction(MESSAGES.msg("SSignalRecorder.trigger_setup"), GraphicManager.getIcon("iconex/objects_people_industries/16x16/plain/gears"))
      {

        public void actionPerformed(ActionEvent e)
        {
          // The trigger dialog offers the currently recorded signals as trigger sources.
          getTriggerDialog().setTriggerSignals(recordingGlobals);
          getTriggerDialog().setVisible(true);
         }
      };

      triggerSetupAction.putValue(Action.SHORT_DESCRIPTION, MESSAGES.msg("SSignalRecorder.trigger_action_description"));
      // The small icon is the 32x32 setup icon scaled to 24x24.
      triggerSetupAction.putValue(Action.SMALL_ICON, ImageManipulation.getScaledIcon24x24(getTriggerSetupIcon()));
      triggerSetupAction.putValue(Action.LARGE_ICON_KEY, getTriggerSetupIcon());
    }

    return triggerSetupAction;
  }

  private ImageIcon getTriggerSetupIcon()
  {
    return GraphicManager.getIcon("iconex/basic_foundation/32x32/shadow/form_blue_edit");
  }

  /** Indicates if this instance is currently recording.  This value
   * will be <jcode>true</jcode> starting when recording has started
   * and the trigger fires, and ending when the post-trigger time
   * has elapsed or recording was stopped manually.
   * @return <jcode>true</jcode> if recording is in progress
   */
  public boolean isRecording()
  {
    return recording;
  }

  /** Removes a {@link Listener} listener
   */
  public void removeListener(Listener listener)
  {
    listeners.remove(listener);
  }

  /**
   * Calls each listener on the calling thread, which can be a timer or the recording thread.
   */
  private void sendUpdateGUIState()
  {
    if (getTrigger() != null)
    {
      for (Listener l : getListeners())
      {
        l.updateGUIStates();
      }
    }
  }

  /** {@inheritDoc}
   */
  public void setEngine(SEngine e)
  {
    // A different, non-null engine replaces the current one, clears the recorded signals and
    // rebinds every trigger criterion to it. Passing the same engine or null calls
    // recordingFailure.
    if (!(engine == e || e == null))
    {
      engine = e;
      recordingGlobals.clear();

      if (getTrigger() != null)  //verify that the trigger exists
      {
      for (Condition condition : getTrigger().getConditions())
      {
        for (Criterion criteria : condition.getCriteria())
        {
          criteria.setEngine(engine);
        }
      }
      }
    }
    else
    {
      recordingFailure();
    }
  }

  /**
   * Acts only on a real change. Stopping interrupts the recording thread so a blocked take()
   * returns.
   */
  private void setRecording(boolean recording)
  {
    if (this.recording != recording)
    {
      this.recording = recording;
      sendUpdateGUIState();

      if (!recording)
      {
        getRecordingTask().interrupt();
      }
    }
  }



  /**
   * Always cancels the old timer first, so at most one timer from this method is running.
   */
  public void setRecordingInterval(int recordingInterval)
  {
    this.recordingInterval = recordingInterval;

    stopBufferingTimer();
    if (this.recordingInterval > 0)
    {
      startBufferingTimer();
    }
  }

  /**
   *
   * @param startRecording true to start recording, false to stop it.
   * @param manualyTriggered true if the recording was started manually rather than by the trigger.
   */
  public void setRecordingState(boolean startRecording, boolean manualyTriggered)
  {
    if (startRecording)
    {
      startRecording(manualyTriggered);
    }
    else
    {
      stopRecording();
    }
  }

  /**
   * A null session clears the recorded signals, blanks the name and drops the trigger; the next
   * getTrigger then creates a default one.
   */
  public void setSession(SFSession s)
  {
    if (s == null)
    {
      recordingGlobals.clear();
    }

    setSessionName(s == null ? "" : s.getName());


    setTrigger(s == null ? null : s.getProperty(TRIGGER_PROPERTY, (Trigger)null));
  }

  public void setSessionName(String name)
  {
    sessionName = name;
  }

  /** Sets the trigger
   * @param trigger the trigger to set
   */
  public void setTrigger(Trigger trigger)
  {
    if (this.trigger != trigger)
    {
      // Treats a null trigger as unarmed. A GUI refresh is sent only when the armed state differs,
      // for example an armed old trigger replaced by null.
      boolean needToFireArmed = (trigger != null && trigger.isArmed()) != (this.trigger != null && this.trigger.isArmed());
      if (this.trigger != null)
      {
        this.trigger.removeListener(triggerListener);
      }

      this.trigger = trigger;

      if (this.trigger != null)
      {
        this.trigger.addListener(triggerListener);
      }

      if (needToFireArmed)
      {
        sendUpdateGUIState();
      }
    }
  }

  private void startBufferingTimer()
  {
    bufferingTimer = new Timer("BufferingTimer");
    // Each call starts a new timer thread; the first sample comes after one interval, then at a
    // fixed rate.
    bufferingTimer.scheduleAtFixedRate(new TimerTask()
    {

      @Override
      public void run()
      {
        bufferDataPoint();
      }
    }, recordingInterval, recordingInterval);
  }

  private void startRecording(boolean manuallyTriggered)
  {
    ServiceMaxxLogger.usageMessage("Session Recording Start " + SSignalRecorder.class);
    // A non-manual start while a time-limited recording runs only extends it. If the end is 3 s
    // away and post-trigger is 10 s, the new end is now + 10 s.
    if (isRecording() && !manuallyTriggered && recordingEndTime != 0)
    {
      bufferDataPoint();
      recordingEndTime = Math.max(recordingEndTime, getTrigger().getPostTrigger() * 1000 + System.currentTimeMillis());
      return;
    }

    String extension = ".slk";

    StringBuilder fileName = new StringBuilder();
    // Non-word characters in the VIN become '_'. A 17-character VIN contributes only its last 8
    // characters (substring(9)), so "ABCDEFGHI12345678" becomes "12345678_".
    String vin = (getEngine() != null) ? getEngine().getVin() : null;
    if (vin != null)
    {
      vin = vin.replaceAll("[^\\w]", "_");
      if (vin.length() == 17)
        fileName.append(vin.substring(9) + "_");
      else
        fileName.append(vin + "_");
    }

    if (sessionName != null && !sessionName.equals(""))
    {
      fileName.append(sessionName + "_");
    }


    if (outputFile == null)
    {
      File snapshotsPath = getSnapshotsPath();
      StringBuilder fn = new StringBuilder();
      fn.append(replaceBadChars(fileName.toString()));
      fn.append(FILE_DATE_FORMAT.format(new Date()));
      // The default locale's text is appended after the timestamp, before the extension.
      fn.append(Locale.getDefault());
      outputFile = new File(snapshotsPath, (fn + extension).toString());

      // Collisions get "_1", "_2", and so on, until an unused name is found.
      int i = 0;
      while (outputFile.exists())
      {
        i++;
        outputFile = new File(snapshotsPath, (fn + "_" + i + extension).toString());
      }

      try
      {
        if (!outputFile.createNewFile())
        {
           LOG.warn("Unable to create recording file");
        }

        FileOutputStream fout = new FileOutputStream(outputFile);
        slkStream = new SLKStream(fout);

        recordingStartTime = System.currentTimeMillis();

        lastDataPointTime = 0;
        setRecording(true);
      }
      catch (IOException e)
      {
        String msgString = MESSAGES.msg("SSignalRecorder.failed_saving");
        displayErrorMessage(msgString);
        LOG.warn(msgString, e);
        outputFile = null;
        return;
      }
    }
    else
    {
      // An open file is reused; only the start time resets.
      recordingStartTime = System.currentTimeMillis();
      setRecording(true);
    }

    long endTime;
    if (manuallyTriggered)
    {
      // A manual start discards pre-trigger samples and runs for up to 2 hours (3600000 ms × 2).
      dataPointQueue.clear();
      endTime = System.currentTimeMillis() + (3600000l * 2);
      recordingEndTime = endTime;
    }
    else
    {
      // A triggered recording ends post-trigger seconds after its start.
      recordingEndTime = getTrigger().getPostTrigger() * 1000 + recordingStartTime;
    }

    // The header is written before the first sample is buffered and before the thread starts
    // writing rows.
    buildHeader(slkStream);

    bufferDataPoint();

    startRecordingThread();
  }

  /**
   * Characters Windows does not allow in file names; replaceBadChars turns each into '_'.
   */
  final private char[] INVALID_FILENAME_CHARS = new char[]
  {
    '\\',
    '/',
    ':',
    '*',
    '?',
    '"',
    '<',
    '>',
    '|'
  };

  private String replaceBadChars(String fileName)
  {
    for (char c : INVALID_FILENAME_CHARS)
    {
      fileName = fileName.replace(c, '_');
    }

    return fileName;
  }

  private void startRecordingThread()
  {
    getRecordingTask().start();
  }

  private void stopBufferingTimer()
  {
    if (bufferingTimer != null)
    {
      bufferingTimer.cancel();
      bufferingTimer.purge();
    }
  }

  private void stopRecording()
  {
    // The final sample must be buffered while the recording flag is still true; bufferDataPoint
    // ignores calls once it is false.
    bufferDataPoint();
    setRecording(false);
  }

  /** Stores values required for running this instance.
   * @param session the session to populate
   */
  public void store(Session session)
  {
    // Saves the current trigger, creating a default one if none exists; setSession reads it back.
    session.setProperty(TRIGGER_PROPERTY, getTrigger());
  }

  public void updateRecording(List<SGlobal> globals)
  {
    // Values are kept only while recording or when a pre-trigger window exists, so armed
    // pre-trigger samples have data.
    if ((isRecording() || preTriggerMillis != 0) && globals != null && globals.size() != 0)
    {
      MapK<SGlobal, Object> valueMap = new HashMapK<SGlobal, Object>();
      boolean dirty = false;

      for ( SGlobal global : globals)
      {
        Object rawValue        = global.getValue();
        if (rawValue != null)
        {
          Object displayValue = null;

          if (rawValue instanceof Number) // weed out special NAs and timeouts
          {
            long i = ((Number)rawValue).longValue();
            // Sentinel values sit in the top byte of the signal's bit width. For 16 bits, the
            // shift is 8, so 0xff << 8 = 65280 means not available and 0xfe << 8 = 65024 means
            // error; for 8 bits they are 255 and 254. Raw -1 and -2 map the same way.
            int shift = global.getValueInfo().getConfigType().getBitWidth() - 8;

            if (i == 0xff << shift)
            {
              i = -1;
            }
            else if (i == 0xfe << shift)
            {
              i = -2;
            }

            if (i == -1 || i == -2)
            {
              displayValue = (i == -1) ? MESSAGES.msg("GlobalRenderer.not_available") : MESSAGES.msg("GlobalRenderer.error");
            }
          }

          if (displayValue == null)
          {
            if (global.getValueInfo().getValidator() instanceof INumericValidator)
            {
              try
              {
                String str = global.getValueInfo().rawToDisplayString(rawValue);
                // Numeric signals are stored as Numbers, parsed from their display string in the
                // application locale, so they feed the statistics. A parse failure falls back to
                // the display string.
                displayValue = NumberFormat.getInstance(Blue.getInstance().getLocale()).parse(str);
              }
              catch (ParseException e)
              {
              }
            }

            if (displayValue == null)
            {
              displayValue = GlobalRenderer.getDisplayString(global);
            }
          }

          valueMap.put(global, displayValue);
          // The batch counts as changed once any display value differs from the stored one.
          if (!dirty && displayValue != null)
          {
            dirty = !displayValue.equals(latestValues.get(global));
          }
        }
      }

      if (valueMap.size() > 0 && dirty)
      {
        long time = System.currentTimeMillis();
        // Change-driven sampling runs only when no timer interval is set.
        if (recordingInterval == 0L && time > lastDataPointTime)
        {
          lastDataPointTime = time;
          bufferDataPoint();
        }
        // The new values become visible to the next Sample snapshot.
        latestValues.putAll(valueMap);
      }
    }
  }

  /** A listener for receiving changes to this instance.
   */
  public static interface Listener
  {

    /** Indicates a significant change has been made to the states of
     * objects on the GUI.
     */
    public void updateGUIStates();
  }
}
