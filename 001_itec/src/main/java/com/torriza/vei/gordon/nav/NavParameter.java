package com.torriza.vei.gordon.nav;

import com.torriza.vei.gordon.EngineFlasher;

/**
 * A parameter of a Torriza module (block and level, as the proprietary PGN 0xFFDD names it) with
 * its value, null until read.
 */
public class NavParameter implements EngineFlasher.Parameter {
	private static final long serialVersionUID = 1L;

	private final int block;
	private final int level;
	private final byte[] value;

	public NavParameter(int block, int level, byte[] value) {
		this.block = block;
		this.level = level;
		this.value = value;
	}

	public int getBlock() {
		return block;
	}

	public int getLevel() {
		return level;
	}

	public byte[] getValue() {
		return value;
	}
}
