/*
 * Runs an interactive procedure that changes two engine parameters for as long as the task is
 * active and then puts the saved values back. execute() waits for key on with the engine stopped,
 * snapshots both parameters into an encrypted, gzipped temp file, forces their values and programs
 * the engine. It then starts a timer that broadcasts a J1939 packet every 100 ms and polls until
 * stop() sets stopRequested. After that it asks for engine off with the key on, restores the
 * snapshot and programs it back. messageTimer doubles as the running flag, and once the task is
 * active every exit goes through escape(), which deletes the temp file and deactivates the task.
 */
package itec.v.elec.engine.nav.j1939.tasks;

import com.torriza.vehicle.elec.VEngine;
import com.torriza.vehicle.elec.VParameter;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.blue.Blue;
import itec.blue.ProcessListener;
import itec.swing.BlueProgressListenerMonitor;
import itec.util.Messages;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.RangeValidator;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.nav.ITorrizaParameter;
import itec.v.elec.engine.nav.tasks.TorrizaTestResponse;
import itec.v.elec.engine.nav.tasks.STaskImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXB;

import org.apache.log4j.Logger;

public class J1939InhibitRegenProcedure extends STaskImpl {
    
    private static Messages messages = Messages.getMessages(Resources.class);
    
    private static final Logger log = Logger.getLogger(J1939InhibitRegenProcedure.class);

    /**
     * Padding value for every data byte of the broadcast packet except index 5.
     */
    private static byte fillByte = (byte) 0xFF;
    /**
     * Delay used by pause() between polls in the later wait loops.
     */
    private static final long pauseMillis = 1000;
    /**
     * Volatile so that a stop() call on another thread is seen by the wait loop in execute(); it
     * is cleared at the start of each run.
     */
    private volatile boolean stopRequested = false;
    
