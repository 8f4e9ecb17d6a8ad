package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fields are bound directly, and propOrder fixes the order of the revision's child elements on
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DOC-REVISION", propOrder = {
    "teammemberref",
    "revisionlabel",
    "state",
    "date",
    "tool",
    "companyrevisioninfos",
    "modifications"
})
public class DOCREVISION {

    @XmlElement(name = "TEAM-MEMBER-REF")
    protected ODXLINK teammemberref;
    @XmlElement(name = "REVISION-LABEL")
    protected String revisionlabel;
    @XmlElement(name = "STATE")
    protected String state;
    // DATE is required and typed as xs:dateTime, so it is written with a time part; JAXB still
    // leaves it null if the element is missing.
    @XmlElement(name = "DATE", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    @XmlElement(name = "TOOL")
    protected String tool;
    @XmlElement(name = "COMPANY-REVISION-INFOS")
    protected COMPANYREVISIONINFOS companyrevisioninfos;
    @XmlElement(name = "MODIFICATIONS")
    protected MODIFICATIONS modifications;

    /**
     * Gets the value of the teammemberref property.
     * 
     * @return
     *     possible object is
     *     {@link ODXLINK }
     *     
     */
    public ODXLINK getTEAMMEMBERREF() {
        return teammemberref;
    }

    /**
     * Sets the value of the teammemberref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ODXLINK }
     *     
     */
    public void setTEAMMEMBERREF(ODXLINK value) {
        this.teammemberref = value;
    }

    /**
     * Gets the value of the revisionlabel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getREVISIONLABEL() {
        return revisionlabel;
    }

    /**
     * Sets the value of the revisionlabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setREVISIONLABEL(String value) {
        this.revisionlabel = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSTATE() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSTATE(String value) {
        this.state = value;
    }

    /**
     * Gets the value of the date property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDATE() {
        // Returns the stored calendar object itself, so changes a caller makes to it alter this
        // revision.
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDATE(XMLGregorianCalendar value) {
        // The given calendar is stored by reference and not copied.
        this.date = value;
    }

    /**
     * Gets the value of the tool property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTOOL() {
        return tool;
    }

    /**
     * Sets the value of the tool property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTOOL(String value) {
        this.tool = value;
    }

    /**
     * Gets the value of the companyrevisioninfos property.
     * 
     * @return
     *     possible object is
     *     {@link COMPANYREVISIONINFOS }
     *     
     */
    public COMPANYREVISIONINFOS getCOMPANYREVISIONINFOS() {
        return companyrevisioninfos;
    }

    /**
     * Sets the value of the companyrevisioninfos property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPANYREVISIONINFOS }
     *     
     */
    public void setCOMPANYREVISIONINFOS(COMPANYREVISIONINFOS value) {
        this.companyrevisioninfos = value;
    }

    /**
     * Gets the value of the modifications property.
     * 
     * @return
     *     possible object is
     *     {@link MODIFICATIONS }
     *     
     */
    public MODIFICATIONS getMODIFICATIONS() {
        return modifications;
    }

    /**
     * Sets the value of the modifications property.
     * 
     * @param value
     *     allowed object is
     *     {@link MODIFICATIONS }
     *     
     */
    public void setMODIFICATIONS(MODIFICATIONS value) {
        this.modifications = value;
    }

}
