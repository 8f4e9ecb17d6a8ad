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
 * <p>Java class for BASE-COMPARAM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BASE-COMPARAM", propOrder = {
    "shortname",
    "longname",
    "desc"
})
@XmlSeeAlso({
    // These subclasses are listed so that JAXB registers them with this abstract base when
    // binding.
    COMPARAM.class,
    COMPLEXCOMPARAM.class
})
public abstract class BASECOMPARAM {

    // SHORT-NAME is a required element, but nothing in this class stops it from being null in
    // memory.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // This is the XML ID key used for resolving references, so it should be unique within the
    // document. It is whitespace-collapsed when read.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;
    @XmlAttribute(name = "PARAM-CLASS", required = true)
    protected String paramclass;
    // CPTYPE is a required attribute, held here as an enum.
    @XmlAttribute(name = "CPTYPE", required = true)
    protected STANDARDISATIONLEVEL cptype;
    // The schema type is unsignedInt, so the value is held in a Long; an int would not cover
    // values above 2^31-1. Null means the attribute is absent.
    @XmlAttribute(name = "DISPLAY-LEVEL")
    @XmlSchemaType(name = "unsignedInt")
    protected Long displaylevel;
    // CPUSAGE is a required attribute. The required flag shapes the schema and output; it is not
    // checked by the setter.
    @XmlAttribute(name = "CPUSAGE", required = true)
    protected USAGE cpusage;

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
        // Changing the ID can break references that point at the old value.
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
     * Gets the value of the paramclass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPARAMCLASS() {
        return paramclass;
    }

    /**
     * Sets the value of the paramclass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPARAMCLASS(String value) {
        this.paramclass = value;
    }

    /**
     * Gets the value of the cptype property.
     * 
     * @return
     *     possible object is
     *     {@link STANDARDISATIONLEVEL }
     *     
     */
    public STANDARDISATIONLEVEL getCPTYPE() {
        return cptype;
    }

    /**
     * Sets the value of the cptype property.
     * 
     * @param value
     *     allowed object is
     *     {@link STANDARDISATIONLEVEL }
     *     
     */
    public void setCPTYPE(STANDARDISATIONLEVEL value) {
        this.cptype = value;
    }

    /**
     * Gets the value of the displaylevel property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDISPLAYLEVEL() {
        return displaylevel;
    }

    /**
     * Sets the value of the displaylevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDISPLAYLEVEL(Long value) {
        this.displaylevel = value;
    }

    /**
     * Gets the value of the cpusage property.
     * 
     * @return
     *     possible object is
     *     {@link USAGE }
     *     
     */
    public USAGE getCPUSAGE() {
        return cpusage;
    }

    /**
     * Sets the value of the cpusage property.
     * 
     * @param value
     *     allowed object is
     *     {@link USAGE }
     *     
     */
    public void setCPUSAGE(USAGE value) {
        this.cpusage = value;
    }

}
