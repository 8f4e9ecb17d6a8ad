/*
 * Exposes an attached diagnostic engine to Rhino scripts. Its getters publish faults, signals,
 * parameters and tests as associative script objects, and its functions let scripts stop tests,
 * create RPM controls and program parameters. setEngine rebuilds the signals, parameters and tests
 * arrays from the new engine and then attaches a listener. That listener replaces the faults array
 * on each fault update. On a state refresh it runs setEngine again, so the arrays follow the
 * refreshed engine. Until setEngine runs, the signals, parameters and tests getters return null
 * and faults holds an empty array.
 */
package itec.v.elec.engine.macros;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.swing.ProgressListenerMonitor;
import itec.v.elec.STask;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.ScriptedSignals;

import java.awt.Window;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.annotations.JSFunction;
import org.mozilla.javascript.annotations.JSGetter;

public class JSEngine {

    /** Plain script object used as an associative array of named entries. */
    private static class AssocArray extends ScriptableObject {
        @Override
        public String getClassName() {
            return "AssocArray";
        }
    }

    /**
     * Starts empty so scripts see a faults object before any update arrives. updateFaults swaps in
     * a whole new array rather than editing this one.
     */
    private ScriptableObject faults = new AssocArray();

    /**
     * Filled by setEngine with one JSTest per engine task.
     */
    private ScriptableObject tests;

    @JSGetter("faults")
    public ScriptableObject getFaults() {
        return faults;
    }

    private ScriptableObject signals;

    @JSGetter("signals")
    public ScriptableObject getSignals() {
        return signals;
    }

    private ScriptableObject parameters;

    @JSGetter("parameters")
    public ScriptableObject getParameters() {
        return parameters;
    }

    /**
     * Also reports timed out when no engine is attached, so a script loop polling this flag ends
     * instead of spinning.
     */
    @JSGetter("isTimedOut")
    public boolean isTimedOut() {
        return engine == null || engine.isTimedOut();
    }

    @JSFunction
    public void stopTest() {
        engine.stopTests(true);
    }

    @JSGetter("tests")
    public ScriptableObject getTests() {
        return tests;
    }

    /**
     * Display unit given to a scripted signal added through signals.add when the script names no
     * unit or the lookup finds none.
     */
    private IUnit noUnit;

    public void setNoUnit(Unit noUnit) {
        this.noUnit = noUnit;
    }

    /**
     * Reads the name of the attached engine's data engine, so an engine must be set first.
     */
    @JSGetter("type")
    public String getType() {
        return this.engine.getDataEngine().getName();
    }

    private final Window window;

    /**
     * The window is required; it parents the progress dialogs opened by programParameters and by
     * every RPM control created here.
     */
    public JSEngine(Window window) {
        this.window = Preconditions.checkNotNull(window);
    }

    /**
     * Scripts call this as createRPMControl. Only the unit value is taken out of targetValue; the
     * three gains pass through unchanged.
     */
    @JSFunction("createRPMControl")
    public JSRpmControl createRpmControl(JSGlobal signal, JSUnitValue targetValue, double kp, double ki, double kd) {
        return new JSRpmControl(window, signal, targetValue.getUnitValue(), kp, ki, kd);
    }

    private SEngine engine;

