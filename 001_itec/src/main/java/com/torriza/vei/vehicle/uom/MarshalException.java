package com.torriza.vei.vehicle.uom;

/**
 * A value could not be written to or read from its raw bytes.
 */
public class MarshalException extends Exception {

	private static final long serialVersionUID = 1L;

	public MarshalException(String message) {
		super(message);
	}

}
