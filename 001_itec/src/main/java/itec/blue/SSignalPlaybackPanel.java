/*
 * Loads a recorded signal file into a playback panel. setFile maps the file into a character
 * buffer and walks it with one shared SLKIterator, collecting the header info, the positions of
 * labelled rows, and the event rows keyed by time in milliseconds; it then reads the signal
 * headings and builds down-sampled chart series with per-signal min and max bounds. A Swing timer,
 * a slider, four step buttons and clicks on a JFreeChart step chart all drive
 * setCurrentPlaybackTime. That method moves the crosshair, slider and time label, then reloads the
 * table values from the latest event at or before that time. setPlotData rebuilds one dataset,
 * range axis and renderer per unit for the signals marked as charted, while the flags
 * sliderUpdating and crosshairUpdating suppress the listener callbacks that these programmatic
 * updates trigger.
 */
package itec.blue;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.torriza.serviceframework.ServiceFramework;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.util.ServiceMaxxLogger;

import itec.swing.SortedTable;
import itec.swing.SortedTableModel;
import itec.util.Messages;

import java.awt.AWTException;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.Sides;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeEventType;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.ui.RectangleEdge;

public class SSignalPlaybackPanel extends JPanel implements ActionListener, ChangeListener
{
   private static final Logger logger = Logger.getLogger(SSignalPlaybackPanel.class);
   /**
    * Localized text lookup; besides UI strings, its keys also name the labelled rows searched for
    * in the file, such as the time-in-seconds, min value and max value rows.
    */
   private static final Messages messages = Messages.getMessages(Resources.class);

   private JSplitPane mainSplitPane;
   private JScrollPane rawDataScrollPane;
   /**
    * Its listener rebuilds the plot on some changes, so every change made through it can trigger a
    * full setPlotData.
    */
   private SSignalPlaybackTableModel signalTableModel;
   /**
    * Entries are added in the order the headings appear. buildGraphData and setChartSeriesMaxMins
    * index this list by a cell's field a minus 2, and setCurrentPlaybackTime indexes it by
    * position within an event row, so the order must match the file's columns.
    */
   private List<SignalEntry> tableData; // signal data shown in the table
   /**
    * Equals the number of event rows found by findRows; it bounds the search in getMostRecentEvent
    * and the step-forward limit.
    */
   private int eventCount; // how many events we capture

   /**
    * Each value is a two-row array: row 0 holds event times in milliseconds and row 1 the values,
    * the layout DefaultXYDataset.addSeries takes.
    */
   private HashMap<String, double[][]> chartSeriesList; // series data by signal name
   private HashMap<String, Double> chartSeriesMins; // Min values for chart
   private HashMap<String, Double> chartSeriesMaxes; // Max values for chart

   private JFreeChart chart;
   private ChartPanel chartPanel;
   private SortedTable signalTable;

   private JCheckBox playPauseButton;

   private JSlider timeSlider;
   private JCheckBox hideCheckBox;
   private JLabel timeLabel;

   private Timer playbackTimer;
   /**
    * Time of the last event in milliseconds; the slider maps its 0 to maximum range onto 0 to this
    * value.
    */
   private long totalPlaybackDuration;
   /**
    * Position being shown, in milliseconds on the same scale as the eventPositions keys.
    */
   private long currentPlaybackTime;
   /**
    * Wall-clock milliseconds at which playback would have been at time zero; each timer tick
    * subtracts it from the clock to get the position.
    */
   private long playbackStartTime;
   /**
    * Set before a programmatic slider change so that stateChanged ignores the change event this
    * fires; whichever handler sees it first clears it.
    */
   private boolean sliderUpdating;
   /**
    * Set before the panel moves the crosshair itself, so that the chart listener skips one GENERAL
    * event instead of feeding the value back into setCurrentPlaybackTime.
    */
   private boolean crosshairUpdating;

   private JCheckBox gotoEndButton;
   private JCheckBox stepForwardButton;
   private JCheckBox stepBackButton;
   private JCheckBox gotoStartButton;

   /**
    * One row of the signal table: heading name and unit, the current value as text, the charted
    * flag, and the colour and stroke that setPlotData assigns on first charting.
    */
   static class SignalEntry
   {
      /**
       * Hash of the name, used as the index into the colour generator, so the same name gets the
       * same colour and stroke on every load.
       */
      final int uniqueId;
      final String name;
      String value;
      final String unit;
      boolean charted;
      Color colorInChart;
      Stroke strokeInChart;

      SignalEntry( int uniqueId, String name, String value, String unit, boolean charted, Color colorInChart, Stroke strokeInChart )
      {
         super();
         this.uniqueId = uniqueId;
         this.name = name;
         this.value = value;
         this.unit = unit;
         this.charted = charted;
         this.colorInChart = colorInChart;
         this.strokeInChart = strokeInChart;
      }
   }

   /**
    * Filled on the first call to getSortedKeys and kept from then on; nothing in this class sets
    * it back to null.
    */
   private ArrayList<Long> sortedKeys = null;
   /**
    * Keys are event times in milliseconds and values are buffer offsets taken just after the row's
    * first cell; the TreeMap keeps the keys ascending.
    */
   private TreeMap<Long, Long> eventPositions = new TreeMap<Long, Long>(); // event Position in SLK
   /**
    * Keyed by the content of non-numeric cells whose field a is 1; a later row with the same label
    * overwrites the position of an earlier one.
    */
   private HashMap<Object, Long> rowPositions = new HashMap<Object, Long>(); // Stores row Positions
   /**
    * Parallel lists filled by setFile; getInfoPanel shows them as label and value pairs, index by
    * index.
    */
   private List<String> infoLabels = new ArrayList<String>();
   private List<Object> infoValues = new ArrayList<Object>();
   private File inputFile;
   /**
    * The whole file decoded as UTF-8; every stored position is a char offset into this buffer.
    */
   private CharBuffer charBuffer;
   /**
    * A single shared iterator; moveSLKIterator repositions it, so any reference returned earlier
    * moves along with it.
    */
   private SLKIterator slkIterator;
   private WebSafeColorGenerator webSafeColorGenerator;
   private JPanel buttonsPanel;
   private JPanel buttonsAndTimeLabelPanel;
   private JPanel controlPanel;
   private JPanel optionsPanel;
   private JDialog parentDialog;
   private JPanel topPanel;
   private JPanel infoPanel;
   private JDialog messageDialog;
   private JOptionPane optionPane;

   /**
    * Builds the UI without loading a file, so the info panel created here has no header fields.
    */
   public SSignalPlaybackPanel()
   {
      super();
      initialize();
   }

   /**
    * Calls setFile before initialize because getInfoPanel builds its label grid only once, from
    * infoLabels as they are at that moment.
    */
   public SSignalPlaybackPanel( File dataFile, boolean isCsvFile ) throws Exception
   {
      super();
      ServiceMaxxLogger.usageMessage( "Signal Playback " + SSignalPlaybackPanel.class );
      setFile( dataFile );
      initialize();
   }

