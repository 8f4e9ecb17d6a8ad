/*
 * Exposes one named value from a diagnostic read service as a cached global with listeners, an
 * access level, a numeric id and display validators. getValue returns the cache, and when the
 * cache is empty it queues update on the module's executor. update runs the read service and
 * stores the named response parameter or a read error. It then notifies change listeners only when
 * the value differs, and update listeners after every read. Parameter metadata comes from the read
 * service's first response, with getWriteParameter as a fallback. That metadata drives unit
 * conversion and rounding in the nested validators.
 */
package itec.v.elec.engine.nav.odx;

import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.denim.DataAccess;
import itec.util.PrecisionRounder;
import itec.v.ValueInfo;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.odx.DODXParameter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

public class SODXSGlobal implements SGlobal, Comparable<SGlobal> {

	private static final Logger logger = Logger.getLogger(SODXSGlobal.class);

	private final UDSModuleFeature odxParameters;

	private final SODXService readService;

	public SODXService getReadService() {
		return readService;
	}

	protected final String name;

	/**
	 * Both collections are synchronized for adds and removes from any thread. Notification
	 * iterates over a copy, so a listener may remove itself during its callback.
	 */
	private final Collection<IGlobal.Listener> listeners = Collections
			.synchronizedCollection(new ArrayList<IGlobal.Listener>());
	private final Collection<IGlobal.Listener> updateListeners = Collections
			.synchronizedCollection(new ArrayList<IGlobal.Listener>());

	/**
	 * Null means not yet read, cleared by refresh, or a failed read. While it is null, getValue
	 * queues a read.
	 */
	protected Object value;

	/**
	 * A non-null value marks the last read as failed. update does not read again while it is set
	 * until the transmission interval has passed.
	 */
	protected String readError;

	public boolean isReadError() {
		return readError != null;
	}

	public String getReadErrorMessage() {
		return readError;
	}

	public void clearListeners() {
		listeners.clear();
		updateListeners.clear();
	}

	private AccessLevel getReadAccessLevel() {
		SODXParameter readParameter = getReadParameter();
		return readParameter != null
				&& readParameter.getParameter().getAccessLevel() != null ? readParameter
				.getParameter().getAccessLevel() : AccessLevels.UNAVAILABLE;
	}

	/**
	 * Only the first response of the read service is searched. A service without responses makes
	 * iterator().next() throw NoSuchElementException.
	 */
	protected SODXParameter getReadParameter() {
		return readService == null ? null : readService.getResponses()
				.iterator().next().findParameter(name);
	}

	public SODXSGlobal(UDSModuleFeature odxParameters, String name,
			SODXService readService) {
		this.odxParameters = odxParameters;
		this.name = name;
		this.readService = readService;
	}

	public void addChangeListener(IGlobal.Listener listener) {
		listeners.add(listener);
	}

	public String getAbbreviation() {
		return getDParameter().getShortName();
	}

	public void refresh() {
		value = null;
	}

	@Override
	public Object getCachedValue() {
		return value;
	}

	@Override
	public String getDescription() {
		return getName();
	}

	@Override
	public String getGroup() {
		return "ACM";
	}

	private transient int id;

	@Override
	public int getId() {
		// Computed on first use and then cached. For example, a did of 5 gives 300005, and a
		// global without a read service gets did -1 and id 299999.
		if (id == 0) {
			id = 300 * 1000 + getDid();
		}
		return id;
	}

