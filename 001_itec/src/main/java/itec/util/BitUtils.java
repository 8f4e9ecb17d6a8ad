package itec.util;

/**
 * Bit fields in a byte buffer laid out as J1939 lays them out (Intel, little-endian): bit n is
 * bit n % 8 of byte n / 8, counted from the least significant bit, and a field's lowest bit comes
 * first.
 */
public class BitUtils {
	private BitUtils() {
	}

	/**
	 * @return the unsigned value of the bitLen bits (at most 64) from bitOffset of buf.
	 */
	public static long getValue(byte[] buf, int bitOffset, int bitLen) {
		long value = 0;
		for (int i = 0; i < bitLen;) {
			int bit = bitOffset + i;
			int inByte = bit & 7;
			int n = Math.min(8 - inByte, bitLen - i);
			long part = ((buf[bit >> 3] & 0xFF) >>> inByte) & ((1 << n) - 1);
			value |= part << i;
			i += n;
		}
		return value;
	}

	/**
	 * Writes the low bitLen bits of value into buf from bitOffset, leaving the other bits as they
	 * were.
	 *
	 * @return buf
	 */
	public static byte[] setValue(byte[] buf, int bitOffset, int bitLen, long value) {
		for (int i = 0; i < bitLen;) {
			int bit = bitOffset + i;
			int inByte = bit & 7;
			int n = Math.min(8 - inByte, bitLen - i);
			int mask = ((1 << n) - 1) << inByte;
			int part = (int) (value >>> i) << inByte & mask;
			buf[bit >> 3] = (byte) (buf[bit >> 3] & ~mask | part);
			i += n;
		}
		return buf;
	}
}
