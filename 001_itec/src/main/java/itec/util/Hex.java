package itec.util;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Upper-case hexadecimal: two digits a byte, four a short, eight an int, no separators.
 */
public class Hex {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private Hex() {
	}

	private static void encode(long value, int digits, Writer writer) throws IOException {
		for (int shift = (digits - 1) * 4; shift >= 0; shift -= 4) {
			writer.write(DIGITS[(int) (value >>> shift) & 0xF]);
		}
	}

	/**
	 * Writes the byte as two hex digits.
	 */
	public static void encodeToWriter(byte b, Writer writer) throws IOException {
		encode(b, 2, writer);
	}

	/**
	 * Writes the int as eight hex digits (four bytes).
	 */
	public static void encode4ToWriter(int i, Writer writer) throws IOException {
		encode(i, 8, writer);
	}

	public static String encodeToString(byte[] bytes) {
		StringWriter writer = new StringWriter(bytes.length * 2);
		try {
			for (byte b : bytes) {
				encode(b, 2, writer);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e); // a StringWriter does not throw
		}
		return writer.toString();
	}

	public static String encodeToString(short[] shorts) {
		StringWriter writer = new StringWriter(shorts.length * 4);
		try {
			for (short s : shorts) {
				encode(s, 4, writer);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e); // a StringWriter does not throw
		}
		return writer.toString();
	}

	private static int digit(String s, int index) {
		int d = Character.digit(s.charAt(index), 16);
		if (d < 0) {
			throw new NumberFormatException("Not a hex digit at " + index + " of \"" + s + "\"");
		}
		return d;
	}

	/**
	 * Decodes the four hex digits (two bytes) at offset of s.
	 */
	public static int decode2(String s, int offset) {
		int value = 0;
		for (int i = offset; i < offset + 4; i++) {
			value = value << 4 | digit(s, i);
		}
		return value;
	}

	/**
	 * Decodes a string of hex digit pairs into bytes.
	 */
	public static byte[] decodeBytes(String s) {
		if (s.length() % 2 != 0) {
			throw new NumberFormatException("Odd number of hex digits in \"" + s + "\"");
		}
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (digit(s, 2 * i) << 4 | digit(s, 2 * i + 1));
		}
		return bytes;
	}
}