    public J1939InhibitRegenProcedure(int id, String name) {
        super(id, name, null, null, null);
    }
    @Override
    public TorrizaTestResponse execute() {
        // A non-null timer means another run is already broadcasting, so this call is refused
        // without touching that run's state.
        if (messageTimer != null) {
            return new TorrizaTestResponse(-1, messages.msg("J1939InhibitRegenProcedure.test_already_running"));
        }
        
        stopRequested = false;
        
        SResponse superResponse = super.execute();
        if(!superResponse.isSuccess()) {
            return new TorrizaTestResponse(superResponse);
        }
        
        init();
        log.info("Inhibit Regen Started");
        setActive(true);
        
        // Default result until escape() replaces it on the way out.
        setResult(messages.msg("J1939InhibitRegenProcedure.user_cancelled"));
        // engine speed signal
        SSignal engineSpeed = getEngine().getSSignalById(190);
        
        if (engineSpeed == null) {
            return escape(-1, messages.msg("J1939InhibitRegenProcedure.unable_to_find_speed"));
        }
        SSignal inhibited = getEngine().getSSignalById(3702);
        if (inhibited == null) {
            return escape(-1, messages.msg("J1939InhibitRegenProcedure.unable_to_find_inhibited"));
        }
        
        System.err.println("PRE Inhibited Status "+inhibited.getValue());
        
        // Loops until the speed signal is receiving data again; each pass prompts the user, and
        // Cancel ends the run.
        while (engineSpeed.isTimedout()) {
            if (JOptionPane.CANCEL_OPTION == ProcessListener.getInstance().informUser(messages.msg("Global.turn_key_on_engine_off"), messages.msg("Global.engine.not.communicating"), true)) {
                return escape(-1, messages.msg("J1939InhibitRegenProcedure.user_cancelled_test"));
            }
        }
        
        pause();
        
        // Above 300 display units the engine counts as running, and the user is asked to stop it
        // but keep the key on; a timed-out signal also ends the loop.
        while (compareToDisplayValue(engineSpeed, 300) > 0 && !engineSpeed.isTimedout()) {
            if (JOptionPane.CANCEL_OPTION == ProcessListener.getInstance().informUser(messages.msg("Global.turn_engine_off_key_on"), messages.msg("Global.engine_running"), true)) {
                return escape(-1, messages.msg("J1939InhibitRegenProcedure.user_cancelled_test"));
            }
        }

        // The snapshot must exist before anything is changed, since restoreParameters() reads it
        // back after the inhibit phase.
        if (!saveParameters()) {
            return escape(-1, messages.msg("J1939InhibitRegenProcedure.unable_save_parameters"));
        }
        
        if (!setParameters()) {
            return escape(-1, messages.msg("J1939InhibitRegenProcedure.unable_set_parameters"));
        }
        
        // From here the broadcast runs on the timer thread until stop() cancels it.
        startMessageTimer();
        
        // Blocks until stop() is called, for example through setActive(false); the inhibited
        // signal is only printed each second, not checked.
        while (!stopRequested) {
            pause();
            System.err.println("Inhibited Status "+inhibited.getValue());
        }
        
        // Restoring happens only once the engine is back below 300 and the speed signal is live
        // again, the same state the run started from.
        while (compareToDisplayValue(engineSpeed, 300) > 0 && !engineSpeed.isTimedout()) {
            if (JOptionPane.CANCEL_OPTION == ProcessListener.getInstance().informUser(messages.msg("Global.turn_engine_off"), messages.msg("Global.stop_engine"), true)) {
                return escape(-1, messages.msg("J1939InhibitRegenProcedure.user_cancelled_test"));
            }
            pause();
        }
        
        while (engineSpeed.isTimedout()) {
            if (JOptionPane.CANCEL_OPTION == ProcessListener.getInstance().informUser(messages.msg("Global.turn_key_on_engine_off"), messages.msg("Global.key_on"), true)) {
                return escape(-1, messages.msg("J1939InhibitRegenProcedure.user_cancelled_test"));
            }
            pause();
        }
        
        // On failure escape() still deletes the temp file, so the snapshot is gone after this run.
        if (!restoreParameters()) {
            return escape(-1, messages.msg("J1939InhibitRegenProcedure.unable_restore_parameters"));
        }
        
        System.err.println("POST Inhibited Status "+inhibited.getValue());
        log.info("Inhibit Regen Ended");
        return escape(0, messages.msg("J1939InhibitRegenProcedure.regen_uninhibited"));
    }
    
    /**
     * Returns how far a signal's raw value lies above a threshold given in display units, as a
     * delta in display units; positive means above. A null value yields 0.0, which counts as not
     * above. If the raw and display units match, a value of 850 against 300 returns 550.
     */
    public static double compareToDisplayValue(SGlobal g, double number) {
        if (g.getValue() != null) {
            double doubleValue = ((Number) g.getValue()).doubleValue();
            // The threshold is converted to raw units so the subtraction is done in one unit; only
            // the difference is converted back, using the delta conversion rather than the
            // absolute one.
            double convertedDisplay = scaleFromDisplayToConfig(g.getValueInfo(), number);
            return scaleDeltaFromConfigToDisplay(g.getValueInfo(), doubleValue - convertedDisplay);
        }
        return 0.0;
    }

    private static double scaleDeltaFromConfigToDisplay(IValueInfo valueInfo, double d) {
        // Assumes the signal's validator is a RangeValidator; any other type throws
        // ClassCastException.
        RangeValidator rv = (RangeValidator) valueInfo.getValidator();
        return rv.getDisplayUnit().scaleDeltaFromStandard(
                rv.getRawUnit().scaleDeltaToStandard(d));
    }
    
    private static double scaleFromDisplayToConfig(IValueInfo valueInfo, double d) {
        RangeValidator rv = (RangeValidator) valueInfo.getValidator();
        return rv.getRawUnit().scaleFromStandard(
                rv.getDisplayUnit().scaleToStandard(d));
    }
    
