package itec.v;

import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;
import com.torriza.vei.vehicle.uom.UnitValue;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * How a value is held on the bus (its config type) and how it is shown (its validator). Every
 * conversion goes through {@link #getValidator()}, which subclasses may override.
 */
@Entity
@Table(name = "VALUE_INFO")
@XmlAccessorType(XmlAccessType.NONE)
@XmlSeeAlso({ ValueValidator.class, RangeValidator.class, ListValidator.class, StringValidator.class,
		ElapsedTimeValidator.class })
public class ValueInfo implements IValueInfo, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private long id;

	@XmlAttribute
	@Enumerated(EnumType.STRING)
	private ValueType configType;

	@XmlElement
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private Validator<?, ?> validator;

	public ValueInfo() {
	}

	@Override
	public ValueInfo clone() {
		try {
			final ValueInfo copy = (ValueInfo) super.clone();
			copy.id = 0;
			if (validator != null) {
				copy.validator = validator.clone();
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@SuppressWarnings("unchecked")
	private IValidator<Object, Object> validator() {
		return (IValidator<Object, Object>) getValidator();
	}

	public StringBuffer appendValidationString(StringBuffer sb) {
		return getValidator().appendDisplayString(this, sb);
	}

	/**
	 * Brings an entered value to the form the validator shows it in; a value it cannot read is
	 * returned as it is.
	 */
	public Object displayToDisplay(Object display) {
		final Object raw = displayToRaw(display);
		return raw == null ? display : rawToDisplay(raw);
	}

	/**
	 * A display value of another type than the validator's is passed as its text when the
	 * validator reads text.
	 */
	public Object displayToRaw(Object display) {
		final IValidator<Object, Object> v = validator();
		if (display != null && String.class.equals(v.getDisplayType()) && !(display instanceof String)) {
			display = display.toString();
		}
		return v.displayToRaw(display);
	}

	public ValueType getConfigType() {
		return configType;
	}

	public void setConfigType(ValueType configType) {
		this.configType = configType;
	}

	public IUnit getDisplayUnit() {
		final IValidator<?, ?> v = getValidator();
		return v instanceof INumericValidator ? ((INumericValidator<?, ?>) v).getDisplayUnit() : null;
	}

	public IUnit getRawUnit() {
		final IValidator<?, ?> v = getValidator();
		return v instanceof INumericValidator ? ((INumericValidator<?, ?>) v).getRawUnit() : null;
	}

	public IValidator<?, ?> getValidator() {
		return validator;
	}

	public void setValidator(Validator<?, ?> validator) {
		this.validator = validator;
	}

	public int marshalLength(Object raw) throws MarshalException {
		return validator().marshalLength(raw, getConfigType());
	}

	/**
	 * The length in bits of the config type.
	 */
	public int getLength() {
		return configType == null ? 0 : configType.getBitWidth();
	}

	public void marshalRaw(Object raw, byte[] dest, int bitOffset) throws MarshalException {
		validator().marshalRaw(raw, getConfigType(), dest, bitOffset);
	}

	public boolean rawToBoolean(Object raw) {
		if (raw instanceof Boolean) {
			return (Boolean) raw;
		}
		return raw instanceof Number && ((Number) raw).longValue() != 0;
	}

	public UnitValue rawToUnitValue(Number raw) {
		final IValidator<?, ?> v = getValidator();
		return v instanceof INumericValidator ? ((INumericValidator<?, ?>) v).rawToValue(raw) : null;
	}

	/**
	 * A whole number read from a module is handed on in the validator's raw type when that is Double.
	 */
	private Object raw(Object raw) {
		return raw instanceof Number && getValidator().getRawType() == Double.class ? (Object) ((Number) raw).doubleValue() : raw;
	}

	public Object rawToDisplay(Object raw) {
		return validator().rawToDisplay(raw(raw));
	}

	public String rawToDisplayString(Object raw) {
		return validator().rawToDisplayString(raw(raw));
	}

	public String rawToDisplayStringWithUnit(Object raw) {
		final String s = rawToDisplayString(raw);
		final IUnit unit = getDisplayUnit();
		final String u = unit == null ? "" : unit.format();
		return u.length() == 0 ? s : s + " " + u;
	}

	public Object unmarshalRaw(byte[] bytes, int bitOffset) throws MarshalException {
		return validator().unmarshalRaw(getConfigType(), bytes, bitOffset);
	}

}
