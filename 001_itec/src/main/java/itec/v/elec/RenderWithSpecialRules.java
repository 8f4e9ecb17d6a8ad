package itec.v.elec;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;

/**
 * A global that renders its value itself instead of through its value info alone: by default a
 * read error shows its message, else the value shows through the value info, with the unit when
 * uom is set.
 */
public interface RenderWithSpecialRules {

	public default String renderWithSpecialRules(IGlobal global, boolean uom) {
		return renderWithSpecialRules(global, global.getValue(), uom);
	}

	public default String renderWithSpecialRules(IGlobal global, Object value, boolean uom) {
		SGlobal g = global instanceof SGlobal ? (SGlobal) global : null;
		if (g != null && g.isReadError()) {
			return g.getReadErrorMessage();
		}
		IValueInfo vi = g == null ? null : g.getValueInfo();
		if (value == null || vi == null || vi.getValidator() == null) {
			return value == null ? "" : String.valueOf(value);
		}
		return uom ? vi.rawToDisplayStringWithUnit(value) : vi.rawToDisplayString(value);
	}

}
