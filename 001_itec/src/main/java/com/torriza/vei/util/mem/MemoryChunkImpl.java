package com.torriza.vei.util.mem;

import itec.util.mem.MemoryChunk;

public class MemoryChunkImpl implements MemoryChunk {
	private final int address;
	private final byte[] data;

	public MemoryChunkImpl(int address, byte[] data) {
		this.address = address;
		this.data = data;
	}

	@Override
	public int getAddress() {
		return address;
	}

	@Override
	public int getSize() {
		return data.length;
	}

	@Override
	public byte[] getData() {
		return data;
	}
}
