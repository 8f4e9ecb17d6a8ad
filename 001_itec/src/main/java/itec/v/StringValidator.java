package itec.v;

import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;

import java.nio.charset.StandardCharsets;

import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Text of one byte a character, in a field of a fixed number of characters, or of any length when
 * the length is 0. A shorter text is padded with zero bytes, which end the text when read.
 */
@Entity
public class StringValidator extends Validator<String, String> {

	private static final long serialVersionUID = 1L;

	private int length;

	public StringValidator() {
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	@Override
	@XmlTransient
	public String getDefaultValue() {
		return "";
	}

	@Override
	public Class<String> getRawType() {
		return String.class;
	}

	@Override
	public Class<String> getDisplayType() {
		return String.class;
	}

	@Override
	public Type getType() {
		return Type.TEXT;
	}

	@Override
	public StringBuffer appendDisplayString(IValueInfo info, StringBuffer sb) {
		return sb;
	}

	@Override
	@XmlTransient
	public String getDescription() {
		return "";
	}

	@Override
	public String rawToDisplay(String raw) {
		return raw;
	}

	/**
	 * Text that does not fit gives null.
	 */
	@Override
	public String displayToRaw(String display) {
		return isValidDisplayValue(display) ? display : null;
	}

	/**
	 * Fits when it is no longer than the length and each character takes one byte.
	 */
	@Override
	public boolean isValidDisplayValue(String display) {
		return display != null && (length == 0 || display.length() <= length)
				&& StandardCharsets.ISO_8859_1.newEncoder().canEncode(display);
	}

	@Override
	public int marshalLength(String raw, IValueInfo.ValueType type) {
		return 8 * (length > 0 ? length : raw.length());
	}

	@Override
	public void marshalRaw(String raw, IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		if (!isValidDisplayValue(raw)) {
			throw new MarshalException("Text does not fit in " + length + " characters: " + raw);
		}
		final byte[] bytes = raw.getBytes(StandardCharsets.ISO_8859_1);
		final int n = marshalLength(raw, type) / 8;
		for (int i = 0; i < n; i++) {
			writeBits(i < bytes.length ? bytes[i] & 0xFF : 0, IValueInfo.ValueType.U8, buffer, bitOffset + 8 * i);
		}
	}

	/**
	 * Reads up to the length, or to the end of the buffer when the length is 0, and stops at a
	 * zero byte.
	 */
	@Override
	public String unmarshalRaw(IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		final int n = length > 0 ? length : (buffer.length * 8 - bitOffset) / 8;
		final byte[] bytes = new byte[n];
		int count = 0;
		while (count < n) {
			final long b = readBits(IValueInfo.ValueType.U8, buffer, bitOffset + 8 * count);
			if (b == 0) {
				break;
			}
			bytes[count++] = (byte) b;
		}
		return new String(bytes, 0, count, StandardCharsets.ISO_8859_1);
	}

}
