package itec.v;

import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;

import itec.util.BitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the stored validators. A list validator keeps its choices as sub-validators.
 */
@Entity
@Table(name = "VALIDATORS")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class Validator<R, D> implements IValidator<R, D>, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private long id;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@OrderColumn
	private List<ValueValidator> subValidators;

	@Override
	@SuppressWarnings("unchecked")
	public Validator<R, D> clone() {
		try {
			final Validator<R, D> copy = (Validator<R, D>) super.clone();
			copy.id = 0;
			if (subValidators != null) {
				copy.subValidators = new ArrayList<ValueValidator>();
				for (ValueValidator v : subValidators) {
					copy.subValidators.add(v.clone());
				}
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@XmlTransient
	public long getId() {
		return id;
	}

	public List<ValueValidator> getSubValidators() {
		return subValidators;
	}

	public void setSubValidators(List<ValueValidator> subValidators) {
		this.subValidators = subValidators;
	}

	@Override
	public List<? extends IValidator<Long, String>> getValidators() {
		return subValidators;
	}

	@Override
	public String rawToDisplayString(R raw) {
		final D display = rawToDisplay(raw);
		return display == null ? null : display.toString();
	}

	/**
	 * Throws unless the field of width bits at bitOffset lies inside the buffer.
	 */
	protected static void checkBounds(byte[] buffer, int bitOffset, int width) throws MarshalException {
		if (buffer == null || bitOffset < 0 || bitOffset + width > buffer.length * 8) {
			throw new MarshalException("A field of " + width + " bits at bit " + bitOffset
					+ " does not fit in " + (buffer == null ? 0 : buffer.length) + " bytes");
		}
	}

	/**
	 * Reads an unsigned field, little-endian as J1939 fields are.
	 */
	protected static long readBits(IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		checkBounds(buffer, bitOffset, type.getBitWidth());
		return BitUtils.getValue(buffer, bitOffset, type.getBitWidth());
	}

	protected static void writeBits(long value, IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		checkBounds(buffer, bitOffset, type.getBitWidth());
		BitUtils.setValue(buffer, bitOffset, type.getBitWidth(), value);
	}

}
