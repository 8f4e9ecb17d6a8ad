package itec.v.elec.engine.macros;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of a JSObject whose result is the object's default value in a script, e.g.
 * when it is added to a number or shown as text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSDefault {
}