	/**
	 * The DID is the default value of the request's "did" parameter. Each missing link on the way
	 * throws NullPointerException naming this global. A missing default only logs a warning and
	 * yields -1.
	 */
	public int getDid() {
		if (readService == null) {
			return -1;
		}
		SODXMessage request = readService.getRequest();
		if (request == null) {
			// These messages print the name, since getId while id is still 0 would recurse back
			// into getDid.
			throw new NullPointerException("null request:" + name);
		}
		SODXParameter findParameter = request.findParameter("did");
		if (findParameter == null) {
			throw new NullPointerException("null findParameter:" + name);
		}
		DODXParameter parameter = findParameter.getParameter();
		if (parameter == null) {
			throw new NullPointerException("null parameter:" + name);
		}
		DODXParameter.Enhanced enhanced = parameter.getEnhanced();
		if (enhanced == null) {
			throw new NullPointerException("null enhanced:" + name);
		}
		Number defaultValue = (Number) enhanced.getDefaultValue();
		if (defaultValue == null) {
			logger.warn("null defaultValue:" + name);
		}
		return defaultValue == null ? -1 : defaultValue.intValue();
	}

	@Override
	public String getName() {
		return getDParameter().getName();
	}

	/**
	 * Returns at once, so on an empty cache the first call returns null. The value arrives later
	 * through the queued update and the listeners.
	 */
	public Object getValue() {
		if (value == null) {
			scheduleUpdate();
		}
		return value;
	}

	/**
	 * Sends update to the module's single executor, so reads queued this way run one at a time.
	 */
	protected void scheduleUpdate() {
		odxParameters.getSODXModule().submit(new Callable<Void>() {

			@Override
			public Void call() {
				update();
				return null;
			}
		});
	}

	/**
	 * Delegates conversions, type and nested validators to the parameter's enhanced description.
	 * Subclasses only fix the raw and display Java types.
	 */
	abstract class ODXValidator<RAW, DISPLAY> implements IValidator<RAW, DISPLAY> {

		@Override
		public boolean isValidDisplayValue(DISPLAY value) {
			return true;
		}

		@Override
		public ODXValidator<RAW, DISPLAY> clone() {
			throw new Error("not supported");
		}

		@Override
		public StringBuffer appendDisplayString(IValueInfo info, StringBuffer sb) {
			return info.getDisplayUnit() == null ? sb : sb.append(info
					.getRawUnit().getName());
		}

		@Override
		public RAW displayToRaw(DISPLAY o) {
			return (RAW) getEnhanced().displayToRaw(o);
		}

		@Override
		public RAW getDefaultValue() {
			return (RAW) getDParameter().getEnhanced().getDefaultValue();
		}

		@Override
		public String getDescription() {
			return getDParameter().getDescription();
		}

		public int marshalLength(RAW rawValue, IValueInfo.ValueType type)
				throws MarshalException {
			return getReadParameter().marshalLength();
		}

		/**
		 * Marshals the whole write parameter into a scratch array sized to its byte position plus
		 * its length, then copies only the tail. For example, position 3 and length 2 give a
		 * 5-byte array whose bytes 3 and 4 land in buf[offset] and buf[offset+1]. Setting the
		 * write parameter's value is a side effect.
		 */
		public void marshalRaw(RAW rawValue, IValueInfo.ValueType type, byte[] buf,
				int offset) throws MarshalException {
			SODXParameter writeParameter = getWriteParameter();
			writeParameter.setValue(rawValue);
			int pos = writeParameter.getParameter().getBytePosition();
			byte[] b = new byte[pos + writeParameter.marshalLength()];
			writeParameter.marshalRaw(b);
			System.arraycopy(b, pos, buf, offset, b.length - pos);
		}

		@Override
		public DISPLAY rawToDisplay(RAW o) {
			return (DISPLAY) getEnhanced().rawToDisplay(o);
		}

		@Override
		public String rawToDisplayString(RAW o) {
			DISPLAY v = rawToDisplay(o);
			return v == null ? null : v.toString();
		}

		/**
		 * Type and offset are not used here; the whole buffer is handed to the read parameter.
		 */
		public RAW unmarshalRaw(IValueInfo.ValueType type, byte[] buf, int offset)
				throws MarshalException {
			SODXParameter p = getReadParameter();
			return (RAW) p.unmarshalRaw(buf);
		}

		@Override
		public Type getType() {
			return getEnhanced().getType();
		}

		@Override
		public List<IValidator<Long, String>> getValidators() {
			return getEnhanced().getValidators();
		}

	}

