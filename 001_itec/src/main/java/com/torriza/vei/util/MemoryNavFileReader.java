package com.torriza.vei.util;

import com.torriza.vei.util.mem.NavFileReader;

import itec.util.mem.MemoryChunk;
import itec.util.mem.MemoryReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reads every download of a .nav calibration file into memory when made, so that a file without
 * data is refused before programming starts.
 */
public class MemoryNavFileReader implements MemoryReader {
	private final List<MemoryChunk> chunks = new ArrayList<MemoryChunk>();

	public MemoryNavFileReader(InputStream is) throws IOException {
		try {
			for (MemoryChunk chunk : new NavFileReader(is)) {
				chunks.add(chunk);
			}
		} finally {
			is.close();
		}
		if (chunks.isEmpty()) {
			throw new IOException("No memory data in the .nav file");
		}
	}

	@Override
	public Iterator<MemoryChunk> iterator() {
		return Collections.unmodifiableList(chunks).iterator();
	}
}
