/*
 * Presents the result of a script as a read-only signal. getValue returns the cached value at once
 * and, when there is none or no dependencies are recorded, asks the ScriptedSignals feature to run
 * calc later. calc evaluates the script through Macros, passing the dependsOn set, then hooks the
 * shared listener onto every global that set holds, so a change in any of them drops the
 * dependencies and the cached value and the next getValue schedules another run. Value info
 * chooses a numeric validator when a unit was given and a pass-through one otherwise.
 */
package itec.v.elec.engine;

import com.torriza.vei.permission.Access;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.util.PrecisionRounder;
import itec.v.elec.engine.feature.ScriptedSignals;
import itec.v.elec.engine.macros.Macros;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.mozilla.javascript.Scriptable;

/**
 * Provides a mechanism for writing signal definitions with a script written
 * against other signals or globals.
 */
public class ScriptedSignal
		implements SSignal {


	/**
	 * This is the trivial numeric validator used to wrap a script.
	 */
	private class NSSValidator
			implements INumericValidator<Double, String> {

		/**
		 * Weight handed to PrecisionRounder.roundByWeight whenever a raw double is turned into
		 * display text.
		 */
		private static final int MAX_FRACTIONAL_DIGITS = -4;


		@Override
		public StringBuffer appendDisplayString(IValueInfo info, StringBuffer buff) {
			// The validation text shown for this signal is the script itself, not a range.
			return buff.append(script);
		}


		/**
		 * Returns null instead of a copy, so callers that clone this validator get null back.
		 */
		@Override
		public NSSValidator clone() {
			// DO NOT clone me.
			return null;
		}


		@Override
		public Double displayToRaw(String text) {
			// An unparsable text yields null rather than an exception.
			try {
				return PrecisionRounder.parse(text).doubleValue();
			} catch (ParseException ooer) {
				return null;
			}
		}


		@Override
		@SuppressWarnings("boxing")
		public Double getDefaultValue() {
			return Double.NaN;
		}


		@Override
		public String getDescription() {
			return script;
		}


		@Override
		public Class<String> getDisplayType() {
			return String.class;
		}


		@Override
		public IUnit getDisplayUnit() {
			return displayUnit;
		}


		@Override
		public Class<Double> getRawType() {
			return Double.class;
		}


		/**
		 * Raw and display share the single unit given to the constructor, so rawToValue attaches
		 * it unchanged and valueToRaw converts into it.
		 */
		@Override
		public IUnit getRawUnit() {
			return displayUnit;
		}


		@Override
		public String getRawUnitString() {
			return getRawUnit().format();
		}


		@Override
		public IValidator.Type getType() {
			return IValidator.Type.TEXT;
		}


		@Override
		public List<? extends IValidator<Long, String>> getValidators() {
			return null;
		}


		/**
		 * Any text passes, since hasWriteAccess is false and the value is only ever computed.
		 */
		@Override
		public boolean isValidDisplayValue(String text) {
			return true;
		}


		/**
		 * Marshalling takes zero bytes and marshalRaw writes nothing, so this value never goes
		 * into a bus frame.
		 */
		@Override
		public int marshalLength(Double raw, IValueInfo.ValueType type)
				throws MarshalException {
			return 0;
		}


		@Override
		public void marshalRaw(Double value, IValueInfo.ValueType type, byte[] buffer, int offset)
				throws MarshalException {
		}


		@Override
		public String rawToDisplay(Double raw) {
			return PrecisionRounder.roundByWeight(raw, MAX_FRACTIONAL_DIGITS);
		}


		@Override
		public String rawToDisplayString(Double raw) {
			return rawToDisplay(raw);
		}


		@Override
		public UnitValue rawToValue(Number raw) {
			return new UnitValue(raw.doubleValue(), getRawUnit());
		}


		@Override
		public Double unmarshalRaw(IValueInfo.ValueType type, byte[] buffer, int offset)
				throws MarshalException {
			return null;
		}


		@Override
		public Double valueToRaw(UnitValue unitValue) {
			return unitValue.as(getRawUnit());
		}
	}

	/**
	 * Pass-through validator used when no unit was given: raw and display are the same object.
	 */
	private class SSValidator
			implements IValidator<Object, Object> {

		@Override
		public StringBuffer appendDisplayString(IValueInfo info, StringBuffer buff) {
			return buff.append(script);
		}


		@Override
		public IValidator<Object, Object> clone() {
			// Do NOT clone me.
			return null;
		}


		@Override
		public Object displayToRaw(Object display) {
			return display;
		}


		@Override
		@SuppressWarnings("boxing")
		public Object getDefaultValue() {
			return "";
		}


		@Override
		public String getDescription() {
			return script;
		}


		@Override
		public Class<Object> getDisplayType() {
			return Object.class;
		}


		@Override
		public Class<Object> getRawType() {
			return Object.class;
		}


		@Override
		public IValidator.Type getType() {
			return IValidator.Type.TEXT;
		}


		@Override
		public List<? extends IValidator<Long, String>> getValidators() {
			return null;
		}


		@Override
		public boolean isValidDisplayValue(Object display) {
			return true;
		}


		@Override
		public int marshalLength(Object raw, IValueInfo.ValueType type)
				throws MarshalException {
			return 0;
		}


		@Override
		public void marshalRaw(Object raw, IValueInfo.ValueType type, byte[] buffer, int offset)
				throws MarshalException {
		}


		@Override
		public Object rawToDisplay(Object raw) {
			return raw;
		}


		@Override
		public String rawToDisplayString(Object raw) {
			// Needs a non-null raw value, because rawToDisplay hands it back unchanged before
			// toString is called.
			return rawToDisplay(raw).toString();
		}


		@Override
		public Object unmarshalRaw(IValueInfo.ValueType type, byte[] buffer, int offset)
				throws MarshalException {
			return null;
		}
	}

	/**
	 * Holds no state of its own; each call asks getValidator for a fresh validator and delegates
	 * to it.
	 */
	private final class SSValueInfo
			implements IValueInfo {


		@Override
		public StringBuffer appendValidationString(StringBuffer buff) {
			return getValidator().appendDisplayString(this, buff);
		}


		@Override
		public IValueInfo clone() {
			// Do NOT clone me.
			return null;
		}


		@Override
		public Object displayToDisplay(Object display) {
			return display;
		}


		@Override
		public Object displayToRaw(Object display) {
			return getValidator().displayToRaw(display);
		}


		@Override
		public ValueType getConfigType() {
			return ValueType.U32;
		}


		@Override
		public IUnit getDisplayUnit() {
			// Null when no unit was given; otherwise the display unit that the given unit reports.
			return displayUnit == null ? null : displayUnit.getDisplayUnit();
		}


		@Override
		public int getLength() {
			return 0;
		}


		@Override
		public IUnit getRawUnit() {
			return getDisplayUnit();
		}


		@Override
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public IValidator<Object, Object> getValidator() {
			// The raw-type cast lets the Double/String validator stand behind the Object
			// signature, so with a unit, raw values passed in must be Doubles or a
			// ClassCastException follows.
			return
			null == displayUnit ?
			new SSValidator()
					: (IValidator<Object, Object>) (IValidator)
							new NSSValidator();
		}


		@Override
		public int marshalLength(Object raw)
				throws MarshalException {
			return getValidator().marshalLength(raw, null);
		}


		@Override
		public void marshalRaw(Object raw, byte[] buffer, int offset)
				throws MarshalException {
			getValidator().marshalRaw(raw, ValueType.F64, buffer, offset);
		}


		@Override
		public boolean rawToBoolean(Object raw) {
			return false;
		}


		@Override
		public Object rawToDisplay(Object raw) {
			return getValidator().rawToDisplay(raw);
		}


		@Override
		public String rawToDisplayString(Object raw) {
			return getValidator().rawToDisplayString(raw);
		}


		/**
		 * The number alone when no unit was given.
		 */
		@Override
		public String rawToDisplayStringWithUnit(Object raw) {
			// With a unit the text is the rounded number, a space, then the unit's format; without
			// one it is the plain display string.
			return null == displayUnit ? rawToDisplayString(raw) : rawToDisplayString(raw) + " " + getDisplayUnit().format();
		}


		@Override
		public UnitValue rawToUnitValue(Number raw) {
			// Null without a unit, so callers must check before using the result.
			return null == displayUnit ? null
					: new UnitValue(raw.doubleValue(), displayUnit);
		}


		@Override
		public Object unmarshalRaw(byte[] buffer, int offset)
				throws MarshalException {
			return getValidator().unmarshalRaw(null, buffer, offset);
		}
	}

	/**
	 * One instance serves every caller of getValueInfo.
	 */
	private final SSValueInfo valueInfo = new SSValueInfo();

	/** Logger */
	private static final Logger logger = Logger.getLogger(ScriptedSignal.class);

	private final String name;

	private final String script;

	private final IUnit displayUnit;

	/**
	 * Null until the first successful calc and again after any dependency changes; after a failure
	 * it holds the "ERROR:" text.
	 */
	private Object value;

	/**
	 * Change listeners fire only when a run produces a different value; update listeners fire
	 * after every successful run.
	 */
	private final Collection<IGlobal.Listener> chlisteners = new ArrayList<IGlobal.Listener>();
	private final Collection<IGlobal.Listener> ulisteners = new ArrayList<IGlobal.Listener>();

	private final Collection<Object> watchers = new ArrayList<Object>();

	/**
	 * A set, so a global read several times by the script gets the listener only once.
	 */
	private final Collection<SGlobal> dependsOn = new HashSet<SGlobal>();

	/** Drops the dependencies and the cached value when any dependency changes. */
	private final IGlobal.Listener listener = new IGlobal.Listener() {
		@Override
		@SuppressWarnings("synthetic-access")
		public void update(IGlobal source) {
			// Locks dependsOn as calc does, so a change callback cannot clear the set while calc
			// is iterating it.
			synchronized (dependsOn) {
				for (final Iterator<SGlobal> it = dependsOn.iterator(); it
						.hasNext();) {
					final SGlobal global = it.next();
					// Unhooked before the clear so the old globals stop calling back into this
					// signal.
					global.removeChangeListener(listener);
				}
				dependsOn.clear();
			}
			// A null value makes the next getValue schedule a recompute.
			value = null;
		}

	};

	private boolean readError;

	private final ScriptedSignals scriptableSignals;

	/**
	 * Time of the last successful run; failures leave it alone, so a retry is not throttled.
	 */
	private long lastCalc;


	public ScriptedSignal(String string, String script, IUnit unit,
			ScriptedSignals ctor) {
		name = string;
		this.script = script;
		displayUnit = unit;
		scriptableSignals = ctor;
	}


	@Override
	public void addChangeListener(IGlobal.Listener changeListener) {
		chlisteners.add(changeListener);
	}

	@Override
	public void addUpdateListener(IGlobal.Listener updateListener) {
		ulisteners.add(updateListener);
	}


	private void calc() {

		// Throttle: with the 50 ms rate, after a run at 1000 ms a call at 1030 returns at once and
		// one at 1050 or later evaluates.
		if (System.currentTimeMillis() - lastCalc < getRefreshRate()) {
			return;
		}

		readError = false;

		try {

			Object v = Macros.getInstance().evaluate(getName(), script
					, dependsOn);

			// Script objects are reduced to their default primitive value, with no type hint, so
			// equals compares plain values.
			if (v instanceof Scriptable) {
				v = ((Scriptable) v).getDefaultValue(null);
			}

			// True on the first result or when the result differs, so an identical rerun notifies
			// only update listeners.
			final boolean changed = value == null || !value.equals(v);

			value = v;

			// Listeners are attached only after evaluation, when dependsOn holds what the run left
			// in it.
			synchronized (dependsOn) {
				for (final Iterator<SGlobal> it = dependsOn.iterator(); it
						.hasNext();) {
					final SGlobal global = it.next();
					global.addChangeListener(listener);
				}
			}

			if (changed) {
				for (final Iterator<IGlobal.Listener> it = chlisteners.iterator(); it
						.hasNext();) {
					final IGlobal.Listener listener = it.next();
					listener.update(this);
				}
			}

			for (final Iterator<IGlobal.Listener> it = ulisteners.iterator(); it
					.hasNext();) {
				final IGlobal.Listener listener = it.next();
				listener.update(this);
			}

			// Set only on success, after all listeners have been told.
			lastCalc = System.currentTimeMillis();

		} catch (final Throwable t) {

			logger.warn("Failed to evaluate scripted signal.", t);

			// Stored as the value, so getValue and getReadErrorMessage both return this text.
			value = "ERROR:" + t.getMessage();

			// Drop the dependencies gathered by the failed run so getValue schedules another try.
			synchronized (dependsOn) {
				for (final SGlobal global : dependsOn) {
					global.removeChangeListener(listener);
				}
				dependsOn.clear();
			}

			readError = true;
		}
	}

	/**
	 * Only change listeners are dropped; update listeners stay registered.
	 */
	@Override
	public void clearListeners() {
		chlisteners.clear();
	}

	/**
	 * Equality uses name and script only; two signals that differ just in unit are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ScriptedSignal) {
			final ScriptedSignal that = (ScriptedSignal) o;
			return that.script.equals(this.script) && that.name
					.equals(this.name);
		}

		return false;
	}

	@Override
	public String getAbbreviation() {
		return name;
	}

	@Override
	public Object getCachedValue() {
		return value;
	}

	@Override
	public String getDescription() {
		return script;
	}

	@Override
	public String getGroup() {

		return "scripted";
	}

	@Override
	public int getId() {
		// Low 16 hash bits added to 0x061A80, so ids fall in 0x061A80 to 0x071A7F and different
		// signals can share one.
		return 0x061A80 + (hashCode() & 0xFFFF);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getReadErrorMessage() {
		// Returns the value's text whether or not readError is set.
		return value == null ? null : value.toString();
	}

	@Override
	public int getRefreshRate() {
		// Serves both as the scheduling delay in getValue and as the throttle window in calc.
		return 50;
	}


	/**
	 * Get the script.
	 */
	public String getScript() {
		return script;
	}

	@Override
	public int getSourceAddress() {
		return 0;
	}

	@Override
	@Deprecated
	public int getSubId() {
		return 0;
	}

	@Override
	public Object getValue() {
		// A script that leaves dependsOn empty is rescheduled on every call; the value returned is
		// the current one, possibly null, and the new result arrives later.
		if (null == value || dependsOn.isEmpty()) {
			scriptableSignals.schedule(this, getRefreshRate(), new Runnable() {

				@Override
				@SuppressWarnings("synthetic-access")
				public void run() {
					calc();
				}
			});
		}
		return value;
	}

	@Override
	public IValueInfo getValueInfo() {
		return valueInfo;
	}

	/**
	 * Matches equals by combining only name and script.
	 */
	@Override
	public int hashCode() {
		return name.hashCode() ^ script.hashCode();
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
	public boolean isReadError() {
		return readError;
	}

	@Override
	public boolean isTimedout() {
		return false;
	}

	@Override
	public void removeChangeListener(IGlobal.Listener changeListener) {
		chlisteners.remove(changeListener);
	}

	@Override
	public void removeUpdateListener(IGlobal.Listener updateListener) {
		ulisteners.remove(updateListener);
	}

	@Override
	public void setWatched(Object watcher, boolean watched) {
		if (watched) {
			watchers.add(watcher);
		} else {
			watchers.remove(watcher);
		}
	}
}