    /**
     * Interruption is swallowed, so an interrupted sleep just ends this pause early.
     */
    private void pause() {
        try {
            Thread.sleep(pauseMillis);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Reads back the snapshot written by saveParameters(); the streams unwrap in the reverse order
     * of writing, decrypting first and then decompressing.
     */
    private boolean restoreParameters() {
        boolean parameterChanged = false;
        try {
            FileInputStream fileIn = new FileInputStream(getEngineFile());
            VEngine vEngine;
            try {
                InputStream in = new GZIPInputStream(new CipherInputStream(fileIn, Blue.getEngineFileCipher(Cipher.DECRYPT_MODE)));
                vEngine = JAXB.unmarshal(in, VEngine.class);
                in.close();
            } finally {
                fileIn.close();
            }

            if (vEngine == null) {
                log.fatal("No engine data found in file");
                return false;
            }
            
            // Saved ids that the current engine lacks are logged and skipped, and read-only
            // parameters are left alone.
            for (VParameter vParameter : vEngine.getParameters()) {
                SParameter sParameter = getEngine().getSParameterById(vParameter.getId());
                if (sParameter == null) {
                    log.info("Parameter not found id:" + vParameter.getId() + " value:" + vParameter.getValue());
                    continue;
                }

                if (!sParameter.isReadOnly()) {
                    sParameter.getValue();
                    sParameter.setValue(vParameter.getValue());
                    // Programming happens only if at least one assignment left a parameter dirty;
                    // if none changed, the result is true without reprogramming.
                    parameterChanged |= sParameter.isDirty();
                }
            }
        } catch (Throwable t) {
            log.fatal(t.getMessage(), t);
            return false;
        }

        if (parameterChanged) {
            return programParameters();
        }
        return true;
    }
    
    /**
     * Forces the values in memory and programs them in one batch. A null value on either parameter
     * returns false before anything is programmed, though a value already set earlier in the loop
     * stays modified in memory.
     */
    private boolean setParameters() {
        boolean parameterChanged = false;
        for (SParameter p: getParametersOfInterest()) {
         if (p.getValue() == null) {
             return false;
         }
         switch (p.getId()) {
         case 75001:
             // Only bit 0 is forced on and the other bits are kept: 6 (binary 110) becomes 7,
             // while 5 already has bit 0 set and is left unchanged.
             int afrmAllow = ((Number) p.getValue()).intValue();
             if ((afrmAllow & 1) != 1) {
                 afrmAllow |= 1;
                 p.setValue(afrmAllow);
                 parameterChanged = true;
             }
             break;

         case 75041:
             // Any value other than 1, such as 0 or 2, is replaced by 1.
             int forceRegen = ((Number) p.getValue()).intValue();
             if (forceRegen != 0x01) {
                 p.setValue(1);
                 parameterChanged = true;
             }
             break;
         default:
             break;
         }  
        }
        if (parameterChanged) {
            return programParameters();
        }
        return true;
    }

    /**
     * Success is taken from the first response only; a null or empty list counts as failure.
     */
    private boolean programParameters() {
        BlueProgressListenerMonitor pl = new BlueProgressListenerMonitor(null, "Programming Parameters");
        List<? extends SResponse> responses = getEngine().programParameters(pl);
        return responses != null && responses.size() != 0 ? responses.get(0).isSuccess() : false;
    }
    
    private static List<Integer> parametersOfInterestIds = Arrays.asList(75001, 75041);
    private Collection<SParameter> parametersOfInterest;
    /**
     * Built once per instance from the engine's parameter list and reused by save and set;
     * parameters that are not ITorrizaParameter never match. If the engine has neither id the
     * collection is empty, so the snapshot holds no parameters and setParameters() returns true.
     */
    private Collection<SParameter> getParametersOfInterest() {
        if (parametersOfInterest == null) {
            parametersOfInterest = new ArrayList<SParameter>();
            for (SParameter p: getEngine().getParameters()) {
                if (p instanceof ITorrizaParameter && parametersOfInterestIds.contains(((ITorrizaParameter) p).getId())) {
                    parametersOfInterest.add(p);
                }
            }
        }
        return parametersOfInterest;
    }    
    
    /**
     * Stores engine type, serial number, VIN and each writable parameter of interest with a
     * non-null value, then writes them as XML through gzip and the engine-file cipher into the
     * temp file; write failures are logged and return false.
     */
    private boolean saveParameters() {
        VEngine vEngine = new VEngine();
        vEngine.setEngineType(Engines.find(getEngine().getDataEngine()));
        vEngine.setSerialNumber(getEngine().getEngineSerialNumber());
        vEngine.setVin(getEngine().getVin());
        Collection<VParameter> vParameters = new ArrayList<VParameter>();
        for (SParameter sParameter : getParametersOfInterest()) {
            if (!sParameter.isReadOnly()) {
                Object value = sParameter.getValue();
                if (value != null) {
                    vParameters.add(new VParameter(sParameter));
                }
            }
        }
        vEngine.setParameters(vParameters);

        try {
            FileOutputStream fileOut = new FileOutputStream(getEngineFile());
            try {
                // Closing the outer gzip stream flushes the compressed data and the final cipher
                // block to the file, and the finally block closes the file even if marshalling
                // throws.
                OutputStream out = new GZIPOutputStream(new CipherOutputStream(fileOut, Blue.getEngineFileCipher(Cipher.ENCRYPT_MODE)));
                JAXB.marshal(vEngine, out);
                out.close();
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            log.fatal("Failed to write Engine File.", e);
            return false;
        }

        return true;
    }
    
    private File engineFile;

    /**
     * Creates one temp file lazily; escape() deletes it and clears the field, so the next run gets
     * a new one. If creation fails the field stays null, and the stream constructors then throw,
     * which save and restore catch and turn into false.
     */
    private File getEngineFile() {
        if (engineFile == null) {
            try {
                engineFile = File.createTempFile("smx", ".engine");
            } catch (IOException e) {
                log.fatal("Unable to create engine file", e);
            }
        }
        return engineFile;
    }
    
    @Override
    protected void startBusThread() {
        // Starts at most one listener, on a clone of the bus, and only when a bus exists.
        if (getBusThread() == null && getBus() != null) {
            setBusThread(new BusThread(getClass().getName(), getBus().clone()) {
                @Override
                public void process(Packet packet) {
                    // incoming packets are ignored
                }
            });
            getBusThread().start();

        }
    }
    
    /**
     * Common exit: removes the snapshot file, records the result and code, and deactivates the
     * task, which through setActive(false) calls stop() and cancels the broadcast timer.
     */
    private TorrizaTestResponse escape(int code, String message) {
        if (engineFile != null) {
            engineFile.delete();
            engineFile = null;
        }
        setResult(message);
        setReturnCode(code);
        setActive(false);
        return new TorrizaTestResponse(code, message);
    }
    
    @Override
    protected void stop() {
        // Cancels the broadcast first and then releases the wait loop in execute().
        super.stop();
        stopMessageTimer();
        stopRequested = true;
    }
    
    /**
     * Non-null while broadcasting; execute() also uses it as its already-running check.
     */
    private Timer messageTimer;
    
    /**
     * The task fires immediately and then every 100 ms on the Timer's own background thread.
     */
    private void startMessageTimer() {
        if (messageTimer == null) {
            messageTimer = new Timer(getClass() + " Message Timer");
            messageTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendSwitchMessage();
                }
            }, 0, 100);
        }
    }


    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) {
            stop();
        }
    }
    
    private void stopMessageTimer() {
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
        }
    }
    
    
    /**
     * Sent on every timer tick: a J1939 packet built from 65264, 0x21, 0 and 6, with eight data
     * bytes that are all fillByte except index 5.
     */
    private void sendSwitchMessage() {
        send(PacketImpl.newPacket(Protocol.J1939, 65264, 0x21, 0, 6, new byte[] { fillByte, fillByte, fillByte, fillByte, fillByte, (byte)0xDF, fillByte, fillByte }));    	
	}
    
	/**
	 * Sends on the task's own bus, not on the clone used by the listener thread.
	 */
	private void send(Packet packet) {
        getBus().send(packet);
    }


}
