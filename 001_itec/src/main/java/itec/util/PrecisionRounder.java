package itec.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Numbers shown to a user with no more digits than they carry, written and read in the default
 * locale (without grouping, so that what is written reads back).
 */
public class PrecisionRounder {
	private PrecisionRounder() {
	}

	/**
	 * @return the number that the whole of text (blanks aside) spells in the default locale.
	 * @throws ParseException
	 *             when text is no number.
	 */
	public static Number parse(String text) throws ParseException {
		if (text == null) {
			throw new ParseException("No number", 0);
		}
		String t = text.trim();
		ParsePosition position = new ParsePosition(0);
		Number n = NumberFormat.getNumberInstance().parse(t, position);
		if (n == null || position.getIndex() != t.length()) {
			throw new ParseException("Not a number: " + text, Math.max(position.getErrorIndex(), position.getIndex()));
		}
		return n;
	}

	private static String format(BigDecimal value, int decimals) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setGroupingUsed(false);
		format.setRoundingMode(RoundingMode.HALF_UP);
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		return format.format(value);
	}

	/**
	 * @return the number of fractional digits a step of resolution needs, at most maxDigits.
	 */
	private static int decimals(double resolution, int maxDigits) {
		if (!(resolution > 0) || Double.isInfinite(resolution)) {
			return maxDigits;
		}
		int d = (int) Math.ceil(-Math.log10(resolution) - 1e-9);
		return Math.max(0, Math.min(maxDigits, d));
	}

	/**
	 * Rounds value to the decimal place of weight 10^weight (-4 keeps four fractional digits, 2
	 * rounds to hundreds) and writes it without trailing zeros.
	 */
	public static String roundByWeight(double value, int weight) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		BigDecimal rounded = BigDecimal.valueOf(value).setScale(-weight, RoundingMode.HALF_UP).stripTrailingZeros();
		return format(rounded, Math.max(0, rounded.scale()));
	}

	/**
	 * Writes a value that is a whole number of steps of resolution (a raw integer of bitWidth
	 * bits, scaled): rounded to the nearest step, with the fractional digits a step needs, at most
	 * maxDigits. The width does not change the digits: every step of it is shown alike.
	 */
	public static String roundIntegerValueAsFormattedString(double resolution, int bitWidth, double value, int maxDigits) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		double v = resolution > 0 && !Double.isInfinite(resolution) ? Math.rint(value / resolution) * resolution : value;
		return format(BigDecimal.valueOf(v), decimals(resolution, maxDigits));
	}

	/**
	 * Writes a float value with the fractional digits its resolution needs, at most maxDigits.
	 */
	public static String roundFloatAsFormattedString(double resolution, double value, int maxDigits) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		// through Float.toString so that the float's own digits are rounded, not its binary tail
		return format(new BigDecimal(Float.toString((float) value)), decimals(resolution, maxDigits));
	}

	/**
	 * Writes a double value with the fractional digits its resolution needs, at most maxDigits.
	 */
	public static String roundDoubleAsFormattedString(double resolution, double value, int maxDigits) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		return format(BigDecimal.valueOf(value), decimals(resolution, maxDigits));
	}
}
