/*
 * Wraps a signal or parameter as a script object. Scripts can read its value raw, in display form,
 * as a formatted string, or as a unit value convertible through "as". JSObject finds the getters
 * and functions through their annotations. The JSDefault method decides what the object becomes in
 * arithmetic: the "as" object for numeric globals, the string otherwise. set and setDisplay write
 * only to parameters, and each first waits up to READ_TIMEOUT milliseconds for the parameter to
 * hold a value.
 */
package itec.v.elec.engine.macros;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.UnitValue;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.annotations.JSFunction;
import org.mozilla.javascript.annotations.JSGetter;

public class JSGlobal extends JSObject {

    /**
     * Milliseconds that set and setDisplay wait for a value before writing.
     */
    private static final int READ_TIMEOUT = 10000;

    private final SGlobal global;

    public JSGlobal(SGlobal global) {
        super("Global");
        this.global = global;
    }

    @JSGetter
    public IUnit getUnit() {
        return this.global.getValueInfo().getDisplayUnit();
    }

    @JSGetter
    IUnit getRawUnit() {
        return this.global.getValueInfo().getRawUnit();
    }

    /**
     * Not annotated for scripts; requires the raw value to be a non-null Number, otherwise the
     * cast or unboxing throws.
     */
    public double doubleValue() {
        return ((Number) this.getRaw()).doubleValue();
    }

    @Override
    public String toString() {
        return this.getString();
    }

    /**
     * A String hint yields the formatted value with its unit. Other hints go to JSObject, which
     * calls defaultValue below.
     */
    @Override
    public Object getDefaultValue(Class<?> hint) {
        if (hint == String.class) {
            return getString();
        }
        return super.getDefaultValue(hint);
    }

    /**
     * For numeric globals this yields the "as" object, whose own default is the number in the
     * measure's standard unit; non-numeric globals become their display string.
     */
    @JSDefault
    public Object defaultValue() {
        return this.global.getValueInfo().getValidator() instanceof INumericValidator ? this.getAs() : this.getString();
    }

    /**
     * Converts the raw number into a unit value through the value info and returns that value's
     * "as" object, so scripts can write g.as.<unit name>. Returns null when there is no value or
     * the conversion yields null. A non-numeric value reports a script error.
     */
    @JSGetter
    public Object getAs() {
        Object value = this.global.getValue();
        if (value != null) {
            if (value instanceof Number) {
                UnitValue unitValue = this.global.getValueInfo().rawToUnitValue((Number) value);
                if (unitValue != null) {
                    return new JSUnitValue(unitValue).getAs();
                }
            } else {
                Context.reportError("Unable to convert non-numeric global," + this.global.getName() + " (value: "
                        + value + "), with \"as\".");
            }
        }
        return null;
    }

    @JSGetter
    public String getString() {
        Object value = this.global.getValue();
        return value == null ? null : this.global.getValueInfo().rawToDisplayStringWithUnit(value);
    }

    /**
     * Unlike getString, passes a null raw value straight to rawToDisplay.
     */
    @JSGetter
    public Object getDisplay() {
        return this.global.getValueInfo().rawToDisplay(this.global.getValue());
    }

    @JSGetter
    public Object getRaw() {
        return this.global.getValue();
    }

    @JSGetter
    public String getName() {
        return this.global.getName();
    }

    @JSGetter
    public String getDescription() {
        return this.global.getDescription();
    }

    @JSGetter
    public String getGroup() {
        return this.global.getGroup();
    }

    @JSGetter
    public String getAbbreviation() {
        return this.global.getAbbreviation();
    }

    @JSFunction
    public void setDisplay(Object value) {
        if (this.global instanceof SParameter) {
            // Waits for a value before converting the display value to raw and writing it.
            this.read(this.global, READ_TIMEOUT);
            ((SParameter) this.global).setValue(this.global.getValueInfo().displayToRaw(value));
        } else {
            throw new RuntimeException("Only parameters are writable.");
        }
    }

    /**
     * Blocks until the target has a non-null value or the time runs out; an interrupt ends the
     * wait early and the thread's interrupt status is kept.
     */
    private void read(SGlobal target, final int readTimeout) {
        final long end = System.currentTimeMillis() + readTimeout;
        final IGlobal.Listener changeListener;
        // update is synchronized so that notifyAll runs while holding the listener's own monitor,
        // which the waiting thread uses.
        changeListener = new IGlobal.Listener() {
            public synchronized void update(IGlobal global) {
                notifyAll();
            }
        };
        try {
            // The listener is added and the value checked under the monitor. An update arriving
            // between the check and wait therefore blocks until wait releases the monitor, so it
            // is not lost.
            synchronized (changeListener) {
                target.addChangeListener(changeListener);
                while (target.getValue() == null && System.currentTimeMillis() < end) {
                    // Recomputed on each pass, so wakeups from unrelated updates never stretch the
                    // total wait beyond readTimeout.
                    long remaining = end - System.currentTimeMillis();
                    if (remaining <= 0) {
                        break;
                    }
                    try {
                        changeListener.wait(remaining);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        } finally {
            // Removed in finally so the global keeps no listener after a timeout or interrupt.
            target.removeChangeListener(changeListener);
        }
    }

    @JSFunction("set")
    public void set(Object value) {
        if (this.global instanceof SParameter) {
            this.read(this.global, READ_TIMEOUT);
            // Script unit values are unwrapped first, so both forms take the conversion path
            // below.
            if (value instanceof JSUnitValue) {
                value = ((JSUnitValue) value).getUnitValue();
            }
            if (value instanceof UnitValue) {
                // Unit values, also as the script's wrapper, are turned into raw values using the
                // global's numeric validator; any other value is written unchanged.
                value = ((INumericValidator) this.global.getValueInfo().getValidator()).valueToRaw((UnitValue) value);
            }
            ((SParameter) this.global).setValue(value);
        } else {
            throw new RuntimeException("Only parameters are writable.");
        }
    }

    /**
     * JSRpmControl reads the id from here to look the global up again later.
     */
    public SGlobal getGlobal() {
        return this.global;
    }
}
