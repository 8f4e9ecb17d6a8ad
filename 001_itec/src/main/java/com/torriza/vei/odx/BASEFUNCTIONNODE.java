package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for BASE-FUNCTION-NODE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BASE-FUNCTION-NODE", propOrder = {
    "shortname",
    "longname",
    "desc",
    "audience",
    "functioninparams",
    "functionoutparams",
    "componentconnectors",
    "multipleecujobrefs",
    "admindata",
    "sdg"
})
@XmlSeeAlso({
    // These are the concrete subclasses JAXB needs to know about for this abstract node type.
    FUNCTIONNODEGROUP.class,
    FUNCTIONNODE.class
})
public abstract class BASEFUNCTIONNODE {

    // SHORT-NAME is the first element in propOrder, which fixes where it appears when the node is
    // written out.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Optional element; when AUDIENCE is absent, the field and its getter return null rather than
    // an AUDIENCE with default true flags.
    @XmlElement(name = "AUDIENCE")
    protected AUDIENCE audience;
    // Optional element; getFUNCTIONINPARAMS returns null when it is absent.
    @XmlElement(name = "FUNCTION-IN-PARAMS")
    protected FUNCTIONINPARAMS functioninparams;
    @XmlElement(name = "FUNCTION-OUT-PARAMS")
    protected FUNCTIONOUTPARAMS functionoutparams;
    @XmlElement(name = "COMPONENT-CONNECTORS")
    protected COMPONENTCONNECTORS componentconnectors;
    @XmlElement(name = "MULTIPLE-ECU-JOB-REFS")
    protected MULTIPLEECUJOBREFS multipleecujobrefs;
    @XmlElement(name = "ADMIN-DATA")
    protected ADMINDATA admindata;
    // Only one SDG element is held in this field, not a list.
    @XmlElement(name = "SDG")
    protected SDG sdg;
    // This is the XML ID of the node, used as the target when references are resolved. It is
    // required and is whitespace-collapsed when read.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is an optional attribute and is stored as plain text with no collapsing.
    @XmlAttribute(name = "OID")
    protected String oid;

    /**
     * Gets the value of the shortname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSHORTNAME() {
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     * 
     * @return
     *     possible object is
     *     {@link LONGNAME }
     *     
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     * 
     * @param value
     *     allowed object is
     *     {@link LONGNAME }
     *     
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link DESCRIPTION }
     *     
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link DESCRIPTION }
     *     
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the audience property.
     * 
     * @return
     *     possible object is
     *     {@link AUDIENCE }
     *     
     */
    public AUDIENCE getAUDIENCE() {
        return audience;
    }

    /**
     * Sets the value of the audience property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUDIENCE }
     *     
     */
    public void setAUDIENCE(AUDIENCE value) {
        this.audience = value;
    }

    /**
     * Gets the value of the functioninparams property.
     * 
     * @return
     *     possible object is
     *     {@link FUNCTIONINPARAMS }
     *     
     */
    public FUNCTIONINPARAMS getFUNCTIONINPARAMS() {
        return functioninparams;
    }

    /**
     * Sets the value of the functioninparams property.
     * 
     * @param value
     *     allowed object is
     *     {@link FUNCTIONINPARAMS }
     *     
     */
    public void setFUNCTIONINPARAMS(FUNCTIONINPARAMS value) {
        this.functioninparams = value;
    }

    /**
     * Gets the value of the functionoutparams property.
     * 
     * @return
     *     possible object is
     *     {@link FUNCTIONOUTPARAMS }
     *     
     */
    public FUNCTIONOUTPARAMS getFUNCTIONOUTPARAMS() {
        return functionoutparams;
    }

    /**
     * Sets the value of the functionoutparams property.
     * 
     * @param value
     *     allowed object is
     *     {@link FUNCTIONOUTPARAMS }
     *     
     */
    public void setFUNCTIONOUTPARAMS(FUNCTIONOUTPARAMS value) {
        this.functionoutparams = value;
    }

    /**
     * Gets the value of the componentconnectors property.
     * 
     * @return
     *     possible object is
     *     {@link COMPONENTCONNECTORS }
     *     
     */
    public COMPONENTCONNECTORS getCOMPONENTCONNECTORS() {
        return componentconnectors;
    }

    /**
     * Sets the value of the componentconnectors property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPONENTCONNECTORS }
     *     
     */
    public void setCOMPONENTCONNECTORS(COMPONENTCONNECTORS value) {
        this.componentconnectors = value;
    }

    /**
     * Gets the value of the multipleecujobrefs property.
     * 
     * @return
     *     possible object is
     *     {@link MULTIPLEECUJOBREFS }
     *     
     */
    public MULTIPLEECUJOBREFS getMULTIPLEECUJOBREFS() {
        return multipleecujobrefs;
    }

    /**
     * Sets the value of the multipleecujobrefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link MULTIPLEECUJOBREFS }
     *     
     */
    public void setMULTIPLEECUJOBREFS(MULTIPLEECUJOBREFS value) {
        this.multipleecujobrefs = value;
    }

    /**
     * Gets the value of the admindata property.
     * 
     * @return
     *     possible object is
     *     {@link ADMINDATA }
     *     
     */
    public ADMINDATA getADMINDATA() {
        return admindata;
    }

    /**
     * Sets the value of the admindata property.
     * 
     * @param value
     *     allowed object is
     *     {@link ADMINDATA }
     *     
     */
    public void setADMINDATA(ADMINDATA value) {
        this.admindata = value;
    }

    /**
     * Gets the value of the sdg property.
     * 
     * @return
     *     possible object is
     *     {@link SDG }
     *     
     */
    public SDG getSDG() {
        return sdg;
    }

    /**
     * Sets the value of the sdg property.
     * 
     * @param value
     *     allowed object is
     *     {@link SDG }
     *     
     */
    public void setSDG(SDG value) {
        this.sdg = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        // Changing the ID after binding can leave references that point at the old value.
        this.id = value;
    }

    /**
     * Gets the value of the oid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOID(String value) {
        this.oid = value;
    }

}
