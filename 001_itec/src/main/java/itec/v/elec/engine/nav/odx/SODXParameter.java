package itec.v.elec.engine.nav.odx;

import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.elec.odx.DODXParameter;

/**
 * A parameter of one request or response of a running service: its ODX description and the value
 * it has in this message. Values stand big-endian at the parameter's byte position; a byte array
 * value is copied as it is.
 */
public class SODXParameter {

	private final DODXParameter parameter;

	private Object value;

	public SODXParameter(DODXParameter parameter) {
		this.parameter = parameter;
	}

	public DODXParameter getParameter() {
		return parameter;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * @return the coded constant of a constant parameter, else the value set
	 */
	private Object getCodedValue() {
		DODXParameter.Enhanced e = parameter.getEnhanced();
		return e.isConstant() ? e.getDefaultValue() : value;
	}

	public int marshalLength() {
		Object v = getCodedValue();
		if (v instanceof byte[]) {
			return ((byte[]) v).length;
		}
		IValueInfo.ValueType type = parameter.getEnhanced().getConfigType();
		return type == null ? 0 : type.getByteWidth();
	}

	/**
	 * Writes the value into buf, which must reach the parameter's end.
	 */
	public void marshalRaw(byte[] buf) {
		Object v = getCodedValue();
		int pos = parameter.getBytePosition();
		if (v instanceof byte[]) {
			System.arraycopy((byte[]) v, 0, buf, pos, ((byte[]) v).length);
		} else if (v instanceof Number) {
			long l = ((Number) v).longValue();
			for (int i = marshalLength() - 1; i >= 0; i--, l >>= 8) {
				buf[pos + i] = (byte) l;
			}
		}
	}

	/**
	 * Reads the parameter from buf into the value: a Long for an integer type, a Float for F32, the
	 * bytes to the end for any other type; null when buf ends before the parameter.
	 */
	public Object unmarshalRaw(byte[] buf) {
		IValueInfo.ValueType type = parameter.getEnhanced().getConfigType();
		boolean fixed = type != null && (type.isInteger() || type == IValueInfo.ValueType.F32);
		int pos = parameter.getBytePosition();
		int len = fixed ? type.getByteWidth() : buf.length - pos;
		if (len < 0 || pos + len > buf.length) {
			return value = null;
		}
		if (!fixed) {
			byte[] b = new byte[len];
			System.arraycopy(buf, pos, b, 0, len);
			return value = b;
		}
		long l = 0;
		for (int i = 0; i < len; i++) {
			l = l << 8 | (buf[pos + i] & 0xFF);
		}
		if (type == IValueInfo.ValueType.F32) {
			return value = Float.intBitsToFloat((int) l);
		}
		if (type.isSigned()) {
			l = l << (64 - 8 * len) >> (64 - 8 * len);
		}
		return value = l;
	}

	@Override
	public String toString() {
		return parameter.getShortName() + "=" + value;
	}
}
