package itec.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks what other code depends on.
 */
@Documented
public @interface Depends {
	/**
	 * The version of a type's form that others depend on; it changes when the form changes in a
	 * way they must follow.
	 */
	@Documented
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	@interface Version {
		int value();
	}
}