    /**
     * Added to the attached engine at the end of setEngine and removed from the previous engine
     * when another is set. Its callbacks read the engine field, so they act on whichever engine is
     * current.
     */
    private final SEngine.Listener listener = new SEngine.Listener() {

        @Override
        public void stateRefreshed() {
            // Removing itself before setEngine re-adds it keeps a single registration; setEngine
            // then rebuilds signals, parameters and tests from the refreshed state.
            engine.removeListener(this);
            setEngine(engine);
        }

        @Override
        public void cancelingEngineTest(boolean programmingParameters) {
        }

        @Override
        public void parameterRemoved(SParameter parameter) {
        }

        @Override
        public void updateFaults(Collection<? extends SFault> engFaults) {
            // Filled completely before being published below, so a script never sees a half-built
            // faults object.
            AssocArray faults = new AssocArray();
            // hasFault(spn, fmi) needs two arguments and truncates them to int. It scans the
            // faults the engine currently reports, not the collection of this update. For example,
            // hasFault(100, 3) is true only if some fault has what 100 and how 3.
            faults.put("hasFault", faults, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    int spn = (int) Context.toNumber(args[0]);
                    int fmi = (int) Context.toNumber(args[1]);
                    for (SFault f : engine.getFaults()) {
                        if (f.getWhat() == spn && f.getHow() == fmi) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            // Faults are keyed by id; when two share an id, the later one stays.
            for (SFault f : engFaults) {
                JSFault jsf = new JSFault(f);
                faults.put(f.getId(), faults, jsf);
            }
            JSEngine.this.faults = faults;
        }

	};

    /**
     * Detaches the listener from the old engine. For a non-null engine it rebuilds signals,
     * parameters and tests and attaches the listener last. Passing null leaves the previous arrays
     * in place and attaches nothing.
     */
    public void setEngine(SEngine newEngine) {
		if (this.engine != null) {
			this.engine.removeListener(listener);
		}
		this.engine = newEngine;
		if (newEngine != null) {
            // Keys are cleaned-up signal names; signals whose cleaned names match leave only the
            // later one.
            signals = new AssocArray();
			for (SSignal s : newEngine.getSignals()) {
                JSGlobal g = new JSGlobal(s);
                signals.put(Macros.cleanUpGlobalNames(s.getName()), signals, g);
			}
            // signals.add(name, script, unitKey?) wraps the script as "(" + script + ")()" so a
            // function expression is called: "function(){return 1}" becomes "(function(){return
            // 1})()". The optional third argument is a Unit primary key looked up through the
            // entity manager. After adding, the feature is reset.
            signals.put("add", signals, new BaseFunction() {
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    String name = Context.toString(args[0]);
                    String script = Context.toString(args[1]);
                    Unit displayUnit = args.length <= 2 ? null : DataAccess.getInstance().getEntityManager().find(Unit.class, Context.toString(args[2]));
                    ScriptedSignals ss = engine.getFeature(ScriptedSignals.class);
                    ss.addScriptedSignal(name, "(" + script + ")()", displayUnit == null ? noUnit : displayUnit);
                    ss.reset();
                    return null;
                }

            });
            // Each parameter is stored twice, under its cleaned name and under its id, so both
            // reach the same JSGlobal.
            parameters = new AssocArray();
            for (SParameter s : newEngine.getParameters()) {
                JSGlobal g = new JSGlobal(s);
                parameters.put(Macros.cleanUpGlobalNames(s.getName()), parameters, g);
                parameters.put(s.getId(), parameters, g);
            }
            // engine.parameters.program() checks its arguments through Macros, then returns null
            // on full success or the joined failure messages.
            parameters.put("program", parameters, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Macros.assertArguments("engine.parameters.program", args);
                    return programParameters();
                }
            });
            tests = new AssocArray();
            // The KWP2000 engines have no tests: their task list is null.
            for (STask task : newEngine.getTasks() == null ? Collections.<STask>emptySet() : newEngine.getTasks()) {
                JSTest test = new JSTest(task);
                // Appending the id gives tasks that share a name separate keys.
                String name = Macros.cleanUpGlobalNames(task.getName() + "_" + task.getId());
                tests.put(name, tests, test);
            }
            engine.addListener(listener);
        }
    }

    public SEngine getEngine() {
        return this.engine;
    }

    /**
     * Programs the engine's parameters behind a progress dialog that is closed in finally, even
     * when programming throws. Returns null when every response succeeds, which includes an empty
     * list. Otherwise it returns the failed messages joined by ", ".
     */
    public Object programParameters() {
        ProgressListenerMonitor pl = new ProgressListenerMonitor(window, "Programming Parameters");
        List<? extends SResponse> results = null;
        try {
            results = this.engine.programParameters(pl);
            Predicate<SResponse> successPredicate = new Predicate<SResponse>() {
                @Override
                public boolean apply(SResponse response) {
                    return response.isSuccess();
                }
            };
            boolean success = Iterables.all(results, successPredicate);
            return success ? null : Joiner.on(", ")
                    .join(Maps.toMap(Iterables.filter(results, Predicates.not(successPredicate)), new Function<SResponse, String>() {
                        @Override
                        public String apply(SResponse response) {
                            return response.getMessage();
                        }
                    }).values());
        } finally {
            pl.close();
        }
    }

}
