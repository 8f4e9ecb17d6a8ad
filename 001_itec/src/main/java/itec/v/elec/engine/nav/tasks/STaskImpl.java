/*
 * Base for cancelable vehicle tasks that keeps an id, name, active flag and return code, and tells
 * registered listeners about changes on new background threads. When setActive turns a task
 * inactive, it sends a change notice and then runs the completion chain. In that chain listeners
 * get completed, an optional dialog is shown, and the result globals are read again before
 * resultsGathered is sent. Result globals are resolved from ids through the engine whenever the
 * ids or the engine change. Bus traffic goes through the engine's bus, and stop ends the bus
 * thread that a subclass starts.
 */
package itec.v.elec.engine.nav.tasks;

import com.torriza.serviceframework.ServiceFramework;
import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;
import itec.v.data.BlueData;
import itec.v.elec.CancelableTask;
import itec.v.elec.STask;
import itec.v.elec.engine.SEngine;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public abstract class STaskImpl implements CancelableTask {
    private static final Messages messages = Messages.getMessages(Resources.class);
    private static final Logger logger = Logger.getLogger(STaskImpl.class);

    private int taskId;
    private String taskName;
    private boolean active;
    /**
     * Starts at -1, and init resets it to -1; setReturnCode notifies only when the value really
     * differs, so setting -1 on a fresh task sends nothing.
     */
    private int returnCode = -1;
    private SEngine engine;
    private String sessionName;
    /**
     * These ids are resolved into resultGlobals whenever they or the engine are set; null means no
     * lookups happen.
     */
    private Integer[] resultGlobalIds;
    private List<SGlobal> resultGlobals;
    private String preTestMessage;

    /**
     * No setter exists in the shown code, so isExecuteImmediately returns true for every instance.
     */
    private boolean executeImmediately = true;

    private String result;
    private boolean showCompletionDialog = true;

    @Override
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public STaskImpl(int id) {
        this.taskId = id;
    }

    public STaskImpl(int id, String name, String sessionName) {
        this(id, name, sessionName, null);
    }

    public STaskImpl(int id, String name, String sessionName, Integer[] resultGlobalIds) {
        this(id, name, sessionName, resultGlobalIds, null);
    }

    /**
     * Setting the ids here tries to resolve them at once, but engine is still null at this point,
     * so resultGlobals stays empty until setEngine supplies an engine.
     */
    public STaskImpl(int id, String name, String sessionName, Integer[] resultGlobalIds, String preTestMessage) {
        this(id);
        this.setName(name);
        this.sessionName = sessionName;
        this.setResultGlobalIds(resultGlobalIds);
        this.preTestMessage = preTestMessage;
    }

    /**
     * Guarded by the instance lock through the synchronized add, remove and getListeners; being a
     * HashSet, it ignores a listener added twice.
     */
    private Set<STask.Listener> listeners = new HashSet<>();

    public STaskImpl(int id, SEngine engine) {
        this(id);
        this.engine = engine;
    }

    @Override
    public synchronized void addListener(STask.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(STask.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on a new thread so callers such as setActive do not wait on listeners, and loops over a
     * snapshot, so listeners added or removed meanwhile do not disturb the loop.
     */
    protected void sendChangeNotify() {
        new Thread(STaskImpl.class.getName() + " Change Notifier") {
            @Override
            public void run() {
                for (STask.Listener l : getListeners()) {
                    if (l != null)
                        l.update(STaskImpl.this);
                }
            }
        }.start();
    }

    /**
     * Uses the first window that Window.getWindows reports as the parent for the completion
     * dialogs.
     */
    public static Window getWindow() {
        return Window.getWindows()[0];
    }

    protected void showDialogCompleted() {
        SafeOptionPane.showMessageDialog(getWindow(),
                messages.msg("STaskImpl.test_complete", getName(), getResult()),
                messages.msg("STaskImpl.diag_test_complete"), JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * Uses the same title as a normal completion dialog, but its message carries no result text.
     */
    protected void sendCompleteNotifyCommError() {
        SafeOptionPane.showMessageDialog(getWindow(),
                messages.msg("STaskImpl.test_complete_ish", getName()),
                messages.msg("STaskImpl.diag_test_complete"), JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * Each step of the completion chain runs off the caller's thread; the dialog is shown only
     * after every listener's completed call has returned.
     */
    protected void sendCompleteNotify() {

        new Thread(STaskImpl.class.getName() + " Complete Notifier") {
            @Override
            public void run() {
                for (STask.Listener l : getListeners()) {
                    l.completed(STaskImpl.this);
                }

                if (isShowCompletionDialog()) {
                    showDialogCompleted();
                }

                // With no result globals there is nothing to wait for, so resultsGathered is
                // sent at once.
                if (getResultGlobals().isEmpty()) {
                    sendResultsAvailableNotify();
                } else {

                    // Requests every result global and reports once all of them have updated
                    new Thread(STaskImpl.class.getName() + " Test Result Value Getter") {
                        // Holds the globals that have not updated yet; each listener removes its
                        // own global, and the listener that empties this list sends
                        // resultsGathered.
                        private List<SGlobal> globalValues;

                        @Override
                        public void run() {

                            // Copied into a separate list so that removals made as updates arrive
                            // never touch the task's own resultGlobals.
                            List<SGlobal> globals = getResultGlobals();
                            globalValues = new ArrayList<>(globals.size());


                            for (SGlobal item : globals) {
                                globalValues.add(item);
                            }

                            // Every listener is registered before any value is requested below, so
                            // an update that arrives quickly is not missed.
                            for (SGlobal global : globals) {

                                global.addUpdateListener(new IGlobal.Listener() {
                                    @Override
                                    public void update(IGlobal global) {
                                        // The listener removes itself so each global counts once,
                                        // and remove returning false skips a global already taken
                                        // out. Example: with two globals, the first update leaves
                                        // size 1 and the second leaves 0, which fires the notice.
                                        global.removeUpdateListener(this);

                                        if (globalValues.remove(global) && globalValues.size() == 0) {
                                            sendResultsAvailableNotify();
                                        }
                                    }
                                });


                            }


                            // Parameters are asked for a fresh value and signals for their value;
                            // globals of any other type get no request here.
                            for (SGlobal global : globals) {
                                if (global instanceof SParameter)
                                    ((SParameter) global).getFreshValue();
                                else if (global instanceof SSignal)
                                    ((SSignal) global).getValue();
                            }


                        }

                    }.start();


                }
            }
        }.start();
    }

    /**
     * Each call starts its own thread, which calls resultsGathered on a snapshot of the listeners.
     */
    protected void sendResultsAvailableNotify() {
        new Thread(STaskImpl.class.getName() + " Results Available Notifier") {
            @Override
            public void run() {
                for (STask.Listener l : getListeners()) {
                    l.resultsGathered(STaskImpl.this);
                }
            }
        }.start();
    }

    /**
     * Takes the snapshot under the lock so notifier threads can loop over it without holding the
     * lock.
     */
    private synchronized STask.Listener[] getListeners() {
        return listeners.toArray(new STask.Listener[listeners.size()]);
    }

    public void setId(int id) {
        this.taskId = id;
    }

    @Override
    public int getId() {
        return taskId;
    }

    public void setName(String name) {
        this.taskName = name;
    }

    @Override
    public String getName() {
        return taskName;
    }

    @Override
    public void setActive(boolean active) {
        // Only a real change acts: going to false sends a change notice and then starts the
        // completion chain, while going to true sends only the change notice.
        if (this.active != active) {
            logger.info("Test " + getId() + " is " + (active ? "" : "not ") + "active");

            this.active = active;

            sendChangeNotify();

            if (!this.active) {
                sendCompleteNotify();
            }
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setReturnCode(int returnCode) {
        if (this.returnCode != returnCode) {
            this.returnCode = returnCode;

            sendChangeNotify();
        }
    }

    @Override
    public int getReturnCode() {
        return returnCode;
    }

    /**
     * For each id the engine's parameter wins, BlueData's test result is tried only when the
     * engine has none, and ids matching neither are skipped. It adds without clearing, so callers
     * clear the list first.
     */
    private void updateResultsGlobals() {
        if (getResultGlobalIds() != null && getEngine() != null) {
            for (Integer i : getResultGlobalIds()) {

                SParameter p = getEngine().getSParameterById(i);

                if (p != null) {
                    addResultGlobal(p);
                } else {
                    SGlobal result = BlueData.getTestResultById(i);
                    if (result != null)
                        addResultGlobal(result);
                }
            }
        }
    }

    @Override
    public String getSessionName() {
        return sessionName;
    }

    public Bus getBus() {
        return getEngine() == null ? null : getEngine().getBus();
    }

    protected abstract void startBusThread();

    private BusThread busThread;

    protected BusThread getBusThread() {
        return busThread;
    }

    protected void setBusThread(BusThread busThread) {
        this.busThread = busThread;
    }

    /**
     * Ends the bus thread and drops it, so a second call does nothing until setBusThread supplies
     * another thread.
     */
    protected void stop() {
        if (busThread != null) {
            busThread.end();
            busThread = null;
        }
    }

    /**
     * Returns null when no bus is connected or when sending throws anything; the error is only
     * logged, so callers must treat null as failure.
     */
    protected Packet sendAndWait(Packet packet, Bus.Filter filter, int timeout, int tries) {
        Packet ret = null;

        try {
            if (getBus() != null) {
                ret = getBus().sendAndWait(packet, filter, timeout, tries);
            } else {
                logger.info("Bus Error: " + this + " not connected.");
            }
        } catch (Throwable e) {
            logger.info("Bus Error: " + this + " " + e.getMessage());
        }

        return ret;
    }

    public Protocol getProtocol() {
        return null;
    }

    /**
     * Clears the globals resolved earlier before resolving the new ids, so the list holds only
     * globals for the current ids.
     */
    public void setResultGlobalIds(Integer[] resultGlobalIds) {
        this.resultGlobalIds = resultGlobalIds;

        if (getResultGlobals() != null) {
            getResultGlobals().clear();
        }

        updateResultsGlobals();
    }

    public Integer[] getResultGlobalIds() {
        return resultGlobalIds;
    }

    public void setResultGlobals(List<SGlobal> resultGlobals) {
        this.resultGlobals = resultGlobals;
    }

    /**
     * Creates the list lazily so callers never get null; after setResultGlobals(null), the next
     * call creates an empty list.
     */
    @Override
    public List<SGlobal> getResultGlobals() {
        if (this.resultGlobals == null)
            this.resultGlobals = new ArrayList<>();
        return resultGlobals;
    }

    /**
     * Skips a global already present by equals, so each result global is listed once.
     */
    protected void addResultGlobal(SGlobal global) {
        if (this.resultGlobals == null)
            this.resultGlobals = new ArrayList<>();

        if (!this.resultGlobals.contains(global)) {
            this.resultGlobals.add(global);
        }
    }


    @Override
    public SEngine getEngine() {
        return engine;
    }

    @Override
    public void setEngine(SEngine engine) {
        // Acts only on a different engine: results are resolved again against it, and if it offers
        // no bus, or is null, the bus thread is stopped.
        if (this.engine != engine) {
            this.engine = engine;

            if (getResultGlobals() != null) {
                getResultGlobals().clear();
            }

            updateResultsGlobals();

            if (getBus() == null) {
                stop();
            }
        }
    }

    /**
     * Assigns the fields directly instead of using the setters, so no change notice and no
     * completion chain are fired.
     */
    protected void init() {
        this.returnCode = -1;
        this.active = false;
    }

    public String getPreTestMessage() {
        return preTestMessage;
    }

    @Override
    public SResponse execute() {
        // Held in an array so the anonymous SResponse can read the dialog outcome; with no
        // pre-test message it stays true, giving success with code 0.
        final boolean[] okPressed = {true};

        if (preTestMessage != null) {
            // OK counts as success; Cancel or closing the dialog gives failure with code 1.
            okPressed[0] =
                    SafeOptionPane.showConfirmDialog(ServiceFramework.getWindow(),
                            preTestMessage,
                            messages.msg("STaskImpl.test_information_title"),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
        }

        return new SResponse() {
            @Override
            public boolean isSuccess() {
                return okPressed[0];
            }

            @Override
            public String getMessage() {
                return okPressed[0] ?
                        messages.msg("Global.success") :
                        messages.msg("Global.failure");

            }

            @Override
            public int getCode() {
                return okPressed[0] ? 0 : 1;
            }
        };
    }

    public boolean isExecuteImmediately() {
        return executeImmediately;
    }

    @Override
    public void setShowCompletionDialog(boolean show) {
        this.showCompletionDialog = show;
    }

    @Override
    public boolean isShowCompletionDialog() {
        return showCompletionDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof STaskImpl) {
            STaskImpl task = (STaskImpl) obj;
            // Names are compared null-safely. hashCode is not overridden
            // to match this equals.
            return getId() == task.getId() && Objects.equals(getName(), task.getName());
        }
        return false;
    }
}
