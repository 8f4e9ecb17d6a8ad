package itec.v.elec.engine.nav;

import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.RangeValidator;
import itec.v.ValueInfo;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A signal computed from other globals by a formula in reverse Polish notation, e.g. distance,
 * fuel, DIV for fuel economy. Its raw value counts steps of 10^-precision of its unit; it has none
 * while a global it reads has none.
 */
public class RPNSyntheticSignal extends SSignalImpl {

	private final String name;
	private final int id;
	private final PolishOperation[] operations;
	private final double resolution;
	private final ValueInfo valueInfo = new ValueInfo();

	public RPNSyntheticSignal(String name, int id, String unit, int precision, PolishOperation... operations) {
		super(AccessLevels.LIMITED, AccessLevels.UNAVAILABLE);
		this.name = name;
		this.id = id;
		this.operations = operations;
		this.resolution = Math.pow(10, -precision);
		IUnit u = PolishOperation.findUnit(unit);
		RangeValidator validator = new RangeValidator(0, Integer.MIN_VALUE, Integer.MAX_VALUE, u, u);
		validator.setResolution(resolution);
		valueInfo.setConfigType(IValueInfo.ValueType.S32);
		valueInfo.setValidator(validator);
		IGlobal.Listener listener = new IGlobal.Listener() {
			@Override
			public void update(IGlobal global) {
				setValue(getValue());
			}
		};
		for (PolishOperation o : operations) {
			SGlobal g = o.getGlobal();
			if (g != null) {
				g.addChangeListener(listener);
			}
		}
	}

	/**
	 * @return the formula's value in raw steps, or null
	 */
	@Override
	public Object getValue() {
		Deque<Double> stack = new ArrayDeque<Double>();
		for (PolishOperation o : operations) {
			if (!o.apply(stack)) {
				return null;
			}
		}
		return stack.size() == 1 ? Math.round(stack.pop() / resolution) : null;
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
	public String getAbbreviation() {
		return name;
	}

	@Override
	public String getDescription() {
		return name;
	}

	@Override
	public IValueInfo getValueInfo() {
		return valueInfo;
	}

	@Override
	public int getRefreshRate() {
		return 1000;
	}

	@Override
	public boolean isTimedout() {
		return false;
	}
}
