package com.poet.jdo.event;

import java.util.EventObject;

/**
 * Stand-in for FastObjects' progress event of an administration task: its text, how far it is
 * (percent) and its error code (0 when none).
 */
public class ProgressEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private final String text;
	private final int percentage;
	private final int errorCode;

	public ProgressEvent(Object source, String text, int percentage, int errorCode) {
		super(source);
		this.text = text;
		this.percentage = percentage;
		this.errorCode = errorCode;
	}

	public String getText() {
		return text;
	}

	public int getPercentage() {
		return percentage;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
