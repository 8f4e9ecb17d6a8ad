package itec.v.elec.engine.nav;

import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.util.Messages;
import itec.v.elec.SGlobals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date and time put together from six globals (seconds, minutes, hours, day, month and year, as
 * the J1939 time/date SPNs 959 to 964 carry them: the year counted from 1985).
 */
public class TimestampCompositeSignal extends SSignalImpl {
	private final SGlobal[] parts;
	private final IValueInfo valueInfo = SGlobals.getStringValueInfo();

	public TimestampCompositeSignal(SGlobal seconds, SGlobal minutes, SGlobal hours, SGlobal days, SGlobal month, SGlobal year) {
		super(null, AccessLevels.UNAVAILABLE);
		parts = new SGlobal[] { seconds, minutes, hours, days, month, year };
	}

	/**
	 * Sets the value from the parts, or null when a part is missing or has no value.
	 */
	public void populateValue() {
		int[] v = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			Object raw = parts[i] == null ? null : parts[i].getValue();
			if (!(raw instanceof Number)) {
				setValue(null);
				return;
			}
			UnitValue uv = parts[i].getValueInfo() == null ? null : parts[i].getValueInfo().rawToUnitValue((Number) raw);
			v[i] = (int) Math.floor(uv == null ? ((Number) raw).doubleValue() : uv.number);
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(v[5] < 1985 ? v[5] + 1985 : v[5], v[4] - 1, v[3], v[2], v[1], v[0]);
		setValue(new SimpleDateFormat(Messages.getMessages(itec.v.elec.Resources.class).msg("Global.DT_FORMAT")).format(c.getTime()));
	}

	@Override
	public int getId() {
		return parts[0] == null ? -1 : parts[0].getId();
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	public String getDescription() {
		return getName();
	}

	@Override
	public String getAbbreviation() {
		return null;
	}

	@Override
	public IValueInfo getValueInfo() {
		return valueInfo;
	}

	@Override
	public int getRefreshRate() {
		return 0;
	}

	@Override
	public boolean isTimedout() {
		return false;
	}
}
