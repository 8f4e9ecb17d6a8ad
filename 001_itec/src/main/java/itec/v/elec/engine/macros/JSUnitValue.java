/*
 * Script wrapper for a number with a unit. In arithmetic it becomes the number in its measure's
 * standard unit, and as a string it reads as "number unitname". The "as" property returns an
 * object whose property names are the units of the same measure. Each property yields a new
 * JSUnitValue converted to that unit.
 */
package itec.v.elec.engine.macros;

import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.UnitValue;

import org.apache.log4j.Logger;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.annotations.JSGetter;

public class JSUnitValue extends JSObject {

    private final UnitValue unitValue;

    public JSUnitValue(UnitValue value) {
        super("unitvalue");
        this.unitValue = value;
    }

    @Override
    public Object getDefaultValue(Class<?> hint) {
        if (hint == String.class) {
            return this.toString();
        }
        return super.getDefaultValue(hint);
    }

    @JSGetter("string")
    public String getString() {
        return this.toString();
    }

    @Override
    public String toString() {
        // Uses the stored number and unit unconverted: 1500.0 in a unit named "rpm" prints as
        // "1500.0 rpm".
        return this.unitValue.number + " " + this.unitValue.unit.getName();
    }

    /**
     * As the JSDefault method, this is the number JSObject.getDefaultValue gives scripts for
     * non-string hints.
     */
    @JSDefault
    @JSGetter("number")
    public double doubleValue() {
        return this.unitValue.as(this.unitValue.unit.getMeasure().getStandardUnit());
    }

    public UnitValue getUnitValue() {
        return this.unitValue;
    }

    @JSGetter
    public Object getAs() {
        // The object is scoped to this wrapper and has no prototype. Reading a property converts
        // to the unit with that exact name.
        return new ScriptableObject(this, null) {

            @Override
            public Object getDefaultValue(Class<?> typeHint) {
                if (typeHint == String.class) {
                    return JSUnitValue.this.toString();
                }
                return JSUnitValue.this.doubleValue();
            }

            @Override
            public Object get(String name, Scriptable start) {
                // Linear search for an exact name; an unknown unit is logged and reads as null.
                IUnit unit = null;
                for (IUnit u : JSUnitValue.this.unitValue.unit.getMeasure().getUnits()) {
                    if (name.equals(u.getName())) {
                        unit = u;
                        break;
                    }
                }
                if (unit == null) {
					Logger.getLogger(JSUnitValue.class).fatal("Conversion of " + JSUnitValue.this.unitValue.unit
							+ " to " + name + " undefined.");
                }
                return unit == null ? null : new JSUnitValue(new UnitValue(JSUnitValue.this.unitValue.as(unit), unit));
            }

            @Override
            public String getClassName() {
                return "UnitValueAs";
            }
        };
    }
}
