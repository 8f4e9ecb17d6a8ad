/*
 * Runs an external cylinder analyzer program on the current engine's data. The constructor finds
 * the program's path once and keeps it in a static field. It reads the path from user preferences
 * or, when the locator reports the application installed, starts a thread that tries the default
 * install paths and then asks the user to pick the file. getAction lazily builds a menu action
 * that runs on a worker thread: it waits for the engine's parameters to get values, writes
 * name/value lines to a temp file, starts the program with that file and waits for it to exit.
 * setEngine must be called before the action fires, since the worker dereferences engine.
 */
package itec.blue.analyzer;

import com.torriza.serviceframework.ServiceFramework;
import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.blue.Blue;
import itec.blue.BlueConsumerManager;
import itec.blue.SEngineConsumer;
import itec.blue.tripreport.ProgMonitor;
import itec.swing.FileExtensionFilter;
import itec.util.Files;
import itec.util.Messages;
import itec.v.GlobalRenderer;
import itec.v.elec.engine.SEngine;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Inherits haveApplication from the locator and registers itself with BlueConsumerManager in the
 * constructor.
 */
public class CylinderPerformanceAnalyzer extends NatInstLocator
    implements SEngineConsumer {
  private static final Messages	messages	= Messages.getMessages(Resources.class);
  private static final Logger   logger = Logger.getLogger(CylinderPerformanceAnalyzer.class);

  // Preference key holding the path of the stand-alone analyzer executable.
  private final static String		ANALYZER_EXE_KEY	= "Analyzer_Exe";
  /**
   * Tried in this order by the finder thread; the first path that exists is used.
   */
  private static String[] defaultPaths = {"C:\\Program Files\\ExampleVendor\\Engine Cylinder Performance Analyzer\\Engine Cylinder Performance Analyzer.exe", "C:\\Program Files (x86)\\ExampleVendor\\Engine Cylinder Performance Analyzer\\Engine Cylinder Performance Analyzer.exe"};
  /**
   * Static, so it is shared by all instances; null means no executable is known, and action
   * enablement depends on that.
   */
  private static String				analyzerPath;


  /** 
   * remove the preference
   */
  public void removePreference(){
	  // Clears only the stored preference; the static analyzerPath keeps its current value.
	  Preferences.userNodeForPackage(CylinderPerformanceAnalyzer.class).remove(ANALYZER_EXE_KEY);
  }

  /**
   * File that is used to pass the engine data from Blue to the Cylinder
   * Performance Analyzer (CPA). Created lazily by getTmpFile().
   */
  private File									tmpFile;
  private Action								action;

  private SEngine								engine;

  /**
   * Set when the analyzer is launched and reset to null once waitFor returns; isAnalyzerRunning
   * reports on it.
   */
  private  Process process;
  
  /**
   * Any Throwable from opening the file causes a 250 ms sleep and another try, up to 12 tries
   * (about 3 s). The IOException's cause is only an interruption of that sleep, otherwise null.
   */
  private PrintStream openFileForWriting( final File file) throws IOException {
    Throwable strErr = null;
    for (int i = 0; i < 12; i++) {
      try {
         return new PrintStream(file);
      } catch (Throwable excp) {
        try {
          Thread.sleep(250);
        } catch (Exception excep) {
          strErr = excep;
        }
      }
    }
    throw new IOException("Could not open temp file for writing.", strErr);
  }

  public void updateCPAnalyzerState() {
	  getAction().setEnabled(analyzerPath != null);
  }
  
  public boolean isAnalyzerRunning() {
	  return process != null;
  }
  
  /**
   * When no path is known, it falls back to the installed-application check, so it can return true
   * before the finder thread has set a path.
   */
  public boolean hasCPAnalyzer(){
	  if(analyzerPath != null && analyzerPath.length() != 0){
		  return true;
	  } else {
		  return haveApplication(NIApps.CPA);
	  }
  }
  
  /**
   * Created once per instance, so every run writes the same file; PrintStream recreates it after
   * the action deletes it.
   */
  private File getTmpFile() throws IOException {
    if (tmpFile == null)
      tmpFile = File.createTempFile("CPA", ".tmp");
    return tmpFile;
  }

  private void writeEngineData(
    final Collection<? extends SGlobal> data) throws IOException {
    // Collect the parameters whose values must be populated.
    List<SParameter> sParameters = new ArrayList<SParameter>();
    // Only SParameter globals are waited on; other info globals are written with whatever value
    // they hold.
    for(SGlobal s: engine.getInfoGlobals()) {
      if(s instanceof SParameter){
        sParameters.add((SParameter) s);
      }
    }
    final Blue blue = Blue.getInstance();
    final ProgMonitor progressMonitor = new ProgMonitor(
            ServiceFramework.getWindow(), "Cylinder Performance Analyzer Running");
    progressMonitor.setStandardSize();
    progressMonitor.setVisible(true);
    progressMonitor.setNote("Populating Necessary Parameters");
    for (SParameter s: sParameters){
    	progressMonitor.setNote("Populating " + s.getName());
       // Wait until the parameter has a value or the user cancels.
       while (!progressMonitor.isCanceled() && s.getValue() == null) {
       }
    }
    if (progressMonitor.isCanceled()) {
      progressMonitor.setVisible(false);
      // The action's worker catches this, logs it and re-enables the action.
      throw new IOException("Cylinder Performance Analyzer run cancelled.");
    }
    progressMonitor.setNote("Sending data to Cylinder Performance Analyzer");
    PrintStream cpaData =  openFileForWriting(getTmpFile());

    // Write the engine class.
    cpaData.println(messages.msg("BlueCPA.EngineClass") + "\t"
     + engine.getDataEngine().getName());

    // The engine lists an info global it does not have as null.
    for (SGlobal sg : data)
      if (sg != null)
        cpaData.println(sg.getName() + "\t" + GlobalRenderer.getDisplayStringWithUOM(sg));

    // Time is written as 12-hour clock with AM/PM, then month/day/year.
    cpaData.println(messages.msg("BlueCPA.LastReadTime") + "\t"
        + new SimpleDateFormat("hh:mm a, MM/dd/yyyy").format(blue
        .getLastEngineActivity()));

    cpaData.close();
    progressMonitor.setVisible(false);
  }

  private void processAnalyzerResult(final int result) {
    // The exit code is only printed to standard error.
    System.err.println(messages.msg("BlueCPA.TerminatedMessage") + result);
  }

  public CylinderPerformanceAnalyzer() {
	  // Only the first instance in the JVM resolves the path; later ones reuse the static value.
	  if(analyzerPath == null){
		  if(NatInstLocator.haveApplication(NIApps.CPA)){
			  analyzerPath = Preferences.userNodeForPackage(CylinderPerformanceAnalyzer.class).get(ANALYZER_EXE_KEY, null);
			  // An empty stored value is treated the same as no value.
			  if(analyzerPath == null || analyzerPath.equals("")){
			    // Runs on its own thread so the constructor is not held up by the search or the
			    // dialogs.
			    Thread cpaFinder = new Thread(){
			      @Override
			      public void run() {
			        analyzerPath = null;
			        analyzerPath = locateExecutable();
			        if (analyzerPath != null){
			          Preferences.userNodeForPackage(CylinderPerformanceAnalyzer.class).put(ANALYZER_EXE_KEY, analyzerPath);
			        } else {
			          
			          // Clearing the preference makes the next start search again.
			          CylinderPerformanceAnalyzer.this.removePreference();
			          SafeOptionPane.showMessageDialog(
			            ServiceFramework.getWindow(), 
			            messages.msg("CylinderPerformanceAnalyzer.failed_to_locate"),
			            messages.msg("CylinderPerformanceAnalyzer.failed_to_locate_error"),
			            JOptionPane.ERROR_MESSAGE,
			            null
			          );
			        }

			      }
			      
			      private String locateExecutable(){
			        for (String s: defaultPaths){
			          File f = new File(s);
			          if (f.exists()) {	            
			            return s;
			          }
			        }
			        
			        SafeOptionPane.showMessageDialog(
			          ServiceFramework.getWindow(), 
			          messages.msg("CylinderPerformanceAnalyzer.please_locate"),
			          messages.msg("CylinderPerformanceAnalyzer.please_locate_title"),
			          JOptionPane.ERROR_MESSAGE,
			          null
		          );
			        		                 
			        
			        JFileChooser jfc = new JFileChooser();
			        jfc.setFileFilter(new FileExtensionFilter("Executable",".exe"));
			        	      
			        int response;
			        do {
			          // Any answer other than approve, such as cancelling or closing the chooser,
			          // gives up with null.
			          if (jfc.showDialog(
			            ServiceFramework.getWindow(),
			            messages.msg("CylinderPerformanceAnalyzer.select")
			          ) != JFileChooser.APPROVE_OPTION)
			            return null;

			          // Only the exact expected file name is accepted; the path is returned
			          // whatever the user answers in the following dialog.
			          if(jfc.getSelectedFile().getName().equals("Engine Cylinder Performance Analyzer.exe")){
			            SafeOptionPane.showConfirmDialog(
			              ServiceFramework.getWindow(),
			              messages.msg("CylinderPerformanceAnalyzer.correct_file"),
			              messages.msg("CylinderPerformanceAnalyzer.correct_file_title"),
			              JOptionPane.OK_CANCEL_OPTION
			            );
			            return  jfc.getSelectedFile().getAbsolutePath();
			          }
			          // A wrong file reopens the chooser when the user answers OK; only Cancel
			          // ends the loop.
			          response = SafeOptionPane.showConfirmDialog(
			            ServiceFramework.getWindow(),
			            messages.msg("CylinderPerformanceAnalyzer.incorrect_file"),
			            messages.msg("CylinderPerformanceAnalyzer.incorrect_file_title"),
			            JOptionPane.OK_CANCEL_OPTION
			          );

			        } while (response != JOptionPane.CANCEL_OPTION);
			        return null;
			      }   
			    };
			    cpaFinder.start();
			  }
		  } else {
			  // Not installed, so any stale stored path is dropped.
			  removePreference();
		  }
	  }
    tmpFile = null;

    BlueConsumerManager.registerBlueConsumer(this);
  }
  
  public Action	getAction() {
	  if(action == null){
		  action = new AbstractAction(messages.msg("BlueCPA.MenuTitle"))
		  {
			  public void actionPerformed( final ActionEvent e) {
				  // Disabled during the run so that a second click cannot start a parallel run;
				  // the finally block re-enables it on the event thread.
				  setEnabled(false);
				  new Thread() {
					  public void run() {
						  try {
							  // Done off the event thread because it waits for parameter values
							  // and for the process to exit.
							  writeEngineData(engine.getInfoGlobals());
							  // The path and the data file go as separate arguments, so the spaces
							  // in the analyzer's file name stay in it.
							  process = Runtime.getRuntime().exec(new String[] {
									  analyzerPath, getTmpFile().getAbsolutePath()});
							  // Each stream is drained on its own thread, so the program cannot
							  // stall on a full output pipe while waitFor blocks.
							  copyStream(process.getInputStream(), System.out);
							  copyStream(process.getErrorStream(), System.err);
							  processAnalyzerResult(process.waitFor());
							  // Reached only when the process exits normally; on an exception the
							  // field keeps its value.
							  process = null;
							  getTmpFile().delete();
						  } catch (Exception t) {
							  logger.warn("Failed to run CPA",t);
						  } finally {
							  SwingUtilities.invokeLater(new Runnable() {
								  public void run() {
									  // Re-enabled only when a path is known, matching
									  // updateCPAnalyzerState.
									  setEnabled(analyzerPath != null);
								  }
							  });
						  }
					  }

					  private void copyStream(final InputStream in,
							  final OutputStream out) throws IOException {
						  new Thread() {
							  public void run() {
								  try {
									  Files.copy(in, out);
								  } catch (IOException e) {
									  logger.warn("CPA I/O failed",e);
								  }
							  }
						  }.start();
					  }
				  }.start();
			  }
		  }
	  ;
	  }
	  return action;
  }

  public void setEngine( final SEngine e) {
      engine = e;
  }
}
