/*
 * Binds a VEHICLE-INFORMATION element as a JAXB field-access bean that ties one named vehicle
 * description to its info-component references, connectors, logical links, ECU groups and physical
 * links. Each of these is held through its own wrapper type. JAXB fills the protected fields
 * directly while unmarshalling, and propOrder makes marshalling emit the children in the listed
 * order, with OID written as an attribute.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-INFORMATION", propOrder = {
		"shortname",
		"longname",
		"desc",
		"infocomponentrefs",
		"vehicleconnectors",
		"logicallinks",
		"ecugroups",
		"physicalvehiclelinks"
})
@SuppressWarnings("all")
public class VEHICLEINFORMATION {
	
	// Only SHORT-NAME is marked required. The flag is carried into a generated schema, but plain
	// unmarshalling without schema validation still accepts a document that omits it and leaves
	// the field null.
	@XmlElement(name = "SHORT-NAME", required = true)
	protected String shortname;

	@XmlElement(name = "LONG-NAME")
	protected LONGNAME longname;
	
	@XmlElement(name = "DESC")
	protected DESCRIPTION desc;

	// Each wrapper from here down stays null, not empty, when its element is missing, so readers
	// need a null check at every level.
	@XmlElement(name = "INFO-COMPONENT-REFS")
	protected INFOCOMPONENTREFS infocomponentrefs;
	
	@XmlElement(name = "VEHICLE-CONNECTORS")
	protected VEHICLECONNECTORS vehicleconnectors;
	
	@XmlElement(name = "LOGICAL-LINKS")
	protected LOGICALLINKS logicallinks;
	
	@XmlElement(name = "ECU-GROUPS")
	protected ECUGROUPS ecugroups;
	
	@XmlElement(name = "PHYSICAL-VEHICLE-LINKS")
	protected PHYSICALVEHICLELINKS physicalvehiclelinks;
	
	@XmlAttribute(name = "OID")
	protected String oid;

	public String getSHORTNAME() {
		return shortname;
	}

	public void setSHORTNAME(String value) {
		this.shortname = value;
	}

	public LONGNAME getLONGNAME() {
		return longname;
	}

	public void setLONGNAME(LONGNAME value) {
		this.longname = value;
	}
	
	public DESCRIPTION getDESC() {
		return desc;
	}

	public void setDESC(DESCRIPTION value) {
		this.desc = value;
	}
	
	public INFOCOMPONENTREFS getINFOCOMPONENTREFS() {
		return infocomponentrefs;
	}
	
	public void setINFOCOMPONENTREFS(INFOCOMPONENTREFS value) {
		this.infocomponentrefs = value;
	}
	
	public VEHICLECONNECTORS getVEHICLECONNECTORS() {
		return vehicleconnectors;
	}
	
	public void setVEHICLECONNECTORS(VEHICLECONNECTORS value) {
		this.vehicleconnectors = value;
	}
	
	public LOGICALLINKS getLOGICALLINKS() {
		return logicallinks;
	}
	
	public void setLOGICALLINKS(LOGICALLINKS value) {
		this.logicallinks = value;
	}

	public ECUGROUPS getECUGROUPS() {
		return ecugroups;
	}
	
	public void setECUGROUPS(ECUGROUPS value) {
		this.ecugroups = value;
	}
	
	public PHYSICALVEHICLELINKS getPHYSICALVEHICLELINKS() {
		return physicalvehiclelinks;
	}
	
	public void setPHYSICALVEHICLELINKS(PHYSICALVEHICLELINKS value) {
		this.physicalvehiclelinks = value;		
	}
	
	public String getOID() {
		return oid;
	}

	public void setOID(String value) {
		this.oid = value;
	}

	
}
