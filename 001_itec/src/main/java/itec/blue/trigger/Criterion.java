package itec.blue.trigger;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.elec.engine.SEngine;
import itec.xml.IXAware;
import itec.xml.IXDefaultInfo;
import itec.xml.IXInfo;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One test of a trigger condition: the display value of a signal of the engine, compared by an
 * operator with a value the user typed (its display text). While it has an engine it watches its
 * signal and tells its listeners at each new value.
 */
public class Criterion implements IXAware {

	public enum Operator {
		EQUALS("="), NOT_EQUALS("!="), LESS_THAN("<"), GREATER_THAN(">");

		private final String symbol;

		private Operator(String symbol) {
			this.symbol = symbol;
		}

		@Override
		public String toString() {
			return symbol;
		}
	}

	public interface CriterionListener {
		public void criterionChanged(long time);
	}

	private int signalId;
	private Operator operator;
	private String right;
	private transient SEngine engine;
	private transient SSignal signal;
	private final transient Set<CriterionListener> listeners = new CopyOnWriteArraySet<CriterionListener>();
	private final transient IGlobal.Listener signalListener = new IGlobal.Listener() {
		public void update(IGlobal global) {
			long time = System.currentTimeMillis();
			for (CriterionListener listener : listeners) {
				listener.criterionChanged(time);
			}
		}
	};

	public Criterion() {
	}

	public Criterion(SEngine engine) {
		setEngine(engine);
	}

	public void setEngine(SEngine engine) {
		release();
		this.engine = engine;
		watch();
	}

	/**
	 * @return the signal of the engine with the criterion's id, or null when there is none
	 */
	public SSignal getSGlobal() {
		return signal;
	}

	public int getSignalId() {
		return signalId;
	}

	public void setSignalId(int signalId) {
		release();
		this.signalId = signalId;
		watch();
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public void addListener(CriterionListener listener) {
		// deleted with its condition, it watches again in the next: the trigger dialog's Save
		// clears the trigger before it assembles the same criteria anew
		if (listeners.isEmpty()) {
			release();
			watch();
		}
		listeners.add(listener);
	}

	/**
	 * Stops watching the signal and drops the listeners.
	 */
	public void delete() {
		release();
		listeners.clear();
	}

	/**
	 * Numbers, or their text (as Java writes a number, or as a validator or the user writes one in
	 * his locale, so "1,234.50" counts), are compared by value; any other value only by equality of
	 * its text. An
	 * incomplete criterion, or a signal with no value yet, is false.
	 */
	public boolean evaluate() {
		if (signal == null || operator == null || right == null) {
			return false;
		}
		Object value = signal.getValue();
		if (value == null) {
			return false;
		}
		IValueInfo valueInfo = signal.getValueInfo();
		Object left = valueInfo == null ? value : valueInfo.rawToDisplay(value);
		Number number = number(right.trim());
		Number leftNumber = left instanceof Number ? (Number) left : number(String.valueOf(left).trim());
		if (leftNumber != null && number != null) {
			int comparison = Double.compare(leftNumber.doubleValue(), number.doubleValue());
			switch (operator) {
			case LESS_THAN:
				return comparison < 0;
			case GREATER_THAN:
				return comparison > 0;
			case NOT_EQUALS:
				return comparison != 0;
			default:
				return comparison == 0;
			}
		}
		boolean equal = String.valueOf(left).trim().equals(right.trim());
		switch (operator) {
		case EQUALS:
			return equal;
		case NOT_EQUALS:
			return !equal;
		default:
			return false;
		}
	}

	/**
	 * @return the number a text stands for, as Java writes it or in the user's locale; null for
	 *         any other text
	 */
	private static Number number(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			ParsePosition end = new ParsePosition(0);
			Number number = NumberFormat.getNumberInstance().parse(text, end);
			return end.getIndex() == text.length() ? number : null;
		}
	}

	private void watch() {
		signal = (engine == null || signalId == 0) ? null : engine.getSSignalById(signalId);
		if (signal != null) {
			signal.addChangeListener(signalListener);
			signal.setWatched(this, true);
		}
	}

	private void release() {
		if (signal != null) {
			signal.removeChangeListener(signalListener);
			signal.setWatched(this, false);
		}
	}

	private static IXInfo ixInfo = new IXDefaultInfo(
			new String[] { "SGlobal" },
			new int[] { IXInfo.IGNORE });

	public IXInfo ixinfo() {
		return ixInfo;
	}
}
