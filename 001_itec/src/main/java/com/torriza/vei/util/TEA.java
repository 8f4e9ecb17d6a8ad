package com.torriza.vei.util;

/**
 * The Tiny Encryption Algorithm of Wheeler and Needham (1994): 64-bit blocks, a 128-bit key, 32
 * cycles. Words are taken from the bytes in big-endian order.
 */
public class TEA {

	private static final int DELTA = 0x9E3779B9;

	/**
	 * Encrypts the 8 bytes of buf at off in place with the 16-byte key.
	 */
	public static void encryptBlock(byte[] buf, int off, byte[] key) {
		int v0 = word(buf, off), v1 = word(buf, off + 4);
		int k0 = word(key, 0), k1 = word(key, 4), k2 = word(key, 8), k3 = word(key, 12);
		int sum = 0;
		for (int i = 0; i < 32; i++) {
			sum += DELTA;
			v0 += ((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1);
			v1 += ((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3);
		}
		putWord(buf, off, v0);
		putWord(buf, off + 4, v1);
	}

	private static int word(byte[] b, int off) {
		return (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
	}

	private static void putWord(byte[] b, int off, int v) {
		for (int i = 3; i >= 0; i--, v >>>= 8) {
			b[off + i] = (byte) v;
		}
	}

}
