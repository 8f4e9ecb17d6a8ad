package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DESCRIPTION complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DESCRIPTION", propOrder = {
    "block",
    "externaldocs"
})
public class DESCRIPTION {

    // The ol, ul and p elements share one list in document order, and each entry's runtime class
    // picks the element name written. An object of any other type cannot be marshalled.
    @XmlElements({
        @XmlElement(name = "ol", type = Ol.class),
        @XmlElement(name = "ul", type = Ul.class),
        @XmlElement(name = "p", type = P.class)
    })
    protected List<Object> block;
    @XmlElement(name = "EXTERNAL-DOCS")
    protected EXTERNALDOCS externaldocs;
    // TI is an optional attribute and is null when absent.
    @XmlAttribute(name = "TI")
    protected String ti;

    /**
     * Gets the value of the block property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the block property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBlock().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Ol }
     * {@link Ul }
     * {@link P }
     * 
     * 
     */
    public List<Object> getBlock() {
        // The list is created lazily, so it is never null to callers. An empty list writes no
        // block elements.
        if (block == null) {
            block = new ArrayList<Object>();
        }
        // This returns the live list, so adding to or removing from it changes this object
        // directly.
        return this.block;
    }

    /**
     * Gets the value of the externaldocs property.
     * 
     * @return
     *     possible object is
     *     {@link EXTERNALDOCS }
     *     
     */
    public EXTERNALDOCS getEXTERNALDOCS() {
        return externaldocs;
    }

    /**
     * Sets the value of the externaldocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link EXTERNALDOCS }
     *     
     */
    public void setEXTERNALDOCS(EXTERNALDOCS value) {
        this.externaldocs = value;
    }

    /**
     * Gets the value of the ti property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTI() {
        return ti;
    }

    /**
     * Sets the value of the ti property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTI(String value) {
        this.ti = value;
    }

}
