package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.uom.XMLUnit;

import java.util.Deque;

/**
 * One step of a formula in reverse Polish notation: push a global's value in a unit, push a
 * constant, or apply an operator to the two values on top of the stack.
 */
public abstract class PolishOperation {

	public enum PolishOperator {
		PLUS, MINUS, MULT, DIV
	}

	/**
	 * @return false when the step has no value: a global that has none yet, or a division by zero
	 */
	abstract boolean apply(Deque<Double> stack);

	/**
	 * @return the global the step reads, or null
	 */
	SGlobal getGlobal() {
		return null;
	}

	public static PolishOperation makePush(final SGlobal global, final String unit) {
		return new PolishOperation() {
			@Override
			boolean apply(Deque<Double> stack) {
				Object raw = global == null ? null : global.getValue();
				if (!(raw instanceof Number)) {
					return false;
				}
				IValueInfo vi = global.getValueInfo();
				UnitValue value = vi.rawToUnitValue((Number) raw);
				IUnit u = findUnit(unit);
				stack.push(value.unit == null || u == null ? value.number : value.as(u));
				return true;
			}

			@Override
			SGlobal getGlobal() {
				return global;
			}
		};
	}

	public static PolishOperation makeConsant(final Double constant, String unit) {
		return new PolishOperation() {
			@Override
			boolean apply(Deque<Double> stack) {
				stack.push(constant);
				return true;
			}
		};
	}

	public static PolishOperation makeOperand(final PolishOperator operator) {
		return new PolishOperation() {
			@Override
			boolean apply(Deque<Double> stack) {
				double b = stack.pop();
				double a = stack.pop();
				switch (operator) {
				case PLUS:
					stack.push(a + b);
					break;
				case MINUS:
					stack.push(a - b);
					break;
				case MULT:
					stack.push(a * b);
					break;
				default:
					if (b == 0) {
						return false;
					}
					stack.push(a / b);
				}
				return true;
			}
		};
	}

	static IUnit findUnit(String name) {
		return XMLUnit.getUnitMap().get(name);
	}
}
