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
 * <p>Java class for STATE-TRANSITION complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATE-TRANSITION", propOrder = {
    "shortname",
    "longname",
    "desc",
    "sourcesnref",
    "targetsnref",
    "externalaccessmethod"
})
public class STATETRANSITION {

    // Element order on output follows propOrder, not the declaration order of these fields.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Source and target are short-name references, resolved by name outside JAXB, so a typo
    // unmarshals without error.
    @XmlElement(name = "SOURCE-SNREF", required = true)
    protected SNREF sourcesnref;
    // Required like SOURCE-SNREF; a document missing it still unmarshals with this field null.
    @XmlElement(name = "TARGET-SNREF", required = true)
    protected SNREF targetsnref;
    // Optional; null when the transition has no EXTERNAL-ACCESS-METHOD element.
    @XmlElement(name = "EXTERNAL-ACCESS-METHOD")
    protected EXTERNALACCESSMETHOD externalaccessmethod;
    // Leading and trailing whitespace is collapsed before this is stored as the document-wide
    // unique XmlID.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Optional attribute; null when missing.
    @XmlAttribute(name = "OID")
    protected String oid;

    /**
     * Gets the value of the shortname property.
     * 
     * @return possible object is {@link String }
     */
    public String getSHORTNAME() {
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     * 
     * @return possible object is {@link LONGNAME }
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     * 
     * @param value allowed object is {@link LONGNAME }
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return possible object is {@link DESCRIPTION }
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value allowed object is {@link DESCRIPTION }
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the sourcesnref property.
     * 
     * @return possible object is {@link SNREF }
     */
    public SNREF getSOURCESNREF() {
        return sourcesnref;
    }

    /**
     * Sets the value of the sourcesnref property.
     * 
     * @param value allowed object is {@link SNREF }
     */
    public void setSOURCESNREF(SNREF value) {
        this.sourcesnref = value;
    }

    /**
     * Gets the value of the targetsnref property.
     * 
     * @return possible object is {@link SNREF }
     */
    public SNREF getTARGETSNREF() {
        return targetsnref;
    }

    /**
     * Sets the value of the targetsnref property.
     * 
     * @param value allowed object is {@link SNREF }
     */
    public void setTARGETSNREF(SNREF value) {
        this.targetsnref = value;
    }

    /**
     * Gets the value of the externalaccessmethod property.
     * 
     * @return possible object is {@link EXTERNALACCESSMETHOD }
     */
    public EXTERNALACCESSMETHOD getEXTERNALACCESSMETHOD() {
        return externalaccessmethod;
    }

    /**
     * Sets the value of the externalaccessmethod property.
     * 
     * @param value allowed object is {@link EXTERNALACCESSMETHOD }
     */
    public void setEXTERNALACCESSMETHOD(EXTERNALACCESSMETHOD value) {
        this.externalaccessmethod = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the oid property.
     * 
     * @return possible object is {@link String }
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setOID(String value) {
        this.oid = value;
    }

}
