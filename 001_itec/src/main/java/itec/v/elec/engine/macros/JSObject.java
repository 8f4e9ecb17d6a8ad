/*
 * Base class that lets Java objects act as Rhino Scriptable objects through annotations. JSGetter
 * read methods become readable properties, JSSetter write methods writable ones, JSFunction
 * methods callable functions, and a JSDefault method supplies the primitive value. The first
 * instance of each subclass introspects its class once and caches the results in static maps keyed
 * by class; later instances and every lookup reuse them. Property reads fall back to a function
 * wrapper when no getter matches, and named writes go only through setters. Index writes, deletion
 * and changes of scope or prototype throw, and index reads find nothing.
 */
package itec.v.elec.engine.macros;

import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.util.HashMapK;
import itec.util.MapK;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.WrappedException;
import org.mozilla.javascript.annotations.JSFunction;
import org.mozilla.javascript.annotations.JSGetter;
import org.mozilla.javascript.annotations.JSSetter;

public class JSObject implements Scriptable {

    private final String className;

    /**
     * Per class: script property name to bean descriptor, filled once by the first constructor
     * call.
     */
    private static final MapK<Class<?>, MapK<String, PropertyDescriptor>> propertyDescriptors = new HashMapK<Class<?>, MapK<String, PropertyDescriptor>>();

    /**
     * Per class: JSFunction methods keyed by Java method name; of overloads sharing a name, only
     * the last one found is kept.
     */
    private static final MapK<Class<?>, MapK<String, Method>> functions = new HashMapK<Class<?>, MapK<String, Method>>();

    /**
     * Per class: at most one JSDefault method; if several are annotated, the last one found wins.
     */
    private static final MapK<Class<?>, Method> defaultMethod = new HashMapK<Class<?>, Method>();

    public JSObject(String className) {
        this.className = className;
        // The descriptors map is registered before it is filled, so only the first instance of a
        // class runs the introspection below.
        MapK<String, PropertyDescriptor> descriptors = propertyDescriptors.getK(getClass());
        if (descriptors == null) {
            descriptors = new HashMapK<String, PropertyDescriptor>();
            propertyDescriptors.put(getClass(), descriptors);
            MapK<String, Method> methods = functions.getK(getClass());
            if (methods == null) {
                methods = new HashMapK<String, Method>();
                functions.put(getClass(), methods);
            }
            try {
                for (PropertyDescriptor pd : Introspector.getBeanInfo(getClass()).getPropertyDescriptors()) {
                    Method readMethod = pd.getReadMethod();
                    Method writeMethod = pd.getWriteMethod();
                    // Only bean properties with an annotated getter or setter become script
                    // properties.
                    if (readMethod != null && readMethod.isAnnotationPresent(JSGetter.class)
                            || writeMethod != null && writeMethod.isAnnotationPresent(JSSetter.class)) {
                        // Naming order: the JSGetter value, then the JSSetter value, then the bean
                        // name. JSGlobal's getUnit has an empty JSGetter value, so it is exposed
                        // as "unit".
                        String name = null;
                        if (readMethod != null && readMethod.isAnnotationPresent(JSGetter.class)) {
                            name = readMethod.getAnnotation(JSGetter.class).value();
                        }
                        if ((name == null || name.isEmpty()) && writeMethod != null
                                && writeMethod.isAnnotationPresent(JSSetter.class)) {
                            name = writeMethod.getAnnotation(JSSetter.class).value();
                        }
                        if (name == null || name.isEmpty()) {
                            name = pd.getName();
                        }
                        descriptors.put(name, pd);
                    }
                }
                // getMethods includes inherited public methods; functions are keyed by Java name,
                // and a JSFunction value is not used here.
                for (Method m : getClass().getMethods()) {
                    if (m.isAnnotationPresent(JSDefault.class)) {
                        defaultMethod.put(getClass(), m);
                    }
                    if (m.isAnnotationPresent(JSFunction.class)) {
                        methods.put(m.getName(), m);
                    }
                }
            } catch (IntrospectionException e) {
                // Raised as an Error, so a class that cannot be introspected fails on
                // construction.
                throw new Error("Unable to read properties", e);
            }
        }
    }

    @Override
    public void delete(int index) {
        throw new RuntimeException("Read only object.");
    }

    @Override
    public void delete(String name) {
        throw new RuntimeException("Read only object.");
    }

    @Override
    public Object get(int index, Scriptable start) {
        return null;
    }