   /**
    * Parses in a fixed order: find the header comment, read the info grid, index all rows with
    * findRows, read the heading row, then build the chart data, load the table, set the duration
    * and plot. A missing header comment throws a RuntimeException.
    */
   public void setFile( File inputFile ) throws Exception
   {
      setInputFile( inputFile );
      // Files.map memory-maps the file and decode turns it into a CharBuffer, so the whole file is
      // held in memory and positions count chars, not bytes.
      charBuffer = Charsets.UTF_8.decode( Files.map( getInputFile() ) );
      slkIterator = moveSLKIterator( 0 ); // Move the pointer to the beginning of the file (0).
      int vehicleInfoCount = -1;
      // Look for the header comment holding the vehicle info count in the first cells.
      for( int escapeCount = 0; slkIterator.hasNext() && escapeCount <= 10; escapeCount++ )
      {
         // At most eleven cells are examined (escapeCount 0 to 10); the header comment must appear
         // within them.
         SLKCell viCell = slkIterator.next();
         if( viCell.isComment() && viCell.f.startsWith( "SMX_INDICATOR " ) )
         {
            String comment = viCell.f;
            if( comment != null && comment.contains( "Header" ) && comment.contains( "SMX_INDICATOR " ) )
            {
               String[] s = comment.split( " " );
               // For example, the comment SMX_INDICATOR Header 5 splits on single spaces into
               // three words, and s[2] parses to 5; a non-numeric third word throws
               // NumberFormatException.
               vehicleInfoCount = Integer.parseInt( s[2] );
               break;
            }
         }
      }
      // -1 remains when no matching comment appeared in the first eleven cells or the file ran out
      // earlier.
      if( vehicleInfoCount == -1 )
         throw new RuntimeException( "Could not find SMX Identifier" );

      // infoIndex counts labels found so far; each label adds an empty placeholder value for the
      // value cell that may follow.
      int infoIndex = 0;
      infoLabels = new ArrayList<String>();
      infoValues = new ArrayList<Object>();

      // Adds top left grid vehicle data into two lists. One list is for names and the other is for the values.
      while( slkIterator.hasNext() )
      {
         SLKCell cell = slkIterator.next();
         if( ( cell.a == 1 && cell.b == 1 ) || cell.e.startsWith( "F" ) )
         {
            continue;
         }
         // Reaching the row labelled with the localized time-in-seconds text ends the info scan;
         // the saved position is the one following that label cell.
         if( messages.msg( "SSignalRecorder.time_in_seconds" ).equals( cell.c ) )
         {
            long position = slkIterator.getNextCellFilePosition();
            rowPositions.put( cell.c, position );
            break;
         }
         // Cells with a null field c are ignored, so empty grid cells add neither a label nor a
         // value.
         if( cell.c != null )
         {
            if( cell.a == 1 )// Look for column 1 which is the vehicle data names.
            {
               infoLabels.add( infoIndex, (String)cell.c );
               infoValues.add( infoIndex, "" );
               infoIndex++;
            }
            if( cell.a == 3 )// Look for column 3 which is the vehicle data values.
            {
               // add with an index inserts rather than replaces: for labels L1, L2 with values V1,
               // V2 the list goes [""], [V1,""], [V1,"",""], [V1,V2,"",""], so index i still pairs
               // with label i and the surplus placeholders sit past infoLabels.size(). A value
               // cell before any label makes the index -1 and throws IndexOutOfBoundsException.
               infoValues.add( infoIndex - 1, cell.c );
            }
         }
      }

      // Indexes every row once, putting event rows into eventPositions by time and labelled rows
      // into rowPositions; the lookups below and buildGraphData depend on both maps.
      findRows();
      getTableData().clear(); // Clear the grid data
      long row = rowPositions.get( messages.msg( "SSignalRecorder.time_in_seconds" ) );
      if( row != -1 )
      {
         // One cell is skipped after repositioning, and the field b of the next cell fixes which
         // row counts as the heading row; reading stops at the first cell with a different b.
         slkIterator = moveSLKIterator( row );
         slkIterator.next();
         SLKCell cell = slkIterator.next();
         int currentRow = cell.b;
         while( cell.b == currentRow ) // Read the row that holds the headings.
         {
            if( cell.c != null )
            {
               // The heading is split into name and unit only when there are exactly two parts and
               // the second contains "("; for example "Engine Speed -- (rpm)" gives name Engine
               // Speed and unit rpm after cleanUnitString, while a plain "Engine Speed" gets an
               // empty unit.
               String[] temp = cell.c.toString().split( " -- " );
               String name;
               String unit;
               if( temp.length == 2 && temp[temp.length - 1].contains( "(" ) )
               {
                  name = temp[0];
                  unit = temp[1];
               }
               else
               {
                  name = cell.c.toString();
                  unit = "";
               }
               // Equal names give equal ids and so share a colour and stroke.
               int uniqueId = name.hashCode();
               unit = cleanUnitString( unit );
               // Each signal starts uncharted with an empty value; colour and stroke stay null
               // until setPlotData first charts it.
               getTableData().add( new SignalEntry( uniqueId, name, "", unit, false, null, null ) );
            }
            cell = slkIterator.next();
         }
         // Must be set before buildGraphData, which derives its sampling step from this count.
         setEventCount( eventPositions.size() );
         buildGraphData(); // Build the chart data
         getSignalTableModel().setSignals( getTableData() ); // Load the data into the signal table model
         // The last ascending key is the latest event time, so playback spans 0 to that time; with
         // no events getKey(-1) throws IndexOutOfBoundsException.
         setTotalPlaybackDuration( getKey( eventPositions.size() - 1 ) );
         // Moves the crosshair, slider and label to time 0 and fills the table from the first
         // event.
         setCurrentPlaybackTime( 0 );
         // Nothing is charted yet, so this installs the time axis and clears any earlier datasets.
         setPlotData();
      }
      else
      {
         throw new RuntimeException( "Signal parsing failed" );
      }
   }

   /**
    * Removes every parenthesis and space; for example " (km / h)" becomes "km/h".
    */
   private String cleanUnitString( String unit )
   {
      if( unit.contains( "(" ) || unit.contains( ")" ) )
      {
         unit = unit.replace( "(", "" );
         unit = unit.replace( ")", "" );
      }
      if( unit.contains( " " ) )
      {
         unit = unit.replace( " ", "" );
      }
      return unit;
   }

