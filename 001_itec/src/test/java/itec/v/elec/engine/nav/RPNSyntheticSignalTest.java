package itec.v.elec.engine.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import itec.v.elec.engine.nav.PolishOperation.PolishOperator;

import org.junit.Test;

/**
 * The formulas of the trip report: steps of 10^-precision in the signal's unit, converted from
 * what each step pushes, and no value when an operand has none or a divisor is zero.
 */
public class RPNSyntheticSignalTest {

	private static RPNSyntheticSignal ratio(double a, double b, String unit) {
		return new RPNSyntheticSignal("ratio", -1, unit, 2, PolishOperation.makeConsant(a, unit), PolishOperation.makeConsant(b, unit),
				PolishOperation.makeOperand(PolishOperator.DIV));
	}

	@Test
	public void aFormulaGivesStepsOfItsPrecisionAndConvertsWhatItPushes() {
		RPNSyntheticSignal distance = ratio(300, 2, "km");
		assertEquals(15000L, distance.getValue());
		assertEquals("150", distance.getValueInfo().rawToDisplayString(distance.getValue()));
		RPNSyntheticSignal miles = new RPNSyntheticSignal("miles", -2, "miles", 1, PolishOperation.makePush(distance, "miles"),
				PolishOperation.makeConsant(10.0, "miles"), PolishOperation.makeOperand(PolishOperator.MINUS));
		assertEquals(832L, miles.getValue());
	}

	@Test
	public void aFormulaHasNoValueWhileAnOperandHasNoneOrADivisorIsZero() {
		RPNSyntheticSignal none = ratio(1, 0, "km");
		assertNull(none.getValue());
		assertNull(new RPNSyntheticSignal("sum", -3, "km", 0, PolishOperation.makePush(none, "km"), PolishOperation.makeConsant(1.0, "km"),
				PolishOperation.makeOperand(PolishOperator.PLUS)).getValue());
	}
}
