/*
 * Encrypts or decrypts a stream with AES-128 in CBC mode with PKCS5 padding, reading standard
 * input or a file and writing standard output or a file. main takes a 16-byte key and a 16-byte IV
 * either from two hex arguments or from the SHA-256 of a password, optionally followed by an
 * 8-byte salt read after a "Salted__" header on the input. It then wraps the input (decrypt) or
 * the output (encrypt) in a cipher stream and copies. The two simple* methods repeat the password
 * decryption on standard input and output, with and without the salt.
 */
package itec;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple cipher tool.
 * 
 * java Crypto (-enc|-dec) [-in file] [-out file] (-key key_str
 * -iv iv_str|-password)
 * 
 * key and iv should be 16 bytes of hex.
 */

public class Crypto {

	public static void main(String[] args) throws Exception {

		InputStream in = System.in;
		OutputStream out = System.out;
		int status = 0;

		try {
			List<String> al = Arrays.asList(args);

			if (al.contains("-in"))
				in = new FileInputStream(param(al, "-in"));
			if (al.contains("-out"))
				out = new FileOutputStream(param(al, "-out"));
			byte[] keyBytes;
			if (al.contains("-key")) {
				// Bytes 0-15 hold the AES key and bytes 16-31 the IV, the same layout the SHA-256
				// digest gives in the password branch.
				keyBytes = new byte[32];
				decodeHex(param(al, "-key"), keyBytes, 0);
				decodeHex(param(al, "-iv"), keyBytes, 16);
			} else {
				final int SALT_SIZE = 8;
				byte[] b = param(al, "-password").getBytes();
				in = new BufferedInputStream(in, SALT_SIZE);
				// The buffer and the mark are both 8 bytes, and matches reads at most the 8 header
				// characters, so reset can return to the start of the input when the header is
				// absent.
				in.mark(SALT_SIZE);

				if (matches(in, "Salted__")) {
					byte[] saltedPassword = new byte[b.length + SALT_SIZE];
					System.arraycopy(b, 0, saltedPassword, 0, b.length);
					// The 8 bytes after the header are the salt, appended to the password bytes; a
					// 3-byte password gives an 11-byte digest input.
					in.read(saltedPassword, b.length, SALT_SIZE);
					System.err.println("salted:" + encodeHex(saltedPassword));
					b = saltedPassword;
				} else {
					System.err.println("File not encrypted with openssl formatted salt.");
					in.reset();
				}

				// The 32-byte digest is split below into the key (first 16 bytes) and the IV (last
				// 16 bytes).
				keyBytes = MessageDigest.getInstance("SHA-256").digest(b);
			}

			// Hex uses two characters per byte, so characters 0-31 show the key and characters
			// 32-63 show the IV.
			String testkey = encodeHex(keyBytes);
			System.err.println("key:" + testkey.substring(0, 32) + " iv:"
					+ testkey.substring(32, 64));

			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

			SecretKeySpec k = new SecretKeySpec(keyBytes, 0, 16, "AES");
			IvParameterSpec iv = new IvParameterSpec(keyBytes, 16, 16);

			if (al.contains("-enc")) {
				c.init(Cipher.ENCRYPT_MODE, k, iv);
				out = new CipherOutputStream(out, c);
			} else if (al.contains("-dec")) {
				c.init(Cipher.DECRYPT_MODE, k, iv);
				in = new CipherInputStream(in, c);
			} else
				throw new Error("Missing verb (-enc or -dec).");

			copy(in, out);
			// Closing the cipher output stream finishes the cipher and writes the final padded
			// block; the finally block closes it again.
			out.close();
		} catch (Throwable t) {
			t.printStackTrace();
			System.err
					.println("Usage: Crypto (-enc|-dec) [-in file] [-out file] (-key key_str -iv iv_str|-password)\n    "
							+ "The key and iv should be 16 bytes of hex.");
			status = 1;
		} finally {
			in.close();
			out.close();
		}
		if (status != 0)
			System.exit(status);
	}

	private static String encodeHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (byte c : b) {
			// Masking with 0xFF stops sign extension, so byte -1 prints as FF rather than as a
			// negative number.
			sb.append(String.format("%02X", 0xFF & c));
		}
		return sb.toString();
	}

	private static void decodeHex(String s, byte[] dest, int offset) {
		// Writes s.length()/2 bytes from offset, two hex digits each, so "0aff" gives 0x0A, 0xFF;
		// an odd last character is ignored, and more than 32 digits write past the 16-byte slot.
		for (int i = 0; i < s.length() / 2; i++)
			dest[i + offset] = (byte) Integer.parseInt(s.substring(i * 2, (i + 1) * 2),
					16);
	}

	private static boolean matches(InputStream in, String seq)
			throws IOException {
		// Stops at the first byte that differs, leaving the bytes read so far consumed; end of
		// stream (-1) never equals a character, so a short input gives false.
		for (char c : seq.toCharArray())
			if (in.read() != c)
				return false;
		return true;
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int l;
		while ((l = in.read(buffer)) >= 0)
			out.write(buffer, 0, l);
	}

	private static String param(List<String> al, String p) {
		int i = al.indexOf(p);
		if (i < 0)
			throw new Error("Missing parameter:" + p);
		// The value is the argument right after the flag; if the flag comes last, get throws, and
		// main reports this as a usage error.
		return al.get(i + 1);
	}

	public static void simpleWithOpenSSLCompatibleSaltDecode(String password) throws Exception {
		InputStream in = System.in;
		OutputStream out = System.out;

		final int SALT_SIZE = 8;
		byte[] pw = password.getBytes();
		byte[] saltedPassword = new byte[pw.length + SALT_SIZE];
		System.arraycopy(pw, 0, saltedPassword, 0,
				pw.length);
		// Drops the 8-byte header without checking it, then takes the next 8 bytes as the salt.
		in.skip(SALT_SIZE);
		in.read(saltedPassword, pw.length, SALT_SIZE);
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(
				saltedPassword);

		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

		SecretKeySpec k = new SecretKeySpec(keyBytes, 0, 16, "AES");
		IvParameterSpec iv = new IvParameterSpec(keyBytes, 16, 16);

		c.init(Cipher.DECRYPT_MODE, k, iv);
		in = new CipherInputStream(in, c);

		byte[] buffer = new byte[1024];
		int l;
		while ((l = in.read(buffer)) >= 0)
			out.write(buffer, 0, l);

		out.close();
	}

	public static void simpleDecode(String password) throws Exception {
		InputStream in = System.in;
		OutputStream out = System.out;

		// The key and IV come from the SHA-256 of the password alone, as in main's password branch
		// when the input has no salt header.
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(
				password.getBytes());

		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

		SecretKeySpec k = new SecretKeySpec(keyBytes, 0, 16, "AES");

		IvParameterSpec iv = new IvParameterSpec(keyBytes, 16, 16);

		c.init(Cipher.DECRYPT_MODE, k, iv);
		in = new CipherInputStream(in, c);

		byte[] buffer = new byte[1024];
		int l;
		while ((l = in.read(buffer)) >= 0)
			out.write(buffer, 0, l);

		out.close();
	}

}
