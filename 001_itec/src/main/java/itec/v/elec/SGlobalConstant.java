package itec.v.elec;

import com.torriza.vei.permission.Access;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;

/**
 * A global whose value never changes, such as a header line of a freeze frame or the engine type.
 */
public class SGlobalConstant implements SGlobal {
	private final int id;
	private final String name;
	private final String description;
	private final IValueInfo valueInfo;
	private final Object value;

	public SGlobalConstant(int id, String name, String description, IValueInfo valueInfo, Object value) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.valueInfo = valueInfo;
		this.value = value;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void addChangeListener(Listener listener) {
	}

	@Override
	public void removeChangeListener(Listener listener) {
	}

	@Override
	public void addUpdateListener(Listener listener) {
	}

	@Override
	public void removeUpdateListener(Listener listener) {
	}

	@Override
	public String getAbbreviation() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getGroup() {
		return null;
	}

	@Override
	public Object getCachedValue() {
		return value;
	}

	@Override
	public IValueInfo getValueInfo() {
		return valueInfo;
	}

	@Override
	public boolean isReadError() {
		return false;
	}

	@Override
	public String getReadErrorMessage() {
		return null;
	}

	@Override
	public boolean hasReadAccess(Access access) {
		return true;
	}

	@Override
	public boolean hasWriteAccess(Access access) {
		return false;
	}

	@Override
	public void clearListeners() {
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
