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
 * Fields are bound directly; propOrder fixes the output order of the child elements and has to
 * track any field renames.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-VARIABLE", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "variablegroupref",
    "swvariables",
    "commrelations",
    "snreftotablerow",
    "sdgs"
})
public class DIAGVARIABLE {

    // Required in the schema, though JAXB still leaves it null when the element is missing.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "ADMIN-DATA")
    protected ADMINDATA admindata;
    // The group link is optional and stays null when absent.
    @XmlElement(name = "VARIABLE-GROUP-REF")
    protected ODXLINK variablegroupref;
    @XmlElement(name = "SW-VARIABLES")
    protected SWVARIABLES swvariables;
    @XmlElement(name = "COMM-RELATIONS")
    protected COMMRELATIONS commrelations;
    @XmlElement(name = "SNREF-TO-TABLEROW")
    protected SNREFTOTABLEROW snreftotablerow;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // The ID is whitespace-collapsed and registered as an XML ID, so it must be unique across the
    // document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;
    // Kept as a nullable wrapper so an absent attribute can be told apart from an explicit false
    // on output.
    @XmlAttribute(name = "IS-READ-BEFORE-WRITE")
    protected Boolean isreadbeforewrite;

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
     * Gets the value of the variablegroupref property.
     * 
     * @return
     *     possible object is
     *     {@link ODXLINK }
     *     
     */
    public ODXLINK getVARIABLEGROUPREF() {
        return variablegroupref;
    }

    /**
     * Sets the value of the variablegroupref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ODXLINK }
     *     
     */
    public void setVARIABLEGROUPREF(ODXLINK value) {
        this.variablegroupref = value;
    }

    /**
     * Gets the value of the swvariables property.
     * 
     * @return
     *     possible object is
     *     {@link SWVARIABLES }
     *     
     */
    public SWVARIABLES getSWVARIABLES() {
        return swvariables;
    }

    /**
     * Sets the value of the swvariables property.
     * 
     * @param value
     *     allowed object is
     *     {@link SWVARIABLES }
     *     
     */
    public void setSWVARIABLES(SWVARIABLES value) {
        this.swvariables = value;
    }

    /**
     * Gets the value of the commrelations property.
     * 
     * @return
     *     possible object is
     *     {@link COMMRELATIONS }
     *     
     */
    public COMMRELATIONS getCOMMRELATIONS() {
        return commrelations;
    }

    /**
     * Sets the value of the commrelations property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMMRELATIONS }
     *     
     */
    public void setCOMMRELATIONS(COMMRELATIONS value) {
        this.commrelations = value;
    }

    /**
     * Gets the value of the snreftotablerow property.
     * 
     * @return
     *     possible object is
     *     {@link SNREFTOTABLEROW }
     *     
     */
    public SNREFTOTABLEROW getSNREFTOTABLEROW() {
        return snreftotablerow;
    }

    /**
     * Sets the value of the snreftotablerow property.
     * 
     * @param value
     *     allowed object is
     *     {@link SNREFTOTABLEROW }
     *     
     */
    public void setSNREFTOTABLEROW(SNREFTOTABLEROW value) {
        this.snreftotablerow = value;
    }

    /**
     * Gets the value of the sdgs property.
     * 
     * @return
     *     possible object is
     *     {@link SDGS }
     *     
     */
    public SDGS getSDGS() {
        return sdgs;
    }

    /**
     * Sets the value of the sdgs property.
     * 
     * @param value
     *     allowed object is
     *     {@link SDGS }
     *     
     */
    public void setSDGS(SDGS value) {
        this.sdgs = value;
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

    /**
     * Gets the value of the isreadbeforewrite property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISREADBEFOREWRITE() {
        // A missing IS-READ-BEFORE-WRITE attribute reads as false.
        if (isreadbeforewrite == null) {
            return false;
        } else {
            return isreadbeforewrite;
        }
    }

    /**
     * Sets the value of the isreadbeforewrite property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISREADBEFOREWRITE(Boolean value) {
        // Setting null drops the attribute from the output while the getter keeps returning false.
        this.isreadbeforewrite = value;
    }

}
