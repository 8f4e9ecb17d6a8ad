package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PARENT-REF complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PARENT-REF">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.asam.net/xml}NOT-INHERITED-DIAG-COMMS" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}NOT-INHERITED-VARIABLES" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}NOT-INHERITED-DOPS" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}NOT-INHERITED-TABLES" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}NOT-INHERITED-GLOBAL-NEG-RESPONSES" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ID-REF" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DOCREF" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DOCTYPE" type="{http://www.asam.net/xml}used-doc-type-enum" />
 *       &lt;attribute name="REVISION" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PARENT-REF", propOrder = {
    "notinheriteddiagcomms",
    "notinheritedvariables",
    "notinheriteddops",
    "notinheritedtables",
    "notinheritedglobalnegresponses"
})
@XmlSeeAlso({
    // Each listed subclass must be registered here, or the JAXB context cannot map it when a
    // PARENT-REF is read.
    ECUSHAREDDATAREF.class,
    PROTOCOLREF.class,
    BASEVARIANTREF.class,
    FUNCTIONALGROUPREF.class
})
public abstract class PARENTREF {

    // All five NOT-INHERITED lists are optional and stay null when absent; callers must null-check
    // them before iterating.
    @XmlElement(name = "NOT-INHERITED-DIAG-COMMS")
    protected NOTINHERITEDDIAGCOMMS notinheriteddiagcomms;
    @XmlElement(name = "NOT-INHERITED-VARIABLES")
    protected NOTINHERITEDVARIABLES notinheritedvariables;
    @XmlElement(name = "NOT-INHERITED-DOPS")
    protected NOTINHERITEDDOPS notinheriteddops;
    @XmlElement(name = "NOT-INHERITED-TABLES")
    protected NOTINHERITEDTABLES notinheritedtables;
    @XmlElement(name = "NOT-INHERITED-GLOBAL-NEG-RESPONSES")
    protected NOTINHERITEDGLOBALNEGRESPONSES notinheritedglobalnegresponses;
    // ID-REF is a plain String, not an XmlIDREF, so JAXB does not resolve it to an object; the
    // lookup is left to the caller.
    @XmlAttribute(name = "ID-REF", required = true)
    protected String idref;
    // DOCREF and DOCTYPE are optional; when they are null, the ID-REF is looked up with no
    // document to narrow it.
    @XmlAttribute(name = "DOCREF")
    protected String docref;
    // DOCTYPE maps through the DOCTYPE enum; attribute text outside that enum is not bound to a
    // constant.
    @XmlAttribute(name = "DOCTYPE")
    protected DOCTYPE doctype;
    // REVISION is free text with no format check.
    @XmlAttribute(name = "REVISION")
    protected String revision;

    /**
     * Gets the value of the notinheriteddiagcomms property.
     * 
     * @return
     *     possible object is
     *     {@link NOTINHERITEDDIAGCOMMS }
     *     
     */
    public NOTINHERITEDDIAGCOMMS getNOTINHERITEDDIAGCOMMS() {
        return notinheriteddiagcomms;
    }

    /**
     * Sets the value of the notinheriteddiagcomms property.
     * 
     * @param value
     *     allowed object is
     *     {@link NOTINHERITEDDIAGCOMMS }
     *     
     */
    public void setNOTINHERITEDDIAGCOMMS(NOTINHERITEDDIAGCOMMS value) {
        this.notinheriteddiagcomms = value;
    }

    /**
     * Gets the value of the notinheritedvariables property.
     * 
     * @return
     *     possible object is
     *     {@link NOTINHERITEDVARIABLES }
     *     
     */
    public NOTINHERITEDVARIABLES getNOTINHERITEDVARIABLES() {
        return notinheritedvariables;
    }

    /**
     * Sets the value of the notinheritedvariables property.
     * 
     * @param value
     *     allowed object is
     *     {@link NOTINHERITEDVARIABLES }
     *     
     */
    public void setNOTINHERITEDVARIABLES(NOTINHERITEDVARIABLES value) {
        this.notinheritedvariables = value;
    }

    /**
     * Gets the value of the notinheriteddops property.
     * 
     * @return
     *     possible object is
     *     {@link NOTINHERITEDDOPS }
     *     
     */
    public NOTINHERITEDDOPS getNOTINHERITEDDOPS() {
        return notinheriteddops;
    }

    /**
     * Sets the value of the notinheriteddops property.
     * 
     * @param value
     *     allowed object is
     *     {@link NOTINHERITEDDOPS }
     *     
     */
    public void setNOTINHERITEDDOPS(NOTINHERITEDDOPS value) {
        this.notinheriteddops = value;
    }

    /**
     * Gets the value of the notinheritedtables property.
     * 
     * @return
     *     possible object is
     *     {@link NOTINHERITEDTABLES }
     *     
     */
    public NOTINHERITEDTABLES getNOTINHERITEDTABLES() {
        return notinheritedtables;
    }

    /**
     * Sets the value of the notinheritedtables property.
     * 
     * @param value
     *     allowed object is
     *     {@link NOTINHERITEDTABLES }
     *     
     */
    public void setNOTINHERITEDTABLES(NOTINHERITEDTABLES value) {
        this.notinheritedtables = value;
    }

    /**
     * Gets the value of the notinheritedglobalnegresponses property.
     * 
     * @return
     *     possible object is
     *     {@link NOTINHERITEDGLOBALNEGRESPONSES }
     *     
     */
    public NOTINHERITEDGLOBALNEGRESPONSES getNOTINHERITEDGLOBALNEGRESPONSES() {
        return notinheritedglobalnegresponses;
    }

    /**
     * Sets the value of the notinheritedglobalnegresponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link NOTINHERITEDGLOBALNEGRESPONSES }
     *     
     */
    public void setNOTINHERITEDGLOBALNEGRESPONSES(NOTINHERITEDGLOBALNEGRESPONSES value) {
        this.notinheritedglobalnegresponses = value;
    }

    /**
     * Gets the value of the idref property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIDREF() {
        return idref;
    }

    /**
     * Sets the value of the idref property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIDREF(String value) {
        this.idref = value;
    }

    /**
     * Gets the value of the docref property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDOCREF() {
        return docref;
    }

    /**
     * Sets the value of the docref property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDOCREF(String value) {
        this.docref = value;
    }

    /**
     * Gets the value of the doctype property.
     * 
     * @return
     *     possible object is
     *     {@link DOCTYPE }
     *     
     */
    public DOCTYPE getDOCTYPE() {
        return doctype;
    }

    /**
     * Sets the value of the doctype property.
     * 
     * @param value
     *     allowed object is
     *     {@link DOCTYPE }
     *     
     */
    public void setDOCTYPE(DOCTYPE value) {
        this.doctype = value;
    }

    /**
     * Gets the value of the revision property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getREVISION() {
        return revision;
    }

    /**
     * Sets the value of the revision property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setREVISION(String value) {
        this.revision = value;
    }

}
