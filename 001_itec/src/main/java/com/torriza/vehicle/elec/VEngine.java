package com.torriza.vehicle.elec;

import itec.v.elec.engine.Engines;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * An engine file: the engine's type, serial number, VIN and saved parameter values.
 */
@XmlRootElement
public class VEngine {

	private Engines engineType;
	private String serialNumber;
	private String vin;
	private Collection<VParameter> parameters = new ArrayList<VParameter>();

	public Engines getEngineType() {
		return engineType;
	}

	public void setEngineType(Engines engineType) {
		this.engineType = engineType;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public Collection<VParameter> getParameters() {
		return parameters;
	}

	public void setParameters(Collection<VParameter> parameters) {
		this.parameters = parameters;
	}
}