   /**
    * Reduces each signal to at most 1500 points by taking every bandWidth-th event, then stores
    * the points as two-row arrays by heading name. Min and max bounds are loaded first through
    * setChartSeriesMaxMins.
    */
   private void buildGraphData() throws Exception
   {
      int signalCount = getTableData().size();

      getChartSeriesList().clear();
      setChartSeriesMaxMins( signalCount );

      int sampleSize = 1500; // chart sample size
      // The ceiling keeps the number of samples within sampleSize: 4000 events give bandWidth 3
      // and 1333 samples, while 1000 events give 1, so every event is used. With zero events
      // bandWidth is 0, but the loop below then has no keys to visit.
      int bandWidth = (int)Math.ceil( (double)getEventCount() / sampleSize ); // chart band width sample size
      int currentEvent = 1;

      // Per signal, room for up to sampleSize time and value pairs; pointCount records how many
      // are filled.
      double[][][] points = new double[signalCount][sampleSize][2];
      int[] pointCount = new int[signalCount];
      for( int i = 0; i < signalCount; i++ )
      {
         pointCount[i] = 0;
      }
      for( Long xVal : getSortedKeys() )
      {
         // currentEvent is incremented after the test, so every bandWidth-th event is sampled.
         // For example, with bandWidth 3, events 3, 6 and 9 are sampled.
         if( currentEvent++ % bandWidth == 0 )
         {
            // Repositions the shared iterator at the sampled event; one cell is skipped and the
            // field b of the next cell fixes the row that is read.
            SLKIterator slk = moveSLKIterator( eventPositions.get( xVal ) );
            slk.next();
            SLKCell c = slk.next();
            long row = c.b;
            while( c.b == row )
            {
               // A cell whose a is below 2, or beyond the last heading, gives an index outside the
               // arrays and throws ArrayIndexOutOfBoundsException.
               int i = c.a - 2; // Signal index from the column.
               int j = pointCount[i]; // Sample index.
               if( c.c instanceof Number ) //Checks to see if the data is a number.
               {
                  // x is the event time in milliseconds, the same scale as the crosshair and the
                  // date axis.
                  points[i][j][0] = xVal;
                  points[i][j][1] = (Double)c.c;
                  pointCount[i]++;
               }
               c = slk.next();
            }
         }
      }
      for( int i = 0; i < signalCount; i++ )
      {
         // Trims the array to the filled count; a signal with no numeric samples gets an empty
         // series.
         double[][] newData = new double[2][pointCount[i]];
         for( int j = 0; j < pointCount[i]; j++ )
         {
            newData[0][j] = points[i][j][0];
            newData[1][j] = points[i][j][1];
         }
         // Keyed by name, so two headings with the same name keep only the later one's data.
         getChartSeriesList().put( getTableData().get( i ).name, newData );
      }
   }

   /**
    * Reads the rows labelled with the localized min-value and max-value texts and maps each Double
    * cell to the heading at index a minus 2.
    */
   private void setChartSeriesMaxMins( int signalCount ) throws Exception
   {
      long row = rowPositions.get( messages.msg( "Global.min_value" ) );
      if( row != -1 )
      {
         SLKIterator slk = moveSLKIterator( row );
         // Here the first cell after the stored position only fixes the row and is not stored as a
         // value.
         SLKCell cell = slk.next();
         int currentRow = cell.b;
         cell = slk.next();
         while( cell.b == currentRow )
         {
            // Only Double values count; the instanceof test already excludes null.
            if( cell.c != null && cell.c instanceof Double )
            {
               String name = getTableData().get( cell.a - 2 ).name;
               getChartSeriesMins().put( name, (Double)cell.c ); // adds a min to the min chart series list
            }
            cell = slk.next();
         }
         row = rowPositions.get( messages.msg( "Global.max_value" ) );
         if( row != -1 )
         {
            SLKIterator slk1 = moveSLKIterator( row );
            SLKCell cell1 = slk1.next();
            int currentRow1 = cell1.b;
            cell1 = slk1.next();
            while( cell1.b == currentRow1 )
            {
               if( cell1.c != null && cell1.c instanceof Double )
               {
                  String name = getTableData().get( cell1.a - 2 ).name;
                  getChartSeriesMaxes().put( name, (Double)cell1.c ); // add a max to the max chart series list
               }
               cell1 = slk1.next();
            }
         }
         else
         {
            throw new RuntimeException( "Could not parse Max Values" );
         }

      }
      else
      {
         throw new RuntimeException( "Could not parse Min Values" );
      }
   }

   /**
    * Sets the buffer position and asks the shared iterator to move there, returning the same
    * iterator object to every caller. On the first call the iterator is created and the buffer is
    * set back to 0, so that call starts at the beginning whatever pos is.
    */
   private SLKIterator moveSLKIterator( long pos ) throws IOException
   {
      if( charBuffer != null )
      {
         // The int cast limits positions to the int range a CharBuffer uses.
         charBuffer.position( (int)pos );
         if( slkIterator == null )
         {
            slkIterator = new SLKIterator( charBuffer );
            charBuffer.position( 0 );
         }
      }
      if( slkIterator.move() )
      {
         return slkIterator;
      }
      else
      {
         return null;
      }
   }

   public WebSafeColorGenerator getWebSafeColorGenerator()
   {
      if( webSafeColorGenerator == null )
      {
         webSafeColorGenerator = new WebSafeColorGenerator();
      }
      return webSafeColorGenerator;
   }

   /**
    * Scans the whole file from the start. A non-comment cell whose field a is 1 marks a row: a
    * Double there is a time in seconds, stored in milliseconds, and anything else is stored as a
    * label. The stored position is the one following that cell.
    */
   private void findRows() throws IOException
   {
      SLKIterator slk = moveSLKIterator( 0 );
      while( slk.hasNext() )
      {
         SLKCell cell = slk.next();
         if( !cell.isComment() )
         {
            if( cell.a == 1 ) // Reads each row below the grid of vehicle info
            {
               long position = slk.getNextCellFilePosition();
               if( cell.c instanceof Double ) // Records events in the file
               {
                  // The cast truncates toward zero, so 1.2345 s becomes 1234 ms; two events within
                  // the same millisecond share a key, and the later position replaces the earlier
                  // one.
                  long miliseconds = (long)( (Double)cell.c * 1000 );
                  eventPositions.put( miliseconds, position );
               }
               else
               {
                  rowPositions.put( cell.c, position ); // Records allother data, different than events!
               }
            }
         }
      }

   }

   /**
    * Returns the time of the i-th event in ascending order; i must lie from 0 to eventCount minus
    * 1, or the list lookup throws IndexOutOfBoundsException.
    */
   private long getKey( int i )
   {
      if( eventPositions == null )
      {
         return -1;
      }
      return getSortedKeys().get( i );
   }

   // returns the event times in ascending order as an arraylist
   private ArrayList<Long> getSortedKeys()
   {
      if( sortedKeys == null )
      {
         // A TreeMap key set iterates in ascending order, so the copy is sorted without a sort
         // call.
         Set<Long> keys = eventPositions.keySet(); // returns set of event times
         Object[] temp = keys.toArray(); // turns set of event times into an array
         sortedKeys = new ArrayList<Long>( temp.length ); // creates an arraylist of size temp
         for( Object l : temp )
         {
            sortedKeys.add( (Long)l ); // adds temp to sortedkeys
         }
      }
      return sortedKeys;
   }

   public JScrollPane getRawDataScrollPane()
   {
      if( rawDataScrollPane == null )
      {
         rawDataScrollPane = new JScrollPane();
         rawDataScrollPane.setViewportView( getSignalTable() );
      }
      return rawDataScrollPane;
   }

   /**
    * The table shows the signal model through a SortedTableModel wrapper with auto-sort on, and
    * renders Color cells with ColorRenderer.
    */
   public SortedTable getSignalTable()
   {
      if( signalTable == null )
      {
         signalTable = new SortedTable();
         signalTable.setDefaultRenderer( Color.class, new ColorRenderer( true ) );
         signalTable.setName( getClass(), "Signal Playback Table" );
         signalTable.setModel( new SortedTableModel( getSignalTableModel() ) );
         signalTable.setAutoSort( true );
      }
      return signalTable;
   }

