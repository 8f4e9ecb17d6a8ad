package itec.v.elec;

import com.torriza.vei.vehicle.elec.IGlobal;

/**
 * A global that renders its value itself instead of through its value info.
 */
public interface RenderWithSpecialRules {

	public String renderWithSpecialRules(IGlobal global, boolean uom);

	public String renderWithSpecialRules(IGlobal global, Object value, boolean uom);

}
