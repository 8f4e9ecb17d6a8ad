package com.torriza.vei.util.mem;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the decoder of .nav calibration files. Their encoding is not part of this build, so
 * nothing is decoded: every read fails, and NavFileReader finds no memory chunk in the file.
 */
class NavFileDecoderInputStream extends InputStream {

	NavFileDecoderInputStream(InputStream encoded) {
	}

	@Override
	public int read() throws IOException {
		throw new IOException("The .nav file encoding is not part of this build");
	}
}