   /**
    * Builds the whole component tree; the getters create each component lazily on first use.
    */
   private void initialize()
   {
      setLayout( new BorderLayout() );
      add( getMainSplitPane(), BorderLayout.CENTER );
   }

   /**
    * Chart and controls sit on top and the table at the bottom; a resize weight of 0.8 gives the
    * top 80% of any extra height.
    */
   private JSplitPane getMainSplitPane()
   {
      if( mainSplitPane == null )
      {
         mainSplitPane = new JSplitPane();
         mainSplitPane.setOrientation( JSplitPane.VERTICAL_SPLIT );
         mainSplitPane.setResizeWeight( 0.8 );
         mainSplitPane.setTopComponent( getTopPanel() );
         mainSplitPane.setBottomComponent( getRawDataScrollPane() );
         mainSplitPane.setDividerLocation( 400 );
      }
      return mainSplitPane;
   }

   private JPanel getButtonsPanel()
   {
      if( buttonsPanel == null )
      {
         buttonsPanel = new JPanel();
         buttonsPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 2, 1 ) );
         buttonsPanel.add( getGotoStartButton() );
         buttonsPanel.add( getStepBackButton() );
         buttonsPanel.add( getPlayPauseButton() );
         buttonsPanel.add( getStepForwardButton() );
         buttonsPanel.add( getGotoEndButton() );
      }
      return buttonsPanel;
   }

   private JCheckBox getGotoEndButton()
   {
      if( gotoEndButton == null )
      {
         gotoEndButton = new JCheckBox();
         gotoEndButton.setAction( getEndClickedAction() );
         gotoEndButton.setToolTipText( messages.msg( "SSignalPlaybackPanel.end_tip" ) );
         gotoEndButton.setIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_end" ) );
         gotoEndButton.setPressedIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_end_PRESSED" ) );
      }
      return gotoEndButton;
   }

   private JCheckBox getStepForwardButton()
   {
      if( stepForwardButton == null )
      {
         stepForwardButton = new JCheckBox();
         stepForwardButton.setAction( getStepForwardClickedAction() );
         stepForwardButton.setToolTipText( messages.msg( "SSignalPlaybackPanel.step_forward_tip" ) );
         stepForwardButton.setIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_step_forward" ) );
         stepForwardButton.setPressedIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_step_forward_PRESSED" ) );
      }
      return stepForwardButton;
   }

   /**
    * Its selected state is the playing flag: when selected it shows the pause icon and the timer
    * runs. Other handlers stop playback through doClick, which toggles the selection and runs the
    * same action.
    */
   private JCheckBox getPlayPauseButton()
   {
      if( playPauseButton == null )
      {
         playPauseButton = new JCheckBox();
         playPauseButton.setAction( getPlayPauseClickedAction() );
         playPauseButton.setToolTipText( messages.msg( "SSignalPlaybackPanel.play_pause_tip" ) );
         playPauseButton.setIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_play_green" ) );
         playPauseButton.setPressedIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_play_green_PRESSED" ) );
         playPauseButton.setSelectedIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_pause" ) );
      }
      return playPauseButton;
   }

   private JCheckBox getStepBackButton()
   {
      if( stepBackButton == null )
      {
         stepBackButton = new JCheckBox();
         stepBackButton.setAction( getStepBackClickedAction() );
         stepBackButton.setToolTipText( messages.msg( "SSignalPlaybackPanel.step_back_tip" ) );
         stepBackButton.setIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_step_back" ) );
         stepBackButton.setPressedIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_step_back_PRESSED" ) );
      }
      return stepBackButton;
   }

   private JCheckBox getGotoStartButton()
   {
      if( gotoStartButton == null )
      {
         gotoStartButton = new JCheckBox();
         gotoStartButton.setAction( getStartClickedAction() );
         gotoStartButton.setToolTipText( messages.msg( "SSignalPlaybackPanel.start_tip" ) );
         gotoStartButton.setIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_beginning" ) );
         gotoStartButton.setPressedIcon( GraphicManager.getIcon( "iconex/software_graphics_media/24x24/plain/media_beginning_PRESSED" ) );
      }
      return gotoStartButton;
   }

   /**
    * Uses 1.5 times the default font size.
    */
   private JLabel getTimeLabel()
   {
      if( timeLabel == null )
      {
         timeLabel = new JLabel();
         timeLabel.setHorizontalAlignment( JLabel.CENTER );
         Font f = timeLabel.getFont();
         timeLabel.setFont( f.deriveFont( f.getSize2D() * 1.5f ) );
      }
      return timeLabel;
   }

   private JPanel getButtonsAndTimeLabelPanel()
   {
      if( buttonsAndTimeLabelPanel == null )
      {
         buttonsAndTimeLabelPanel = new JPanel();
         buttonsAndTimeLabelPanel.setLayout( new BorderLayout() );
         buttonsAndTimeLabelPanel.add( getTimeLabel(), BorderLayout.NORTH );
         buttonsAndTimeLabelPanel.add( getButtonsPanel(), BorderLayout.SOUTH );
      }
      return buttonsAndTimeLabelPanel;
   }

   /**
    * Fires every 100 ms on the event dispatch thread, calling this panel's actionPerformed.
    */
   private Timer getPlaybackTimer()
   {
      if( playbackTimer == null )
      {
         playbackTimer = new Timer( 100, this );
      }
      return playbackTimer;
   }

   /**
    * The slider works in thousandths of the duration, so value 500 of 1000 means half of
    * totalPlaybackDuration.
    */
   private JSlider getTimeSlider()
   {
      if( timeSlider == null )
      {
         timeSlider = new JSlider();
         timeSlider.setMinimum( 0 );
         timeSlider.setMaximum( 1000 );
         timeSlider.setValue( 0 );
         timeSlider.addChangeListener( this );
      }
      return timeSlider;
   }

   /**
    * The anonymous button model holds no selection of its own; reads and writes go straight to the
    * table model's only-show-charted flag.
    */
   private JCheckBox getHideCheckBox()
   {
      if( hideCheckBox == null )
      {
         hideCheckBox = new JCheckBox();
         hideCheckBox.setModel( new JToggleButton.ToggleButtonModel()
         {
            @Override
            public boolean isSelected()
            {
               return getSignalTableModel().getOnlyShowCharted();
            }

            @Override
            public void setSelected( boolean selected )
            {
               getSignalTableModel().setOnlyShowCharted( selected );
            }
         } );
         hideCheckBox.setText( messages.msg( "SSignalPlaybackPanel.hide_unshown_signals" ) );
      }
      return hideCheckBox;
   }

   private JPanel getControlPanel()
   {
      if( controlPanel == null )
      {
         controlPanel = new JPanel();
         controlPanel.setLayout( new BorderLayout() );
         controlPanel.add( getButtonsAndTimeLabelPanel(), BorderLayout.WEST );
         controlPanel.add( getTimeSlider(), BorderLayout.CENTER );
         controlPanel.add( getOptionsPanel(), BorderLayout.EAST );
      }
      return controlPanel;
   }

   private JPanel getOptionsPanel()
   {
      if( optionsPanel == null )
      {
         optionsPanel = new JPanel();
         optionsPanel.setLayout( new BorderLayout() );
         optionsPanel.add( getHideCheckBox(), BorderLayout.SOUTH );
      }
      return optionsPanel;
   }

   /**
    * The screenshot and print buttons capture this dialog's bounds, so it must be set before
    * either button is used.
    */
   public void setParentDialog( JDialog dialog )
   {
      parentDialog = dialog;
   }

   private JDialog getParentDialog()
   {
      return parentDialog;
   }

   private JPanel getTopPanel()
   {
      if( topPanel == null )
      {
         topPanel = new JPanel( new BorderLayout() );
         topPanel.add( getInfoPanel(), BorderLayout.NORTH );
         topPanel.add( getChartPanel() );
         topPanel.add( getControlPanel(), BorderLayout.SOUTH );
      }
      return topPanel;
   }

   /**
    * Built only once, so the label grid reflects infoLabels at the first call, and later setFile
    * calls do not refresh it.
    */
   private JPanel getInfoPanel()
   {
      if( infoPanel == null )
      {
         infoPanel = new JPanel( new BorderLayout() );

         // Two columns and any number of rows, filled left to right with one label and value cell
         // per entry.
         JPanel fieldsPanel = new JPanel( new GridLayout( 0, 2 ) );

         for( int i = 0; i < infoLabels.size(); i++ )
         {
            FlowLayout fl = new FlowLayout();
            fl.setVgap( 2 );
            JPanel cellPanel = new JPanel( fl );
            cellPanel.add( new JLabel( infoLabels.get( i ) + ":", SwingConstants.RIGHT ) );
            JLabel valueLabel = new JLabel( infoValues.get( i ).toString() );
            valueLabel.setFont( valueLabel.getFont().deriveFont( Font.BOLD ) );
            cellPanel.add( valueLabel );
            fieldsPanel.add( cellPanel );
         }

         infoPanel.add( fieldsPanel, BorderLayout.CENTER );

         FlowLayout fl = new FlowLayout();
         fl.setHgap( 20 );

         JPanel buttonsPanel = new JPanel( fl );
         JButton saveButton = new JButton( messages.msg( "Blue.save_screenshot_as_jpg" ) );
         saveButton.addActionListener( new ActionListener()
         {
            @Override
            public void actionPerformed( ActionEvent arg0 )
            {
               try
               {
                  // Captures the screen area covered by the parent dialog, not just this panel,
                  // and saves it as a JPEG in the snapshots folder.
                  JDialog dlg = getParentDialog();
                  Rectangle rectangle = new Rectangle( dlg.getBounds() );
                  rectangle.x = dlg.getX();
                  rectangle.y = dlg.getY();
                  Robot robot = new Robot();
                  BufferedImage image = robot.createScreenCapture( rectangle );
                  File jpgFile = new File( SSignalRecorder.getSnapshotsPath(), getInputFile().getName() + ".jpg" );
                  // Appends _1, _2 and so on until a free name is found; for example data.slk.jpg
                  // is followed by data.slk_1.jpg.
                  int i = 0;
                  while( jpgFile.exists() )
                  {
                     i++;
                     jpgFile = new File( SSignalRecorder.getSnapshotsPath(), getInputFile().getName() + "_" + i + ".jpg" );
                  }
                  try
                  {
                     ImageIO.write( image, "jpg", jpgFile );
                     displayImageFileSavedMessage( jpgFile.getAbsolutePath() );
                  }
                  catch( IOException e )
                  {
                     logger.warn( "Could not save file", e );
                  }
               }
               catch( Exception e )
               {
                  logger.warn( "Could not save file", e );
                  JOptionPane.showMessageDialog( SSignalPlaybackPanel.this, String.valueOf( e.getMessage() ), messages.msg( "Blue.save_screenshot_as_jpg" ), JOptionPane.ERROR_MESSAGE );
               }
            }
         } );

         buttonsPanel.add( saveButton );

         JButton printButton = new JButton( messages.msg( "Blue.print_screenshot" ) );
         printButton.addActionListener( new ActionListener()
         {
            @Override
            public void actionPerformed( ActionEvent arg0 )
            {
               // Captures the dialog the same way, writes temp.jpg in the working directory, then
               // reopens it as the stream to print.
               JDialog dlg = getParentDialog();
               Rectangle rectangle = new Rectangle( dlg.getBounds() );
               rectangle.x = dlg.getX();
               rectangle.y = dlg.getY();
               Robot robot = null;
               try
               {
                  robot = new Robot();
               }
               catch( AWTException e1 )
               {
                  e1.printStackTrace();
               }
               BufferedImage image = robot.createScreenCapture( rectangle );
               File jpgFile = new File( "temp.jpg" );
               if( jpgFile.exists() )
                  jpgFile.delete();
               try
               {
                  ImageIO.write( image, "jpg", jpgFile );
               }
               catch( IOException e )
               {
                  e.printStackTrace();
               }
               FileInputStream jpgStream = null;
               try
               {
                  jpgStream = new FileInputStream( "temp.jpg" );
               }
               catch( FileNotFoundException e )
               {
               }
               if( jpgStream == null )
                  return;
               // Prints one single-sided copy on letter paper through the service chosen in the
               // print dialog; cancelling skips printing, but the stream is still closed
               // afterwards.
               DocFlavor jpgInFormat = DocFlavor.INPUT_STREAM.JPEG;
               Doc myDoc = new SimpleDoc( jpgStream, jpgInFormat, null );
               PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
               aset.add( new Copies( 1 ) );
               aset.add( Sides.ONE_SIDED );
               aset.add( MediaSize.NA.LETTER.getMediaSizeName() );
               PrinterJob pj = PrinterJob.getPrinterJob();
               if( pj.printDialog() )
               {
                  try
                  {
                     pj.getPrintService().createPrintJob().print( myDoc, aset );
                  }
                  catch( PrintException e )
                  {
                     logger.warn( "Could not print file", e );
                     JOptionPane.showMessageDialog( SSignalPlaybackPanel.this, String.valueOf( e.getMessage() ), messages.msg( "Blue.print_screenshot" ), JOptionPane.ERROR_MESSAGE );
                  }
               }
               try
               {
                  jpgStream.close();
               }
               catch( IOException e )
               {
                  logger.warn( "Could not close file", e );
               }
            }
         } );
         buttonsPanel.add( printButton );
         infoPanel.add( buttonsPanel, BorderLayout.SOUTH );
      }
      return infoPanel;
   }

   /**
    * Runs on the event dispatch thread and reuses one dialog: while it is open each saved file is
    * appended as a new line, and once it is closed the next save starts a fresh message.
    */
   private void displayImageFileSavedMessage( final String filename )
   {
      SwingUtilities.invokeLater( new Runnable()
      {
         @Override
         public void run()
         {
            if( optionPane == null )
            {
               optionPane = new JOptionPane();
            }
            if( messageDialog == null )
            {
               // Created once, owned by the framework's main window.
               messageDialog = optionPane.createDialog( ServiceFramework.getWindow(), messages.msg( "SSignalPlaybackPanel.image_file_saved" ) );
            }
            if( !messageDialog.isVisible() )
            {
               optionPane.setMessage( messages.msg( "Global.following_file_saved" ) );
            }
            String message = (String)optionPane.getMessage();
            message = message + "    " + filename + "\n";
            optionPane.setMessage( message );
            messageDialog.pack();
            if( !messageDialog.isVisible() )
            {
               messageDialog.setVisible( true );
            }
         }
      } );

   }

   public Action getStartClickedAction()
   {
      return new AbstractAction()
      {
         @Override
         public void actionPerformed( ActionEvent e )
         {
            // Pauses first by clicking play/pause, so the timer's next tick cannot overwrite the
            // new position; the step and end actions follow the same pattern.
            if( getPlayPauseButton().isSelected() )
            {
               getPlayPauseButton().doClick();
            }
            setCurrentPlaybackTime( 0 );
         }
      };
   }

   public Action getStepBackClickedAction()
   {
      return new AbstractAction()
      {
         @Override
         public void actionPerformed( ActionEvent e )
         {
            if( getPlayPauseButton().isSelected() )
            {
               getPlayPauseButton().doClick();
            }
            try
            {
               // Goes to the event before the one currently shown, never below the first; if the
               // time lies between two events, the step lands one before the earlier of them.
               int prevEvent = Math.max( getMostRecentEvent() - 1, 0 );
               setCurrentPlaybackTime( getKey( prevEvent ) );
            }
            catch( IOException ex )
            {
               logger.warn( "Failed to Step Back.", ex );
            }
         }
      };
   }

   public Action getPlayPauseClickedAction()
   {
      return new AbstractAction()
      {
         @Override
         public void actionPerformed( ActionEvent e )
         {
            if( getPlayPauseButton().isSelected() )
            {
               // Playing from the end restarts at 0 instead of stopping again on the first tick.
               if( getTimeSlider().getValue() >= getTimeSlider().getMaximum() )
               {
                  setCurrentPlaybackTime( 0 );
               }
               // Backdating the start by the current position lets the elapsed time continue from
               // here: at 5000 ms with the clock at T the start becomes T minus 5000, so a tick
               // 100 ms later computes 5100.
               setPlaybackStartTime( System.currentTimeMillis() - getCurrentPlaybackTime() );
               getPlaybackTimer().start();
            }
            else
            {
               getPlaybackTimer().stop();
            }
         }
      };
   }

   public Action getStepForwardClickedAction()
   {
      return new AbstractAction()
      {
         @Override
         public void actionPerformed( ActionEvent e )
         {
            if( getPlayPauseButton().isSelected() )
            {
               getPlayPauseButton().doClick();
            }
            try
            {
               // Clamped to the last event index.
               int nextEvent = Math.min( getMostRecentEvent() + 1, getEventCount() - 1 );
               setCurrentPlaybackTime( getKey( nextEvent ) );
            }
            catch( IOException ex )
            {
               logger.warn( "Failed to Step Forward.", ex );
            }
         }
      };
   }

   public Action getEndClickedAction()
   {
      return new AbstractAction()
      {
         @Override
         public void actionPerformed( ActionEvent e )
         {
            if( getPlayPauseButton().isSelected() )
            {
               getPlayPauseButton().doClick();
            }
            setCurrentPlaybackTime( getTotalPlaybackDuration() );
         }
      };
   }

   @Override
   public void actionPerformed( ActionEvent e )
   {
      // On each timer tick the elapsed wall-clock time since the backdated start becomes the
      // position, capped at the duration; reaching the slider maximum clicks play/pause, which
      // stops the timer.
      long elapsedTime = System.currentTimeMillis() - getPlaybackStartTime();
      setCurrentPlaybackTime( Math.min( elapsedTime, getTotalPlaybackDuration() ) );
      if( getTimeSlider().getValue() >= getTimeSlider().getMaximum() )
      {
         getPlayPauseButton().doClick();
      }
   }

   /**
    * If sliderUpdating is set, the change came from setCurrentPlaybackTime moving the slider, so
    * the flag is cleared and the event ignored. A user change pauses playback and maps the slider
    * value to a time: value 250 of 1000 over a 60000 ms duration gives 15000 ms.
    */
   @Override
   public void stateChanged( ChangeEvent e )
   {
      if( sliderUpdating )
      {
         sliderUpdating = false;
         return;
      }
      if( getPlayPauseButton().isSelected() )
      {
         getPlayPauseButton().doClick();
      }
      // Set around the call so that setCurrentPlaybackTime does not push a recomputed value back
      // onto the slider while the user drags it.
      sliderUpdating = true;
      setCurrentPlaybackTime( getTotalPlaybackDuration() * getTimeSlider().getValue() / getTimeSlider().getMaximum() );
      sliderUpdating = false;
   }

   private final boolean defaultTrue = true;

   private SSignalPlaybackTableModel getSignalTableModel()
   {
      if( signalTableModel == null )
      {
         signalTableModel = new SSignalPlaybackTableModel( false );
         signalTableModel.addTableModelListener( new TableModelListener()
         {
            @Override
            public void tableChanged( TableModelEvent e )
            {
               // Only changes reported for column 3, or row deletions, rebuild the plot; events
               // that report other columns leave the chart as it is.
               if( e.getColumn() == 3 || e.getType() == TableModelEvent.DELETE )
               {
                  setPlotData();
               }
            }
         } );
      }
      return signalTableModel;
   }

   /**
    * Binary search over the ascending event times for the last event whose time is at or before
    * the current playback time. The result is clamped to 0 when every event is later, so the first
    * event is then shown. With no events, 0 is returned although there is no event 0.
    */
   private int getMostRecentEvent() throws IOException
   {
      int startEvent = 0;
      int endEvent = getEventCount() - 1;
      while( endEvent > startEvent )
      {
         // Bias to the right so we don't get stuck on the left.
         int halfwayEvent = startEvent + ( endEvent - startEvent ) / 2 + 1;
         // Example with event times 0, 100, 200, 300 and current time 250: start 0, end 3 gives
         // half 2, and 200 is not above 250, so start becomes 2; half 3 gives 300, which is above
         // 250, so end becomes 2 and 2 is returned.
         if( getKey( halfwayEvent ) > getCurrentPlaybackTime() )
         {
            endEvent = halfwayEvent - 1;
         }
         else
         {
            startEvent = halfwayEvent;
         }
      }
      return Math.max( endEvent, 0 );
   }

   private long getCurrentPlaybackTime()
   {
      return currentPlaybackTime;
   }

   /**
    * The central update behind every control: it stores the time, enables or disables the step
    * buttons, updates the label, crosshair and slider, then refills every table value from the
    * most recent event's row.
    */
   private void setCurrentPlaybackTime( long time )
   {
      currentPlaybackTime = time;
      // Start and back are enabled only past time 0, and end and forward only before the duration;
      // the enabled state is changed only when it differs.
      boolean enableBackButtons = time > 0;
      if( enableBackButtons != getGotoStartButton().isEnabled() )
      {
         getGotoStartButton().setEnabled( enableBackButtons );
         getStepBackButton().setEnabled( enableBackButtons );
      }
      boolean enableForwardButtons = time < getTotalPlaybackDuration();
      if( enableForwardButtons != getGotoEndButton().isEnabled() )
      {
         getGotoEndButton().setEnabled( enableForwardButtons );
         getStepForwardButton().setEnabled( enableForwardButtons );
      }

      // Formats the value with date-time conversions for minutes, seconds and milliseconds only,
      // so hours are not shown.
      getTimeLabel().setText( String.format( "%1$tM:%1$tS.%1$tL", getCurrentPlaybackTime() ) );
      // Moving the crosshair fires a chart change; the flag lets the chart listener skip the next
      // GENERAL event rather than calling back into this method.
      crosshairUpdating = true;
      getChart().getXYPlot().setDomainCrosshairValue( getCurrentPlaybackTime() );

      int maximum = getTimeSlider().getMaximum();
      // Example: time 15000 of 60000 gives 250 with a maximum of 1000. A zero duration at time 0
      // gives 0.0/0 (NaN), which the int cast turns into 0.
      int newSliderValue = (int)( maximum * ( (double)( time ) / getTotalPlaybackDuration() ) );
      if( getTimeSlider().getValue() != newSliderValue )
      {
         // When the slider itself triggered this update, the flag is only cleared and the slider
         // stays where the user put it; otherwise the flag is set so stateChanged ignores the
         // event that setValue fires.
         if( sliderUpdating )
         {
            sliderUpdating = false;
         }
         else
         {
            sliderUpdating = true;
            getTimeSlider().setValue( newSliderValue );
         }
      }

      // Values are cleared first, so signals with no cell in the event row show blank.
      for( SignalEntry data : getTableData() )
      {
         data.value = ""; // Erase the signal values.
      }

      getSignalTable().clearSelection();
      ArrayList<Integer> rowsToSelect = new ArrayList<Integer>();

      try
      {
         int event = getMostRecentEvent();
         // Reads the row of the latest event at or before the current time; its first cell is
         // skipped, and each following cell with the same field b fills the next entry.
         long pos = eventPositions.get( getKey( event ) );
         SLKIterator slk = moveSLKIterator( pos );
         SLKCell c = slk.next();
         int r = c.b;
         int i = 1;
         while( slk.hasNext() )
         {
            c = slk.next();
            if( c.b != r )
            {
               break;
            }
            if( c.c instanceof Double )
            {
               // The entry index is the cell's order in the row minus one, so cells must appear in
               // the same order as the headings.
               getTableData().get( i - 1 ).value = Double.toString( (Double)c.c );
            }
            else
            {
               getTableData().get( i - 1 ).value = (String)c.c;
            }
            i++;
         }
      }
      catch( IOException e )
      {
         logger.warn( "Failed to read line.", e );
      }

      // Notifies the table once, after all values are set.
      getSignalTableModel().fireTableDataChanged();

      for( Integer i : rowsToSelect )
      {
         int sortedRow = getSignalTable().getSortedRow( i );
         try
         {
            getSignalTable().addRowSelectionInterval( sortedRow, sortedRow );
         }
         catch( IllegalArgumentException e )
         {
            // No row to select. 
         }
      }
   }

   /**
    * Rebuilds the chart from scratch: a new date axis for event times, all datasets and extra
    * range axes removed, then one dataset, range axis and step renderer per distinct unit among
    * the charted signals that have chart data.
    */
   public void setPlotData()
   {
      setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      try
      {
         XYPlot xyPlot = getChart().getXYPlot();
         DateAxis dateAxis = new DateAxis();
         // GMT keeps time 0 at 00:00:00 on the axis whatever the local zone is.
         dateAxis.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
         dateAxis.setLabel( messages.msg( "Global.time" ) );
         xyPlot.setDomainAxis( dateAxis );
         xyPlot.setDomainCrosshairVisible( true );
         for( int i = xyPlot.getDatasetCount() - 1; i >= 0; i-- )
         {
            xyPlot.setDataset( i, null );
         }

         // Clear all range axes except the first.
         int raCount = xyPlot.getRangeAxisCount();
         // The loop stops at j equal to 1, so range axis 0 is kept.
         for( int j = raCount; j > 0; j-- )
         {
            xyPlot.setRangeAxis( j, null );
         }

         // The first unit placed is forced to index 0; each later new unit takes the index that
         // getDatasetCount gives at that moment.
         boolean noRangesYet = true;
         // Create a dataset, Range Axis, and Renderer per unit. 
         Hashtable<String, DefaultXYDataset> unitsXYDatasets = new Hashtable<String, DefaultXYDataset>();
         Hashtable<String, ValueAxis> unitsRangeAxes = new Hashtable<String, ValueAxis>();
         Hashtable<String, XYStepRenderer> unitsStepRenderers = new Hashtable<String, XYStepRenderer>();

         // Add the chartable signals to their respecive datasets.
         try
         {
            for( int j = 0; j < getTableData().size(); j++ )
            {
               if( getTableData().get( j ).charted )
               {
                  String name = getTableData().get( j ).name;
                  String units = getTableData().get( j ).unit;

                  Color colorInChart = null;
                  Stroke strokeInChart = null;

                  // Colour and stroke are chosen once from the name's hash and kept on the entry,
                  // so a signal keeps its look when it is toggled off and on.
                  if( null == getTableData().get( j ).colorInChart )
                  {
                     getTableData().get( j ).colorInChart = getWebSafeColorGenerator().getWebSafeColorByIndex( getTableData().get( j ).uniqueId );
                  }

                  colorInChart = getTableData().get( j ).colorInChart;
                  if( null == getTableData().get( j ).strokeInChart )
                  {
                     getTableData().get( j ).strokeInChart = getWebSafeColorGenerator().getWebSafeStrokeByIndex( getTableData().get( j ).uniqueId );
                  }
                  strokeInChart = getTableData().get( j ).strokeInChart;

                  int dsCount = xyPlot.getDatasetCount();
                  if( noRangesYet )
                  {
                     noRangesYet = false;
                     dsCount = 0;
                  }

                  if( hasChartData( name ) )
                  {
                     double min = getChartSeriesMins().get( name );
                     double max = getChartSeriesMaxes().get( name );
                     DefaultXYDataset xyDataset;
                     XYStepRenderer xysr;
                     if( unitsXYDatasets.containsKey( units ) )
                     {
                        xyDataset = unitsXYDatasets.get( units );
                        ValueAxis va = unitsRangeAxes.get( units );
                        xysr = unitsStepRenderers.get( units );
                        // Adjust the shared unit axis to the total range of dataset min/maxes
                        va.setLowerBound( Math.min( min, va.getLowerBound() ) );
                        va.setUpperBound( Math.max( max, va.getUpperBound() ) );
                     }
                     else
                     {
                        xyDataset = new DefaultXYDataset();
                        unitsXYDatasets.put( units, xyDataset );
                        ValueAxis va = new NumberAxis( units );
                        unitsRangeAxes.put( units, va );
                        xysr = new XYStepRenderer();
                        unitsStepRenderers.put( units, xysr );
                        xysr.setBaseStroke( new BasicStroke( 2f ) );

                        // Percent units always range from 0 to 100.
                        if( "%".equals( units ) )
                        {
                           va.setLowerBound( 0d );
                           va.setUpperBound( 100d );
                        }
                        else
                        {
                           va.setLowerBound( min );
                           va.setUpperBound( max );
                        }
                        // Add the dataset axis and renderer to the plot.
                        xyPlot.setDataset( dsCount, xyDataset );
                        xyPlot.setRangeAxis( dsCount, va );
                        // Dataset k draws against axis k, and every axis is placed on the left.
                        xyPlot.mapDatasetToRangeAxis( dsCount, dsCount );
                        xyPlot.setRangeAxisLocation( dsCount, AxisLocation.BOTTOM_OR_LEFT );
                        xyPlot.setRenderer( dsCount, xysr );
                     }

                     // Add the series to the dataset.
                     String seriesName = name + " (" + units + ")";
                     // aseries names must be unique. In the case of same 'name and units', add a number to the end
                     int uniqueNumber = 1;
                     // Example: a second Speed in km/h becomes "Speed[2] (km/h)" and a third
                     // becomes "Speed[3] (km/h)".
                     while( xyDataset.indexOf( seriesName ) > -1 )
                     {
                        uniqueNumber++;
                        seriesName = name + "[" + uniqueNumber + "] (" + units + ")";
                     }

                     xyDataset.addSeries( seriesName, getChartSeriesList().get( name ) );

                     // The new series is the last in its dataset, so its index is the count minus
                     // one.
                     xysr.setSeriesStroke( xyDataset.getSeriesCount() - 1, strokeInChart );
                     xysr.setSeriesPaint( xyDataset.getSeriesCount() - 1, colorInChart );
                  }
               }
            }

            // For each axis, compute the range and adjust the bounds by 5% so data doesn't touch the edges.
            for( int k = 0; k < xyPlot.getRangeAxisCount(); k++ )
            {
               ValueAxis va = xyPlot.getRangeAxis( k );
               if( va != null )
               {
                  // Example: bounds of 0 to 100 get padding 5 and become -5 to 105.
                  double padding = .05 * ( va.getUpperBound() - va.getLowerBound() );
                  va.setUpperBound( va.getUpperBound() + padding );
                  va.setLowerBound( va.getLowerBound() - padding );
               }
            }
            xyPlot.setDomainCrosshairVisible( true );

         }
         catch( Exception e )
         {
            // Errors while building are logged and leave the chart partly built; the finally block
            // still restores the cursor.
            logger.warn( "Exception in setPlotData.", e );
         }
      }
      finally
      {
         // Reset the cursor.
         setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
      }
   }

   // returns true if contains min, max, and series data
   private boolean hasChartData( String name )
   {
      boolean mins = getChartSeriesMins().containsKey( name );
      boolean maxs = getChartSeriesMaxes().containsKey( name );
      boolean data = getChartSeriesList().containsKey( name );
      // Evaluated right to left: maxs becomes maxs AND data, then mins becomes mins AND that, so
      // the result is true only if all three maps hold the name.
      return ( mins &= maxs &= data );
   }

   /**
    * On a click, the crosshair value is read later on the event thread and becomes the playback
    * time, so the chart can finish handling the click first. Mouse zooming is turned off.
    */
   public ChartPanel getChartPanel()
   {
      if( chartPanel == null )
      {
         chartPanel = new ChartPanel( getChart() );
         chartPanel.addChartMouseListener( new ChartMouseListener()
         {
            @Override
            public void chartMouseClicked( ChartMouseEvent event )
            {
               SwingUtilities.invokeLater( new Runnable()
               {
                  @Override
                  public void run()
                  {
                     double crosshairValue = getChart().getXYPlot().getDomainCrosshairValue();
                     setCurrentPlaybackTime( (long)crosshairValue );
                  }
               } );
            }

            @Override
            public void chartMouseMoved( ChartMouseEvent arg0 )
            {
               // ignore.
            }
         } );
         chartPanel.setMouseZoomable( false );
      }
      return chartPanel;
   }

   /**
    * A step chart with the legend on the right and tooltips on, with no title or axis labels; its
    * change listener turns crosshair moves that the panel did not make into playback time changes.
    */
   public JFreeChart getChart()
   {
      if( chart == null )
      {
         chart = ChartFactory.createXYStepChart( null, "", null, null, PlotOrientation.VERTICAL, true, true, false );
         chart.getLegend().setPosition( RectangleEdge.RIGHT );
         chart.getXYPlot().setBackgroundPaint( Color.WHITE );
         // Set so the listener skips the first GENERAL event, such as the one expected from
         // setDomainCrosshairValue(0) below.
         crosshairUpdating = true;
         chart.addChangeListener( new ChartChangeListener()
         {
            @Override
            public void chartChanged( ChartChangeEvent arg0 )
            {
               if( arg0.getType().equals( ChartChangeEventType.GENERAL ) )
               {
                  // One GENERAL event after the flag is set is swallowed. Any other event runs
                  // setCurrentPlaybackTime, which sets the flag again before moving the crosshair,
                  // so the feedback stops after one round.
                  if( crosshairUpdating )
                  {
                     crosshairUpdating = false;
                  }
                  else
                  {
                     crosshairUpdating = true;
                     double crosshairValue = getChart().getXYPlot().getDomainCrosshairValue();
                     setCurrentPlaybackTime( (long)crosshairValue );
                  }
               }
            }
         } );
         chart.getXYPlot().setDomainCrosshairValue( 0 );
      }
      return chart;
   }

   private void setEventCount( int eventCount )
   {
      this.eventCount = eventCount;
   }

   private int getEventCount()
   {
      return eventCount;
   }

   private void setPlaybackStartTime( long playbackStartTime )
   {
      this.playbackStartTime = playbackStartTime;
   }

   private long getPlaybackStartTime()
   {
      return playbackStartTime;
   }

   private void setTotalPlaybackDuration( long totalPlaybackDuration )
   {
      this.totalPlaybackDuration = totalPlaybackDuration;
   }

   private long getTotalPlaybackDuration()
   {
      return totalPlaybackDuration;
   }

   private List<SignalEntry> getTableData()
   {
      if( tableData == null )
      {
         tableData = new ArrayList<SignalEntry>();
      }
      return tableData;
   }

   // list of series data
   private HashMap<String, double[][]> getChartSeriesList()
   {
      if( chartSeriesList == null )
      {
         chartSeriesList = new HashMap<String, double[][]>();
      }
      return chartSeriesList;
   }

   // list of mins for chart
   private HashMap<String, Double> getChartSeriesMins()
   {
      if( chartSeriesMins == null )
      {
         chartSeriesMins = new HashMap<String, Double>();
      }
      return chartSeriesMins;
   }

   // list of maxes for chart
   private HashMap<String, Double> getChartSeriesMaxes()
   {
      if( chartSeriesMaxes == null )
      {
         chartSeriesMaxes = new HashMap<String, Double>();
      }
      return chartSeriesMaxes;
   }

   public File getInputFile()
   {
      return inputFile;
   }

   public void setInputFile( File inputFile )
   {
      this.inputFile = inputFile;
   }

}
