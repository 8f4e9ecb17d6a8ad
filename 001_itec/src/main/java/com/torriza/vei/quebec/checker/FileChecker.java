/*
 * Computes the SHA-1 digest of a file or stream as uppercase hex. main turns that into a
 * command-line check, comparing the digest with an expected value and reporting the result through
 * the exit code.
 */
package com.torriza.vei.quebec.checker;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileChecker {

	static final String HEXES = "0123456789ABCDEF";   

	public static String createChecksum(final String filename) throws Exception {
		return createChecksum(new FileInputStream(filename));
	}

	/**
	 * Reads 2048-byte chunks until read returns -1 and feeds only the bytes actually read into the
	 * digest. The stream is closed at the end, so callers must not reuse it.
	 */
	public static String createChecksum(final InputStream fis) throws Exception {
		byte[] buffer = new byte[2048];
		MessageDigest complete = MessageDigest.getInstance("SHA-1");
		int numRead;
		do {
			numRead = fis.read(buffer);
			if (numRead > 0) {
				complete.update(buffer, 0, numRead);
			}
		} while (numRead != -1);
		fis.close();
		return getHex( complete.digest() );
	}

	private static String getHex(final byte[] raw) {
		if (raw == null) {
			return null;
		}
		final StringBuilder hex = new StringBuilder( 2 * raw.length );
		for (final byte b : raw) {
			// Writes two characters per byte, high nibble first. For example, byte 0x3A becomes
			// "3A", and SHA-1's 20 bytes become 40 characters.
			hex.append( HEXES.charAt((b & 0xF0) >> 4) ).append( HEXES.charAt((b & 0x0F)) );
		}
		return hex.toString();
	}
	
	public static void main(String[] args){
		if(args.length!=2){
			System.err.println("Arguments for filechecker:");
			System.err.println(" 1st: filename to sumarize");
			System.err.println(" 2nd: expected SHA checksum");
			System.err.println("");
			System.err.println("Return value: 0 if match, 1 if no match, 2 if checksum did not work (check file existance and java has SHA algorithm)");
		}
		try {
			System.err.println("Verifying jar integrity...");
			// The comparison is case-sensitive against uppercase hex, so a lowercase expected
			// value exits with 1. If an argument is missing, the usage text is printed, then the
			// array access throws and the program exits with 2.
			System.exit(createChecksum(args[0]).equals(args[1])?0:1);
		} catch (Exception e) {
			System.exit(2);
		}
	}
}
