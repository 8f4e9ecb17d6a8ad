/*
 * Binds a WRITE-PARAM-VALUE element: a constant physical value paired with an optional
 * input-parameter reference in short-name or short-name-path form, plus a required SEMANTIC
 * attribute.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Input values required for Write Diagnostic Communication
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WRITE-PARAM-VALUE", propOrder = {
		"physconstantvalue",
		"inparamifsnref",
		"inparamifsnpathref"
})
@SuppressWarnings("all")
public class WRITEPARAMVALUE {

	// The value is kept as raw text and no numeric parsing happens at binding time, so "12.5"
	// stays a string until a caller converts it.
	@XmlElement(name = "PHYS-CONSTANT-VALUE", required = true)
	protected String physconstantvalue;
	
	@XmlElement(name = "IN-PARAM-IF-SNREF")
	protected SNREF inparamifsnref;

	@XmlElement(name = "IN-PARAM-IF-SNPATHREF")
	protected SNPATHREF inparamifsnpathref;
	
	// SEMANTIC is stored as free text, not an enum, so any string unmarshals without error.
	@XmlAttribute(name = "SEMANTIC", required = true)
	protected String semantic;
	
	public String getPHYSCONSTANTVALUE() {
		return physconstantvalue;
	}

	public void setPHYSCONSTANTVALUE(String value) {
		this.physconstantvalue = value;
	}

	public SNREF getINPARAMIFSNREF() {
		return inparamifsnref;
	}
	
	public void setINPARAMIFSNREF(SNREF value) {
		this.inparamifsnref = value;
	}

	public SNPATHREF getINPARAMIFSNPATHREF() {
		return inparamifsnpathref;
	}

	public void setINPARAMIFSNPATHREF(SNPATHREF value) {
		this.inparamifsnpathref = value;
	}
	
	public String getSEMANTIC() {
		return semantic;
	}
	
	public void setSEMANTIC(String value) {
		this.semantic = value;
	}
}
