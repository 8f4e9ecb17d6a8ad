/*
 * Script handle for an RPM control on one global, with a set point and three gains. store saves
 * the controller's state behind a progress dialog. start initialises and starts the controller on
 * the global, looked up by id in the current engine. stop halts it, and restore writes the saved
 * state back once and then forgets it. Shutdown actions registered with Macros stop and restore
 * the control when macros shut down.
 */
package itec.v.elec.engine.macros;

import com.google.common.base.Preconditions;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.swing.ProgressListenerMonitor;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.control.RpmControl;

import java.awt.Window;

import org.mozilla.javascript.annotations.JSFunction;

public class JSRpmControl {

    private final UnitValue setPoint;

    private final double kp;

    private final double ki;

    private final double kd;

    private final Window window;

    private RpmControl.State state;

    private RpmControl<RpmControl.State> rpmControl;

    private Runnable startShutdown;

    /**
     * Only the id is kept; start looks the global up in whichever engine is current, among signals
     * first and then parameters.
     */
    private final int globalId;

    public JSRpmControl(Window window, JSGlobal global, UnitValue setPoint, double kp, double ki, double kd) {
        this.window = Preconditions.checkNotNull(window);
        this.globalId = global.getGlobal().getId();
        this.setPoint = setPoint;
        this.kp = kp;
        this.ki = ki;
        this.kd = kd;
        // One-shot action: after stopping and restoring, it unregisters itself.
        Macros.getInstance().registerShutdown(new Runnable() {
            @Override
            public void run() {
                JSRpmControl.this.stop();
                JSRpmControl.this.restore();
                Macros.getInstance().unregisterShutdown(this);
            }
        });
    }

    /**
     * Keeps the saved state for restore; calling again replaces it.
     */
    @JSFunction("store")
    public void store() {
        ProgressListenerMonitor progressListener = new ProgressListenerMonitor(window, "Programming Parameters");
        try {
            this.state = getRpmControl().store(progressListener);
        } finally {
            progressListener.close();
        }
    }

    /**
     * Fetched from the current engine on each call rather than cached.
     */
    private RpmControl<RpmControl.State> getRpmControl() {
        return Macros.getInstance().getJSEngine().getEngine().getFeature(RpmControl.class);
    }

    /**
     * Returns false when nothing is stored. The state is cleared in finally, even if restoring
     * throws, so a second restore, such as from both shutdown actions, returns false without
     * reprogramming.
     */
    @JSFunction("restore")
    public boolean restore() {
        if (this.state != null) {
            final ProgressListenerMonitor progressListener = new ProgressListenerMonitor(window, "Programming Parameters");
            try {
				return getRpmControl().restore(progressListener, this.state);
            } finally {
                this.state = null;
                progressListener.close();
            }
        }
        return false;
    }

    @JSFunction("start")
    public void start() {
        this.rpmControl = getRpmControl();
        Macros macros = Macros.getInstance();
		SEngine engine = macros.getJSEngine().getEngine();
		SGlobal global = engine.getSSignalById(this.globalId);
		if (global == null) {
			global = engine.getSParameterById(this.globalId);
		}
        this.rpmControl.init(global, this.setPoint, this.kp, this.ki, this.kd);
        this.rpmControl.start();
        // Only one start shutdown action is kept registered; it replaces any earlier one.
        if (this.startShutdown != null) {
            macros.unregisterShutdown(this.startShutdown);
        }
        this.startShutdown = new Runnable() {
            @Override
            public void run() {
                JSRpmControl.this.stop();
                JSRpmControl.this.restore();
                // Clears the field only if no later start has replaced this action.
                if (JSRpmControl.this.startShutdown == this) {
                    JSRpmControl.this.startShutdown = null;
                }
            }
        };
        macros.registerShutdown(this.startShutdown);
    }

    @JSFunction("stop")
    public void stop() {
        // Nothing to stop if the control was never started.
        if (this.rpmControl != null) {
            this.rpmControl.stop();
        }
    }

}
