package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for TABLE-ROW complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TABLE-ROW">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}SHORT-NAME"/>
 *         &lt;element name="LONG-NAME" type="{}LONGNAME" minOccurs="0"/>
 *         &lt;element name="DESC" type="{}DESCRIPTION" minOccurs="0"/>
 *         &lt;element name="KEY" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DATA-OBJECT-PROP-REF" type="{}ODXLINK" minOccurs="0"/>
 *         &lt;element name="DATA-OBJECT-PROP-SNREF" type="{}SNREF" minOccurs="0"/>
 *         &lt;element name="STRUCTURE-REF" type="{}ODXLINK" minOccurs="0"/>
 *         &lt;element name="STRUCTURE-SNREF" type="{}SNREF" minOccurs="0"/>
 *         &lt;element name="SDGS" type="{}SDGS" minOccurs="0"/>
 *         &lt;element ref="{}AUDIENCE" minOccurs="0"/>
 *         &lt;element name="FUNCT-CLASS-REFS" type="{}FUNCTCLASSREFS" minOccurs="0"/>
 *         &lt;element name="STATE-TRANSITION-REFS" type="{}STATETRANSITIONREFS" minOccurs="0"/>
 *         &lt;element name="PRE-CONDITION-STATE-REFS" type="{}PRECONDITIONSTATEREFS" minOccurs="0"/>
 *         &lt;element name="ADMIN-DATA" type="{}ADMINDATA" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attGroup ref="{}BASE-ID"/>
 *       &lt;attribute name="IS-EXECUTABLE" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="SEMANTIC" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="IS-MANDATORY" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="IS-FINAL" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE-ROW", propOrder = { "shortname", "longname", "desc",
		"key", "dataobjectpropref", "dataobjectpropsnref", "structureref",
		"structuresnref", "sdgs", "audience", "functclassrefs",
		"statetransitionrefs", "preconditionstaterefs", "admindata" })
public class TABLEROW {

