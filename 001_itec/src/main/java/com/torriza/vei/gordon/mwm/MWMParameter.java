package com.torriza.vei.gordon.mwm;

import com.torriza.vei.gordon.EngineFlasher;

/**
 * A data identifier of a module and its value, null until read.
 */
public class MWMParameter implements EngineFlasher.Parameter {
	private static final long serialVersionUID = 1L;

	private final int did;
	private final byte[] value;

	public MWMParameter(int did, byte[] value) {
		this.did = did;
		this.value = value;
	}

	public int getDid() {
		return did;
	}

	public byte[] getValue() {
		return value;
	}
}
