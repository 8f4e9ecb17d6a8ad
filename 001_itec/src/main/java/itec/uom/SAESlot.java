/*
 * Pairs a numeric id and a name with value information for one slot; all three are fixed at
 * construction and only read afterwards.
 */
package itec.uom;

import com.torriza.vei.vehicle.uom.IValueInfo;

public class SAESlot {

	private final int id;
	private final String name;
	private final IValueInfo valueInfo;

	public SAESlot(int id, String name, IValueInfo valueInfo) {
		super();
		this.id = id;
		this.name = name;
		this.valueInfo = valueInfo;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public IValueInfo getValueInfo() {
		return valueInfo;
	}

}
