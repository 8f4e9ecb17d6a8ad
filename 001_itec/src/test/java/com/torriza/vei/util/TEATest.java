package com.torriza.vei.util;

import static org.junit.Assert.assertArrayEquals;

import itec.util.Hex;

import org.junit.Test;

public class TEATest {

	@Test
	public void encryptsTheSecondHalfOfTheSeedBufferAsThePublishedVector() {
		// The published vector for an all-zero key and block is 41EA3A0A 94BAA940; ACM encrypts the
		// two 8-byte halves of its key buffer one at a time.
		byte[] buf = new byte[16];
		TEA.encryptBlock(buf, 8, new byte[16]);
		assertArrayEquals(Hex.decodeBytes("000000000000000041EA3A0A94BAA940"), buf);
	}

}