	// SHORT-NAME is marked required, but unmarshalling does not enforce it; a missing element
	// leaves this field null unless schema validation is turned on.
	@XmlElement(name = "SHORT-NAME", required = true)
	protected String shortname;
	@XmlElement(name = "LONG-NAME")
	protected LONGNAME longname;
	@XmlElement(name = "DESC")
	protected DESCRIPTION desc;
	// KEY is the only required child beyond SHORT-NAME, and it is plain text rather than a link;
	// like SHORT-NAME it stays null if absent and validation is off.
	@XmlElement(name = "KEY", required = true)
	protected String key;
	// Both the REF and the SNREF form of a data object property are optional here; nothing in this
	// class stops both, or neither, from being set.
	@XmlElement(name = "DATA-OBJECT-PROP-REF")
	protected ODXLINK dataobjectpropref;
	@XmlElement(name = "DATA-OBJECT-PROP-SNREF")
	protected SNREF dataobjectpropsnref;
	// The structure is reached through either an ODXLINK or an SNREF, each optional; a caller must
	// check both fields for null.
	@XmlElement(name = "STRUCTURE-REF")
	protected ODXLINK structureref;
	@XmlElement(name = "STRUCTURE-SNREF")
	protected SNREF structuresnref;
	@XmlElement(name = "SDGS")
	protected SDGS sdgs;
	@XmlElement(name = "AUDIENCE")
	protected AUDIENCE audience;
	@XmlElement(name = "FUNCT-CLASS-REFS")
	protected FUNCTCLASSREFS functclassrefs;
	@XmlElement(name = "STATE-TRANSITION-REFS")
	protected STATETRANSITIONREFS statetransitionrefs;
	@XmlElement(name = "PRE-CONDITION-STATE-REFS")
	protected PRECONDITIONSTATEREFS preconditionstaterefs;
	@XmlElement(name = "ADMIN-DATA")
	protected ADMINDATA admindata;
	// ID is whitespace-collapsed on read and registered as an XmlID, so it must be unique within
	// the document for IDREF resolution to find this row.
	@XmlAttribute(name = "ID", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String id;
	@XmlAttribute(name = "OID")
	protected String oid;
	// The three boolean attributes are stored as Boolean so that an absent attribute stays null
	// and is not written back on marshal; the getters below supply the schema defaults.
	@XmlAttribute(name = "IS-EXECUTABLE")
	protected Boolean isexecutable;
	@XmlAttribute(name = "SEMANTIC")
	protected String semantic;
	@XmlAttribute(name = "IS-MANDATORY")
	protected Boolean ismandatory;
	@XmlAttribute(name = "IS-FINAL")
	protected Boolean isfinal;

	/**
	 * Gets the value of the shortname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSHORTNAME() {
		return shortname;
	}

	/**
	 * Sets the value of the shortname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSHORTNAME(String value) {
		this.shortname = value;
	}

	/**
	 * Gets the value of the longname property.
	 * 
	 * @return possible object is {@link LONGNAME }
	 * 
	 */
	public LONGNAME getLONGNAME() {
		return longname;
	}

	/**
	 * Sets the value of the longname property.
	 * 
	 * @param value
	 *            allowed object is {@link LONGNAME }
	 * 
	 */
	public void setLONGNAME(LONGNAME value) {
		this.longname = value;
	}

	/**
	 * Gets the value of the desc property.
	 * 
	 * @return possible object is {@link DESCRIPTION }
	 * 
	 */
	public DESCRIPTION getDESC() {
		return desc;
	}

	/**
	 * Sets the value of the desc property.
	 * 
	 * @param value
	 *            allowed object is {@link DESCRIPTION }
	 * 
	 */
	public void setDESC(DESCRIPTION value) {
		this.desc = value;
	}

	/**
	 * Gets the value of the key property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKEY() {
		return key;
	}

	/**
	 * Sets the value of the key property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKEY(String value) {
		this.key = value;
	}

	/**
	 * Gets the value of the dataobjectpropref property.
	 * 
	 * @return possible object is {@link ODXLINK }
	 * 
	 */
	public ODXLINK getDATAOBJECTPROPREF() {
		return dataobjectpropref;
	}

	/**
	 * Sets the value of the dataobjectpropref property.
	 * 
	 * @param value
	 *            allowed object is {@link ODXLINK }
	 * 
	 */
	public void setDATAOBJECTPROPREF(ODXLINK value) {
		this.dataobjectpropref = value;
	}

	/**
	 * Gets the value of the dataobjectpropsnref property.
	 * 
	 * @return possible object is {@link SNREF }
	 * 
	 */
	public SNREF getDATAOBJECTPROPSNREF() {
		return dataobjectpropsnref;
	}

	/**
	 * Sets the value of the dataobjectpropsnref property.
	 * 
	 * @param value
	 *            allowed object is {@link SNREF }
	 * 
	 */
	public void setDATAOBJECTPROPSNREF(SNREF value) {
		this.dataobjectpropsnref = value;
	}

	/**
	 * Gets the value of the structureref property.
	 * 
	 * @return possible object is {@link ODXLINK }
	 * 
	 */
	public ODXLINK getSTRUCTUREREF() {
		return structureref;
	}

	/**
	 * Sets the value of the structureref property.
	 * 
	 * @param value
	 *            allowed object is {@link ODXLINK }
	 * 
	 */
	public void setSTRUCTUREREF(ODXLINK value) {
		this.structureref = value;
	}

	/**
	 * Gets the value of the structuresnref property.
	 * 
	 * @return possible object is {@link SNREF }
	 * 
	 */
	public SNREF getSTRUCTURESNREF() {
		return structuresnref;
	}

	/**
	 * Sets the value of the structuresnref property.
	 * 
	 * @param value
	 *            allowed object is {@link SNREF }
	 * 
	 */
	public void setSTRUCTURESNREF(SNREF value) {
		this.structuresnref = value;
	}

	/**
	 * Gets the value of the sdgs property.
	 * 
	 * @return possible object is {@link SDGS }
	 * 
	 */
	public SDGS getSDGS() {
		return sdgs;
	}

	/**
	 * Sets the value of the sdgs property.
	 * 
	 * @param value
	 *            allowed object is {@link SDGS }
	 * 
	 */
	public void setSDGS(SDGS value) {
		this.sdgs = value;
	}

	/**
	 * Gets the value of the audience property.
	 * 
	 * @return possible object is {@link AUDIENCE }
	 * 
	 */
	public AUDIENCE getAUDIENCE() {
		return audience;
	}

	/**
	 * Sets the value of the audience property.
	 * 
	 * @param value
	 *            allowed object is {@link AUDIENCE }
	 * 
	 */
	public void setAUDIENCE(AUDIENCE value) {
		this.audience = value;
	}

	/**
	 * Gets the value of the functclassrefs property.
	 * 
	 * @return possible object is {@link FUNCTCLASSREFS }
	 * 
	 */
	public FUNCTCLASSREFS getFUNCTCLASSREFS() {
		return functclassrefs;
	}

	/**
	 * Sets the value of the functclassrefs property.
	 * 
	 * @param value
	 *            allowed object is {@link FUNCTCLASSREFS }
	 * 
	 */
	public void setFUNCTCLASSREFS(FUNCTCLASSREFS value) {
		this.functclassrefs = value;
	}

	/**
	 * Gets the value of the statetransitionrefs property.
	 * 
	 * @return possible object is {@link STATETRANSITIONREFS }
	 * 
	 */
	public STATETRANSITIONREFS getSTATETRANSITIONREFS() {
		return statetransitionrefs;
	}

	/**
	 * Sets the value of the statetransitionrefs property.
	 * 
	 * @param value
	 *            allowed object is {@link STATETRANSITIONREFS }
	 * 
	 */
	public void setSTATETRANSITIONREFS(STATETRANSITIONREFS value) {
		this.statetransitionrefs = value;
	}

	/**
	 * Gets the value of the preconditionstaterefs property.
	 * 
	 * @return possible object is {@link PRECONDITIONSTATEREFS }
	 * 
	 */
	public PRECONDITIONSTATEREFS getPRECONDITIONSTATEREFS() {
		return preconditionstaterefs;
	}

	/**
	 * Sets the value of the preconditionstaterefs property.
	 * 
	 * @param value
	 *            allowed object is {@link PRECONDITIONSTATEREFS }
	 * 
	 */
	public void setPRECONDITIONSTATEREFS(PRECONDITIONSTATEREFS value) {
		this.preconditionstaterefs = value;
	}

	/**
	 * Gets the value of the admindata property.
	 * 
	 * @return possible object is {@link ADMINDATA }
	 * 
	 */
	public ADMINDATA getADMINDATA() {
		return admindata;
	}

	/**
	 * Sets the value of the admindata property.
	 * 
	 * @param value
	 *            allowed object is {@link ADMINDATA }
	 * 
	 */
	public void setADMINDATA(ADMINDATA value) {
		this.admindata = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getID() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setID(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the oid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOID() {
		return oid;
	}

	/**
	 * Sets the value of the oid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOID(String value) {
		this.oid = value;
	}

	/**
	 * Gets the value of the isexecutable property.
	 * 
	 * possible object is {@link Boolean }
	 * 
	 */
	public boolean isISEXECUTABLE() {
		// An absent IS-EXECUTABLE reads as true, matching the schema default; do not return the
		// field directly or callers would unbox a null.
		if (isexecutable == null) {
			return true;
		} else {
			return isexecutable;
		}
	}

	/**
	 * Sets the value of the isexecutable property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setISEXECUTABLE(Boolean value) {
		// Passing null removes the attribute from marshalled output; isISEXECUTABLE then reports
		// true.
		this.isexecutable = value;
	}

	/**
	 * Gets the value of the semantic property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSEMANTIC() {
		return semantic;
	}

	/**
	 * Sets the value of the semantic property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSEMANTIC(String value) {
		this.semantic = value;
	}

	/**
	 * Gets the value of the ismandatory property.
	 * 
	 * possible object is {@link Boolean }
	 * 
	 */
	public boolean isISMANDATORY() {
		// An absent IS-MANDATORY reads as false, the schema default.
		if (ismandatory == null) {
			return false;
		} else {
			return ismandatory;
		}
	}

	/**
	 * Sets the value of the ismandatory property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setISMANDATORY(Boolean value) {
		this.ismandatory = value;
	}

	/**
	 * Gets the value of the isfinal property.
	 * 
	 * possible object is {@link Boolean }
	 * 
	 */
	public boolean isISFINAL() {
		// An absent IS-FINAL reads as false, the schema default.
		if (isfinal == null) {
			return false;
		} else {
			return isfinal;
		}
	}

	/**
	 * Sets the value of the isfinal property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setISFINAL(Boolean value) {
		this.isfinal = value;
	}

}
