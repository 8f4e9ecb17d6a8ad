package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PHYS-CONST complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PHYS-CONST">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.asam.net/xml}POSITIONABLE-PARAM">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.asam.net/xml}PHYS-CONSTANT-VALUE"/>
 *         &lt;element ref="{http://www.asam.net/xml}DOP-REF" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}DOP-SNREF" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PHYS-CONST", propOrder = {
    "physconstantvalue",
    "dopref",
    "dopsnref"
})
public class PHYSCONST
    extends POSITIONABLEPARAM
{

    // The constant is kept as raw text; it is neither parsed nor converted to a number here.
    @XmlElement(name = "PHYS-CONSTANT-VALUE", required = true)
    protected String physconstantvalue;
    // DOP-REF and DOP-SNREF are both optional, so both may be null; nothing here enforces that
    // only one is set.
    @XmlElement(name = "DOP-REF")
    protected ODXLINK dopref;
    @XmlElement(name = "DOP-SNREF")
    protected SNREF dopsnref;

    /**
     * Gets the value of the physconstantvalue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPHYSCONSTANTVALUE() {
        // May be null if the element was absent, even though it is marked required.
        return physconstantvalue;
    }

    /**
     * Sets the value of the physconstantvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPHYSCONSTANTVALUE(String value) {
        this.physconstantvalue = value;
    }

    /**
     * Gets the value of the dopref property.
     * 
     * @return
     *     possible object is
     *     {@link ODXLINK }
     *     
     */
    public ODXLINK getDOPREF() {
        return dopref;
    }

    /**
     * Sets the value of the dopref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ODXLINK }
     *     
     */
    public void setDOPREF(ODXLINK value) {
        this.dopref = value;
    }

    /**
     * Gets the value of the dopsnref property.
     * 
     * @return
     *     possible object is
     *     {@link SNREF }
     *     
     */
    public SNREF getDOPSNREF() {
        return dopsnref;
    }

    /**
     * Sets the value of the dopsnref property.
     * 
     * @param value
     *     allowed object is
     *     {@link SNREF }
     *     
     */
    public void setDOPSNREF(SNREF value) {
        this.dopsnref = value;
    }

}