    /**
     * A matching getter is invoked with no arguments. Any other name yields a new function that,
     * when called, runs the JSFunction method of that name, or returns null if there is none. Any
     * failure is wrapped with the property name in its text.
     */
    @Override
    public Object get(final String name, Scriptable start) {
        try {
            final Method m = getReadMethodForProperty(name);
            if (m == null) {
                return new BaseFunction() {
                    @Override
                    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                        try {
                            Method method = functions.getK(JSObject.this.getClass()).getK(name);
                            // Script arguments are passed as they are, so their count and types
                            // must match the Java parameters or the reflective call fails and is
                            // wrapped below.
                            return method == null ? null : method.invoke(JSObject.this, args);
                        } catch (Throwable e) {
                            throw new WrappedException(e) {
                                @Override
                                public String toString() {
                                    return "Unable to execute " + name + ".  " + super.toString();
                                }
                            };
                        }
                    }
                };
            }
            return m.invoke(this, (Object[]) null);
        } catch (Exception e) {
            throw new WrappedException(e) {
                @Override
                public String toString() {
                    return "Unable to access " + name + ".  " + super.toString();
                }
            };
        }
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    /**
     * Calls the class's JSDefault method. A JSUnitValue result is first converted into its unit's
     * display unit. Any Scriptable result is then asked for its own default with the same hint.
     * For JSGlobal, defaultValue returns the "as" object, whose default is a double or a string.
     * Returns null when the class has no JSDefault method.
     */
    @Override
    public Object getDefaultValue(Class<?> hint) {
        Method m = defaultMethod.getK(getClass());
        if (m != null) {
            try {
                Object result = m.invoke(this, (Object[]) null);
                if (result instanceof JSUnitValue) {
                    UnitValue unitValue = ((JSUnitValue) result).getUnitValue();
                    IUnit displayUnit = unitValue.unit.getDisplayUnit();
                    result = new JSUnitValue(new UnitValue(unitValue.as(displayUnit), displayUnit));
                }
                return result instanceof Scriptable ? ((Scriptable) result).getDefaultValue(hint) : result;
            } catch (Exception e) {
                throw new RuntimeException("Failed to get default value from:" + getClass().getName(), e);
            }
        }
        return null;
    }

    /**
     * Lists only annotated properties; functions are not included.
     */
    @Override
    public Object[] getIds() {
        return propertyDescriptors.getK(getClass()).keySet().toArray();
    }

    @Override
    public Scriptable getParentScope() {
        return null;
    }

    @Override
    public Scriptable getPrototype() {
        return null;
    }

    /**
     * Returns the getter only when it is annotated, so a property kept for its setter alone reads
     * as missing.
     */
    private Method getReadMethodForProperty(String name) {
        PropertyDescriptor pd = propertyDescriptors.getK(getClass()).getK(name);
        Method method = pd == null ? null : pd.getReadMethod();
        return method != null && method.isAnnotationPresent(JSGetter.class) ? method : null;
    }

    private Method getWriteMethodForProperty(String name) {
        PropertyDescriptor pd = propertyDescriptors.getK(getClass()).getK(name);
        Method method = pd == null ? null : pd.getWriteMethod();
        return method != null && method.isAnnotationPresent(JSSetter.class) ? method : null;
    }

    @Override
    public boolean has(int index, Scriptable start) {
        return false;
    }

    @Override
    public boolean has(String name, Scriptable start) {
        // Because get returns a function for unknown names, has("anything") is true unless a
        // getter returns null.
        return this.get(name, start) != null;
    }

    /**
     * Identity check: true when some property's read method returns exactly this instance.
     */
    @Override
    public boolean hasInstance(Scriptable instance) {
        try {
            for (PropertyDescriptor pd : propertyDescriptors.getK(getClass()).values())
                if (pd.getReadMethod() != null && pd.getReadMethod().invoke(this) == instance)
                    return true;
        } catch (Exception e) {
            throw new RuntimeException("Failed to hasInstance from:" + getClass().getName(), e);
        }
        return false;
    }

    @Override
    public void put(int index, Scriptable start, Object value) {
        throw new RuntimeException("Read only object.");
    }

    /**
     * Scriptable values are reduced to their default value, repeatedly, until a non-Scriptable
     * remains. The setter is then invoked. A name without an annotated setter also ends in the
     * RuntimeException below.
     */
    @Override
    public void put(String name, Scriptable start, Object value) {
        try {
            while (value instanceof Scriptable)
                value = ((Scriptable) value).getDefaultValue(null);
            this.getWriteMethodForProperty(name).invoke(this, value);
        } catch (Exception e) {
            throw new RuntimeException("Failed to set " + name + " with value " + value, e);
        }
    }

    @Override
    public void setParentScope(Scriptable parent) {
        throw new RuntimeException("Read only object.");
    }

    @Override
    public void setPrototype(Scriptable prototype) {
        throw new RuntimeException("Read onlly object.");
    }
}
