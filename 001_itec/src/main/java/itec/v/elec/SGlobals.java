package itec.v.elec;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.StringValidator;
import itec.v.ValueInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers shared by the globals of every engine.
 */
public class SGlobals {

	/**
	 * @return a new value info for text of any length
	 */
	public static ValueInfo getStringValueInfo() {
		ValueInfo vi = new ValueInfo();
		StringValidator sv = new StringValidator();
		sv.setLength(0);
		vi.setValidator(sv);
		vi.setConfigType(IValueInfo.ValueType.CHAR);
		return vi;
	}

	/**
	 * @return the display unit of a global's value, or "" when it has none
	 */
	public static String getDisplayUnit(IGlobal global) {
		IValueInfo vi = global instanceof SGlobal ? ((SGlobal) global).getValueInfo() : null;
		IUnit unit = vi == null ? null : vi.getDisplayUnit();
		return unit == null ? "" : unit.format();
	}

	public static void sortById(List<? extends IGlobal> globals) {
		Collections.sort(globals, new Comparator<IGlobal>() {
			@Override
			public int compare(IGlobal a, IGlobal b) {
				return Integer.compare(a.getId(), b.getId());
			}
		});
	}
}
