package com.torriza.vehicle.elec;

import com.torriza.vei.vehicle.elec.SParameter;

/**
 * A parameter value saved in an engine file, by parameter id.
 */
public class VParameter {

	private int id;
	private Object value;

	public VParameter() {
	}

	public VParameter(SParameter parameter) {
		this.id = parameter.getId();
		this.value = parameter.getValue();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
