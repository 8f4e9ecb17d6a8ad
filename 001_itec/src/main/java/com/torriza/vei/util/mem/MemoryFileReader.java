package com.torriza.vei.util.mem;

import itec.util.mem.MemoryChunk;
import itec.util.mem.MemoryReader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a plain memory file in the Intel HEX layout (":" count, address, type, data, checksum per
 * line; types 00 data, 01 end of file, 02 and 04 the segment and linear base address). Data
 * records that follow each other without a gap form one chunk. The whole file is read and checked
 * when the reader is made.
 */
public class MemoryFileReader implements MemoryReader {
	private final List<MemoryChunk> chunks = new ArrayList<MemoryChunk>();

	public MemoryFileReader(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is, StandardCharsets.US_ASCII));
		try {
			ByteArrayOutputStream run = new ByteArrayOutputStream();
			int runStart = 0;
			int base = 0;
			int lineNumber = 0;
			String line;
			while ((line = in.readLine()) != null) {
				lineNumber++;
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				byte[] record = parse(line, lineNumber);
				int count = record[0] & 0xFF;
				int offset = (record[1] & 0xFF) << 8 | record[2] & 0xFF;
				int type = record[3];
				if (type == 0) {
					int address = base + offset;
					if (run.size() > 0 && address != runStart + run.size()) {
						chunks.add(new MemoryChunkImpl(runStart, run.toByteArray()));
						run.reset();
					}
					if (run.size() == 0) {
						runStart = address;
					}
					run.write(record, 4, count);
				} else if (type == 1) {
					break;
				} else if (type == 2 || type == 4) {
					int value = (record[4] & 0xFF) << 8 | record[5] & 0xFF;
					base = type == 2 ? value << 4 : value << 16;
				}
			}
			if (run.size() > 0) {
				chunks.add(new MemoryChunkImpl(runStart, run.toByteArray()));
			}
		} finally {
			in.close();
		}
	}

	private static byte[] parse(String line, int lineNumber) throws IOException {
		if (line.charAt(0) != ':' || line.length() < 11 || line.length() % 2 != 1) {
			throw new IOException("Line " + lineNumber + " is not a memory record");
		}
		byte[] record = new byte[(line.length() - 1) / 2];
		int sum = 0;
		for (int i = 0; i < record.length; i++) {
			int hi = Character.digit(line.charAt(1 + 2 * i), 16);
			int lo = Character.digit(line.charAt(2 + 2 * i), 16);
			if (hi < 0 || lo < 0) {
				throw new IOException("Line " + lineNumber + " is not hexadecimal");
			}
			record[i] = (byte) (hi << 4 | lo);
			sum += record[i];
		}
		if (record.length != (record[0] & 0xFF) + 5) {
			throw new IOException("Line " + lineNumber + " has the wrong length");
		}
		if ((sum & 0xFF) != 0) {
			throw new IOException("Line " + lineNumber + " has a bad checksum");
		}
		if ((record[3] == 2 || record[3] == 4) && record[0] != 2) {
			throw new IOException("Line " + lineNumber + " has a bad base address");
		}
		return record;
	}

	@Override
	public Iterator<MemoryChunk> iterator() {
		return Collections.unmodifiableList(chunks).iterator();
	}
}
