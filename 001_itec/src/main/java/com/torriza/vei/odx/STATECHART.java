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
 * <p>Java class for STATE-CHART complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATE-CHART", propOrder = {
    "shortname",
    "longname",
    "desc",
    "semantic",
    "statetransitions",
    "startstatesnref",
    "states"
})
public class STATECHART {

    // The propOrder list fixes the element order when writing, SHORT-NAME first and STATES last.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // SEMANTIC is required by the schema, but unmarshal does not enforce it, so the value may be
    // null.
    @XmlElement(name = "SEMANTIC", required = true)
    protected String semantic;
    @XmlElement(name = "STATE-TRANSITIONS")
    protected STATETRANSITIONS statetransitions;
    // Names the start state by short name only; nothing here checks that such an entry exists in
    // STATES.
    @XmlElement(name = "START-STATE-SNREF", required = true)
    protected SNREF startstatesnref;
    // Optional element; it stays null when absent instead of holding an empty container.
    @XmlElement(name = "STATES")
    protected STATES states;
    // Collapsed whitespace, then registered as an XmlID, so it must be unique among all IDs in one
    // document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Optional attribute with no default; null when missing.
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
     * Gets the value of the semantic property.
     * 
     * @return possible object is {@link String }
     */
    public String getSEMANTIC() {
        return semantic;
    }

    /**
     * Sets the value of the semantic property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

    /**
     * Gets the value of the statetransitions property.
     * 
     * @return possible object is {@link STATETRANSITIONS }
     */
    public STATETRANSITIONS getSTATETRANSITIONS() {
        return statetransitions;
    }

    /**
     * Sets the value of the statetransitions property.
     * 
     * @param value allowed object is {@link STATETRANSITIONS }
     */
    public void setSTATETRANSITIONS(STATETRANSITIONS value) {
        this.statetransitions = value;
    }

    /**
     * Gets the value of the startstatesnref property.
     * 
     * @return possible object is {@link SNREF }
     */
    public SNREF getSTARTSTATESNREF() {
        return startstatesnref;
    }

    /**
     * Sets the value of the startstatesnref property.
     * 
     * @param value allowed object is {@link SNREF }
     */
    public void setSTARTSTATESNREF(SNREF value) {
        this.startstatesnref = value;
    }

    /**
     * Gets the value of the states property.
     * 
     * @return possible object is {@link STATES }
     */
    public STATES getSTATES() {
        return states;
    }

    /**
     * Sets the value of the states property.
     * 
     * @param value allowed object is {@link STATES }
     */
    public void setSTATES(STATES value) {
        this.states = value;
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
