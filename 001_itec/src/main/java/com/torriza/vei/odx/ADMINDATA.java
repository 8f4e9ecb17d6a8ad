package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ADMIN-DATA complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ADMIN-DATA", propOrder = {
    "language",
    "companydocinfos",
    "docrevisions"
})
public class ADMINDATA {

    // CollapsedStringAdapter trims the language text and collapses runs of whitespace into single
    // spaces, so the stored value may differ from the raw XML text.
    @XmlElement(name = "LANGUAGE")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String language;
    // Optional element; the field stays null when the document has no COMPANY-DOC-INFOS.
    @XmlElement(name = "COMPANY-DOC-INFOS")
    protected COMPANYDOCINFOS companydocinfos;
    // Optional element; the field stays null when no DOC-REVISIONS element is present.
    @XmlElement(name = "DOC-REVISIONS")
    protected DOCREVISIONS docrevisions;

    /**
     * Gets the value of the language property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLANGUAGE() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLANGUAGE(String value) {
        this.language = value;
    }

    /**
     * Gets the value of the companydocinfos property.
     * 
     * @return
     *     possible object is
     *     {@link COMPANYDOCINFOS }
     *     
     */
    public COMPANYDOCINFOS getCOMPANYDOCINFOS() {
        return companydocinfos;
    }

    /**
     * Sets the value of the companydocinfos property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPANYDOCINFOS }
     *     
     */
    public void setCOMPANYDOCINFOS(COMPANYDOCINFOS value) {
        this.companydocinfos = value;
    }

    /**
     * Gets the value of the docrevisions property.
     * 
     * @return
     *     possible object is
     *     {@link DOCREVISIONS }
     *     
     */
    public DOCREVISIONS getDOCREVISIONS() {
        return docrevisions;
    }

    /**
     * Sets the value of the docrevisions property.
     * 
     * @param value
     *     allowed object is
     *     {@link DOCREVISIONS }
     *     
     */
    public void setDOCREVISIONS(DOCREVISIONS value) {
        this.docrevisions = value;
    }

}
