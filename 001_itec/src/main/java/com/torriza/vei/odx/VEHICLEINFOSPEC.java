/*
 * Binds the VEHICLE-INFO-SPEC category. JAXB writes the elements inherited from ODXCATEGORY first,
 * then INFO-COMPONENTS and VEHICLE-INFORMATIONS in propOrder order.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-INFO-SPEC", propOrder = {
		"infocomponents",
		"vehicleinformations"
})
@SuppressWarnings("all")
public class VEHICLEINFOSPEC extends ODXCATEGORY {
	
	@XmlElement(name = "INFO-COMPONENTS")
	protected INFOCOMPONENTS infocomponents;

	// Marked required, yet without schema validation a missing element simply leaves this field
	// null.
	@XmlElement(name = "VEHICLE-INFORMATIONS", required = true)
	protected VEHICLEINFORMATIONS vehicleinformations;

	public INFOCOMPONENTS getINFOCOMPONENTS() {
		return infocomponents;
	}
	
	public void setINFOCOMPONENTS(INFOCOMPONENTS value) {
		this.infocomponents = value;
	}
	
	public VEHICLEINFORMATIONS getVEHICLEINFORMATIONS() {
		return vehicleinformations;
	}
	
	public void setVEHICLEINFORMATIONS(VEHICLEINFORMATIONS value) {
		this.vehicleinformations = value;
	}
	
}
