/*
 * Binds a WRITE-DIAG-COMM-CONNECTOR element as a JAXB field-access bean made only of optional
 * children. It holds a diagnostic-communication reference in two forms (an ODX link and a
 * short-name reference), the parameter values to write, and the written data, named by a
 * short-name reference or a short-name path.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WRITE-DIAG-COMM-CONNECTOR", propOrder = {
		"writediagcommref",
		"writediagcommsnref",
		"writeparamvalues",
		"writedatasnref",
		"writedatasnpathref"
})
@SuppressWarnings("all")
public class WRITEDIAGCOMMCONNECTOR {

	// Nothing here limits how many of the two diagnostic-communication references are set. Each is
	// null when its element is absent, so readers must test both.
	@XmlElement(name = "WRITE-DIAG-COMM-REF")
	protected ODXLINK writediagcommref;

	@XmlElement(name = "WRITE-DIAG-COMM-SNREF")
	protected SNREF writediagcommsnref;

	@XmlElement(name = "WRITE-PARAM-VALUES")
	protected WRITEPARAMVALUES writeparamvalues;
	
	// The data target follows the same pattern: WRITE-DATA-SNREF and WRITE-DATA-SNPATHREF are
	// independent nullable fields.
	@XmlElement(name = "WRITE-DATA-SNREF")
	protected SNREF writedatasnref;

	@XmlElement(name = "WRITE-DATA-SNPATHREF")
	protected SNPATHREF writedatasnpathref;
	
	public ODXLINK getWRITEDIAGCOMMREF() {
		return writediagcommref;
	}
	
	public void setWRITEDIAGCOMMREF(ODXLINK value) {
		this.writediagcommref = value;
	}
	
	public SNREF getWRITEDIAGCOMMSNREF() {
		return writediagcommsnref;
	}
	
	public void setWRITEDIAGCOMMSNREF(SNREF value) {
		this.writediagcommsnref = value;
	}
	
	public WRITEPARAMVALUES getWRITEPARAMVALUES() {
		return writeparamvalues;
	}
	
	public void setWRITEPARAMVALUES(WRITEPARAMVALUES value) {
		this.writeparamvalues = value;
	}

	public SNREF getWRITEDATASNREF() {
		return writedatasnref;
	}
	
	public void setWRITEDATASNREF(SNREF value) {
		this.writedatasnref = value;
	}
	
	public SNPATHREF getWRITEDATASNPATHREF() {
		return writedatasnpathref;
	}
	
	public void setWRITEDATASNPATHREF(SNPATHREF value) {
		this.writedatasnpathref = value;
	}
	
}
