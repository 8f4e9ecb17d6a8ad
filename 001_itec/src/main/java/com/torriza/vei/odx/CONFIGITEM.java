package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CONFIG-ITEM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CONFIG-ITEM", propOrder = {
    "shortname",
    "longname",
    "desc",
    "byteposition",
    "bitposition",
    "dataobjectpropref",
    "dataobjectpropsnref",
    "sdgs"
})
@XmlSeeAlso({
    // JAXB picks one of these concrete subclasses from xsi:type when unmarshalling. This class is
    // abstract, so it cannot be created directly.
    SYSTEMITEM.class,
    CONFIGIDITEM.class,
    DATAIDITEM.class,
    OPTIONITEM.class
})
public abstract class CONFIGITEM {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // BYTE-POSITION is unsignedInt, so a long is needed to hold values above Integer.MAX_VALUE.
    // Because the field is primitive, an absent element reads as 0 and is always written, even
    // when never set.
    @XmlElement(name = "BYTE-POSITION")
    @XmlSchemaType(name = "unsignedInt")
    protected long byteposition;
    // BIT-POSITION uses a boxed Long so that an absent element stays null and is left out on
    // marshal, unlike byteposition.
    @XmlElement(name = "BIT-POSITION")
    @XmlSchemaType(name = "unsignedInt")
    protected Long bitposition;
    // The REF and SNREF fields are separate optional fields, and nothing here stops both, or
    // neither, from being set.
    @XmlElement(name = "DATA-OBJECT-PROP-REF")
    protected ODXLINK dataobjectpropref;
    @XmlElement(name = "DATA-OBJECT-PROP-SNREF")
    protected SNREF dataobjectpropsnref;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // SEMANTIC is an XML attribute rather than a child element, so it is not listed in propOrder.
    @XmlAttribute(name = "SEMANTIC")
    protected String semantic;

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
     * Gets the value of the byteposition property.
     * 
     */
    public long getBYTEPOSITION() {
        // Returns 0 both when BYTE-POSITION was 0 and when it was missing; the two cases cannot be
        // told apart.
        return byteposition;
    }

    /**
     * Sets the value of the byteposition property.
     * 
     */
    public void setBYTEPOSITION(long value) {
        // No range check is made here. A negative value falls outside unsignedInt and yields
        // output that does not match the schema.
        this.byteposition = value;
    }

    /**
     * Gets the value of the bitposition property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBITPOSITION() {
        // Null means BIT-POSITION was absent.
        return bitposition;
    }

    /**
     * Sets the value of the bitposition property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBITPOSITION(Long value) {
        this.bitposition = value;
    }

    /**
     * Gets the value of the dataobjectpropref property.
     * 
     * @return
     *     possible object is
     *     {@link ODXLINK }
     *     
     */
    public ODXLINK getDATAOBJECTPROPREF() {
        return dataobjectpropref;
    }

    /**
     * Sets the value of the dataobjectpropref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ODXLINK }
     *     
     */
    public void setDATAOBJECTPROPREF(ODXLINK value) {
        this.dataobjectpropref = value;
    }

    /**
     * Gets the value of the dataobjectpropsnref property.
     * 
     * @return
     *     possible object is
     *     {@link SNREF }
     *     
     */
    public SNREF getDATAOBJECTPROPSNREF() {
        return dataobjectpropsnref;
    }

    /**
     * Sets the value of the dataobjectpropsnref property.
     * 
     * @param value
     *     allowed object is
     *     {@link SNREF }
     *     
     */
    public void setDATAOBJECTPROPSNREF(SNREF value) {
        this.dataobjectpropsnref = value;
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
     * Gets the value of the semantic property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSEMANTIC() {
        return semantic;
    }

    /**
     * Sets the value of the semantic property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

}
