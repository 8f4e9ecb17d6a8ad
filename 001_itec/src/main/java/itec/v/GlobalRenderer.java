package itec.v;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;

/**
 * Renders the value of a global as the user reads it.
 */
public class GlobalRenderer {

	/**
	 * @return the value as the global's value description shows it, or the plain value when the
	 *         global has no description
	 */
	public static String getDisplayString(IGlobal global) {
		Object value = global.getValue();
		if (value != null && global instanceof SGlobal && ((SGlobal) global).getValueInfo() != null)
			return ((SGlobal) global).getValueInfo().rawToDisplayString(value);
		return String.valueOf(value);
	}
}
