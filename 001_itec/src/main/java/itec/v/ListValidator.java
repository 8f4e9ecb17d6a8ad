package itec.v;

import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A raw code that takes one of the values of its list, each shown by its description.
 */
@Entity
public class ListValidator extends Validator<Long, String> {

	private static final long serialVersionUID = 1L;

	public ListValidator() {
		setSubValidators(new ArrayList<ValueValidator>());
	}

	public ListValidator(List<ValueValidator> validators) {
		setSubValidators(new ArrayList<ValueValidator>(validators));
	}

	private ValueValidator find(Long raw) {
		if (raw != null) {
			for (ValueValidator v : getSubValidators()) {
				if (v.getValue() == raw) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * The first value of the list.
	 */
	@Override
	@XmlTransient
	public Long getDefaultValue() {
		return getSubValidators().isEmpty() ? null : getSubValidators().get(0).getValue();
	}

	@Override
	public Class<Long> getRawType() {
		return Long.class;
	}

	@Override
	public Class<String> getDisplayType() {
		return String.class;
	}

	@Override
	public Type getType() {
		return Type.LIST;
	}

	/**
	 * The choices, e.g. "Normal (0), Too slow (1)".
	 */
	@Override
	public StringBuffer appendDisplayString(IValueInfo info, StringBuffer sb) {
		String separator = "";
		for (ValueValidator v : getSubValidators()) {
			v.appendDisplayString(info, sb.append(separator));
			separator = ", ";
		}
		return sb;
	}

	@Override
	@XmlTransient
	public String getDescription() {
		return appendDisplayString(null, new StringBuffer()).toString();
	}

	/**
	 * The description of the value, or the number itself when the list does not hold it.
	 */
	@Override
	public String rawToDisplay(Long raw) {
		final ValueValidator v = find(raw);
		return v != null ? v.getDescription() : raw == null ? null : String.valueOf(raw);
	}

	/**
	 * The value whose description is the given text, or null.
	 */
	@Override
	public Long displayToRaw(String display) {
		for (ValueValidator v : getSubValidators()) {
			if (v.getDescription() != null && v.getDescription().equals(display)) {
				return v.getValue();
			}
		}
		return null;
	}

	@Override
	public boolean isValidDisplayValue(String display) {
		return displayToRaw(display) != null;
	}

	@Override
	public int marshalLength(Long raw, IValueInfo.ValueType type) {
		return type.getBitWidth();
	}

	/**
	 * Throws for a value that is not in the list.
	 */
	@Override
	public void marshalRaw(Long raw, IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		if (find(raw) == null) {
			throw new MarshalException(raw + " is not in the list");
		}
		writeBits(raw, type, buffer, bitOffset);
	}

	@Override
	public Long unmarshalRaw(IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		return readBits(type, buffer, bitOffset);
	}

}
