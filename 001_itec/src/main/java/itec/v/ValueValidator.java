package itec.v;

import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.util.BitUtils;
import itec.xml.IXAware;
import itec.xml.IXDefaultInfo;
import itec.xml.IXInfo;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A validator that maps a single value to a text description.
 */
@Entity
public class ValueValidator extends Validator<Long, String> implements IXAware, Comparable<ValueValidator> {
	private long value;
	@Lob private String description;

	/**
	 * Instantiates a new value validator.
	 */
	public ValueValidator() {
	}

	/**
	 * Instantiates a new value validator.
	 *
	 * @param value
	 *            the value
	 * @param desc
	 *            the desc
	 */
	public ValueValidator(long value, String desc) {
		this.value = value;
		this.description = desc;
	}

	@Override
	public StringBuffer appendDisplayString(IValueInfo info, StringBuffer buf) {
		// Example: value 3 with description "On" renders as "On (3)".
		return buf.append(this.getDescription()).append(" (").append(this.getValue()).append(")");
	}

	@Override
	public ValueValidator clone() {
		return (ValueValidator) super.clone();
	}

	@Override
	public int compareTo(ValueValidator o) {
		// The difference is taken in double so that a long subtraction cannot wrap and flip the
		// sign; very large values lose precision and may compare as equal.
		double x = (double) this.getValue() - o.getValue();
		return x>0?1:x<0?-1:0;
	}

	@Override
	public Long displayToRaw(String displayString) {
		// Only an exact, case-sensitive match of the description maps back to the value; any other
		// text gives null, and a null displayString throws.
		return displayString.equals(getDescription())?getValue():null;
	}

	@Override
	@XmlTransient
	public Long getDefaultValue() {
		return this.getValue();
	}

	@Override
	@XmlAttribute
	public String getDescription() {
		return this.description;
	}

	@Override
	public Class<String> getDisplayType() {
		return String.class;
	}

	@Override
	public Class<Long> getRawType() {
		return Long.class;
	}

	@Override
	public IValidator.Type getType() {
		return IValidator.Type.TEXT;
	}

	@XmlAttribute
	public long getValue() {
		return this.value;
	}

	@Override
	public boolean isValidDisplayValue(String displayValue) {
		return displayValue.equals(getDescription());
	}

	@Override
	public IXInfo ixinfo() {
		return new IXDefaultInfo(new String[]{"subValidators"}, new int[] {2});
	}

	@Override
	public int marshalLength(Long rawValue, IValueInfo.ValueType type) {
		// The marshalled length is the type's bit width regardless of the raw value.
		return type.getBitWidth();
	}

	@Override
	public void marshalRaw(Long value, IValueInfo.ValueType type, byte[] buffer, int bitOffset) {
		// Only the low 32 bits of the raw value are written, via intValue(), even when the bit
		// width is larger.
		BitUtils.setValue(buffer, bitOffset, type.getBitWidth(), value.intValue());
	}

	@Override
	public String rawToDisplay(Long rawValue) {
		return rawToDisplayString(rawValue);
	}

	/**
	 * Returns the description if the given raw value equals this validator's value.
	 *
	 * @param rawValue
	 *            the raw value
	 * @return the description, or null
	 */
	@Override
	public String rawToDisplayString(Long rawValue) {
		// A null raw value, or one that differs from this validator's value, yields null rather
		// than a description.
		return rawValue != null && this.getValue() == rawValue.longValue()?this.getDescription():null;
	}

	/**
	 * Sets the description.
	 *
	 * @param description
	 *            the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the value.
	 *
	 * @param value
	 *            the new value
	 */
	public void setValue(long value) {
		this.value = value;
	}

	/**
	 * Creates a String representation of this validator/formatter.
	 *
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return "VV:" + this.getValue() + ": " + this.getDescription();
	}

	@Override
	public Long unmarshalRaw(IValueInfo.ValueType t, byte[] buffer, int bitOffset) {
		return BitUtils.getValue(buffer, bitOffset, t.getBitWidth());
	}
}