	@SuppressWarnings("unused")
	class OODXValidator extends ODXValidator<Object, Object> {

		@Override
		public Class<Object> getRawType() {
			return Object.class;
		}

		@Override
		public Class<Object> getDisplayType() {
			return Object.class;
		}

	}

	/**
	 * Raw values are Doubles and display values are formatted strings. Units come from the
	 * parameter through the shared entity manager.
	 */
	@SuppressWarnings("unused")
	class NODXValidator extends ODXValidator<Double, String> implements INumericValidator<Double, String> {

		public boolean isValidDisplayValue(String value) {
			try {
				Double.parseDouble(value);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		public IUnit getRawUnit() {
			return getDParameter().getRawUnit(
					DataAccess.getInstance().getEntityManager());
		}

		public IUnit getDisplayUnit() {
			return getDParameter().getDisplayUnit(
					DataAccess.getInstance().getEntityManager());
		}

		public UnitValue rawToValue(Number o) {
			return new UnitValue(o.doubleValue(), getRawUnit());
		}

		public Double valueToRaw(UnitValue v) {
			return v.as(getRawUnit());
		}

		public Class<Double> getRawType() {
			return Double.class;
		}

		public Class<String> getDisplayType() {
			return String.class;
		}

		/**
		 * Parses the text and converts from the display unit to the raw unit when they are
		 * different objects. It then applies the enhanced display-to-raw mapping. Unparsable text
		 * returns null instead of throwing.
		 */
		public Double displayToRaw(String o) {
			double d;
			try {
				d = PrecisionRounder.parse(o).doubleValue();
			} catch (ParseException e) {
				return null;
			}
			IUnit displayUnit = getDisplayUnit();
			IUnit rawUnit = getRawUnit();

			if (displayUnit != null && displayUnit != rawUnit) {
				d = new UnitValue(d, displayUnit).as(rawUnit);
			}
			d = (Double) getEnhanced().displayToRaw(d);
			return d;
		}

		/**
		 * Applies the enhanced raw-to-display mapping first, then converts units and rounds to the
		 * size of one raw step.
		 */
		public String rawToDisplay(Double o) {
			if (o == null) {
				return null;
			}
			double d = ((Number) getEnhanced().rawToDisplay(o)).doubleValue();

			IValueInfo.ValueType configType = getConfigType();
			IUnit rawUnit = getRawUnit();
			IUnit displayUnit = getDisplayUnit();
			double totalResolution = -1;
			String rtn;
			// For integer types with matching units, the int cast truncates toward zero, so 12.9
			// shows as "12". When units differ, the resolution is one raw unit expressed in the
			// display unit, rounded with the bit width.
			if (configType.isInteger()) {
				if (rawUnit != null && displayUnit != null && !rawUnit.equals(displayUnit)) {
					d = new UnitValue(d, rawUnit).as(displayUnit);
					int bitWidth = configType.getBitWidth();
					totalResolution = getDisplayUnit().scaleDeltaFromStandard(
							getRawUnit().scaleDeltaToStandard(1.0));
					rtn = PrecisionRounder
							.roundIntegerValueAsFormattedString(
									totalResolution, bitWidth, d,
									6);
				} else {
					rtn = String.valueOf((int) d);
				}
			} else {
				// One step of a bitWidth-bit fraction, so 8 bits give 1/256 = 0.00390625. The step
				// is scaled by the unit ratio when units differ.
				totalResolution = 1D / Math.pow(2, configType.getBitWidth());
				if (rawUnit != null && displayUnit != null && !rawUnit.equals(displayUnit)) {
					d = new UnitValue(d, rawUnit).as(displayUnit);
					totalResolution *= displayUnit
							.scaleDeltaFromStandard(rawUnit
									.scaleDeltaToStandard(1.0));
				}
				if (configType == IValueInfo.ValueType.F32) {
					rtn = PrecisionRounder.roundFloatAsFormattedString(
							totalResolution, d,
							3);
				} else {
					rtn = PrecisionRounder.roundDoubleAsFormattedString(
							totalResolution, d,
							3);
				}
			}
			return rtn;
		}

		@XmlTransient
		public String getRawUnitString() {
			return getRawUnit().getName()
					+ getEnhanced().getUNITAdjective();
		}

	}

	public IValueInfo.ValueType getConfigType() {
		return getEnhanced().getConfigType();
	}

	@SuppressWarnings("serial")
	public IValueInfo getValueInfo() {
		// The validator is chosen on each call: numeric parameters get NODXValidator, and all
		// others get OODXValidator.
		ValueInfo valueInfo = new ValueInfo() {

			public IValidator<?, ?> getValidator() {
				return getEnhanced().isNumber() ? new NODXValidator()
						: new OODXValidator();
			}

		};

		valueInfo.setConfigType(getConfigType());
		return valueInfo;
	}

	/**
	 * Prefers the read parameter and falls back to getWriteParameter, which SODXSParameter
	 * overrides.
	 */
	private SODXParameter getSODXParameter() {
		return getReadParameter() == null ? getWriteParameter()
				: getReadParameter();
	}

	public DODXParameter getDParameter() {
		return getSODXParameter().getParameter();
	}

	protected SODXParameter getWriteParameter() {
		return null;
	}

	public void removeChangeListener(IGlobal.Listener listener) {
		listeners.remove(listener);
	}

	public boolean hasReadAccess(Access permission) {
		return permission.hasLevel(getReadAccessLevel().getLevel(),
				Access.Family.ENGINE);
	}

	public void removeUpdateListener(IGlobal.Listener listener) {
		updateListeners.remove(listener);
	}

	public void addUpdateListener(IGlobal.Listener listener) {
		updateListeners.add(listener);
	}

	protected void notifyUpdateListeners() {
		for (IGlobal.Listener r : new ArrayList<IGlobal.Listener>(
				updateListeners)) {
			r.update(this);
		}
	}

	protected void notifyChangeListeners() {
		for (IGlobal.Listener r : new ArrayList<IGlobal.Listener>(listeners)) {
			r.update(this);
		}
	}

	public boolean update() {
		boolean changed = false;
		// Reads only with a read service, and only when the cache is empty without a recorded
		// error or the interval has expired. Short-circuiting keeps isTimedout, which dereferences
		// the read service, from running when there is none.
		if (readService != null && ((value == null && !isReadError()) || isTimedout())) {
			SODXMessage response = readService.execute();
			// The timestamp is set before the result is examined, so a failed read also restarts
			// the interval.
			lastUpdate = System.currentTimeMillis();
			Object oldValue = value;
			if (response != null) {
				readError = null;
				value = response.findParameter(name).getValue();
				// A null parameter value counts as read error "null", so getValue will not queue
				// reads again until the interval expires.
				if (value == null) {
					readError = "null";
				}
			} else {
				readError = "Failed to update";
				value = null;
			}
			// The comparison is null-aware: null to null is no change, null to a value is a
			// change, and otherwise equals decides.
			if (oldValue == null ? value != null : !oldValue.equals(value)) {
				notifyChangeListeners();
			}
			notifyUpdateListeners();
		}
		return changed;
	}

	private long lastUpdate = 0;

	/**
	 * True once more than the service's transmission rate has passed in milliseconds since the
	 * last read. For example, a rate of 500 and a read 600 ms ago give true. While lastUpdate is
	 * still 0 this is true.
	 */
	public boolean isTimedout() {
		return System.currentTimeMillis() - lastUpdate > getReadService()
				.getDODXService().getTransmissionRate();
	}

	public boolean hasWriteAccess(Access permission) {
		return false;
	}

	private DODXParameter.Enhanced getEnhanced() {
		return getDParameter().getEnhanced();
	}

	@Override
	public int compareTo(SGlobal o) {
		return getId() - o.getId();
	}

}
