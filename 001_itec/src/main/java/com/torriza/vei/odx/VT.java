/*
 * Binds a VT element whose text content becomes value and whose TI attribute becomes ti.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VT", propOrder = {
		"value"
})
@SuppressWarnings("all")
public class VT {

	// With an @XmlValue field, JAXB forbids element-bound fields in the same class, so VT can
	// carry only text plus attributes.
	@XmlValue
	protected String value;
	
	@XmlAttribute(name = "TI")
	protected String ti;
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getTI() {
		return ti;
	}
	
	public void setTI(String value) {
		this.ti = value;
	}
	
}
