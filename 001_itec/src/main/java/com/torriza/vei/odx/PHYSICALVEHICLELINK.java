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
 * <p>Java class for PHYSICAL-VEHICLE-LINK complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PHYSICAL-VEHICLE-LINK">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.asam.net/xml}SHORT-NAME"/>
 *         &lt;element ref="{http://www.asam.net/xml}LONG-NAME" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}DESC" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}VEHICLE-CONNECTOR-PIN-REFS"/>
 *         &lt;element ref="{http://www.asam.net/xml}LINK-COMPARAM-REFS" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="OID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="TYPE" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PHYSICAL-VEHICLE-LINK", propOrder = {
    "shortname",
    "longname",
    "desc",
    "vehicleconnectorpinrefs",
    "linkcomparamrefs"
})
public class PHYSICALVEHICLELINK {

    // Elements are written in propOrder; VEHICLE-CONNECTOR-PIN-REFS must follow DESC for output to
    // match the schema sequence.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Required by the schema, but null after unmarshalling when the element is missing and
    // validation is off.
    @XmlElement(name = "VEHICLE-CONNECTOR-PIN-REFS", required = true)
    protected VEHICLECONNECTORPINREFS vehicleconnectorpinrefs;
    @XmlElement(name = "LINK-COMPARAM-REFS")
    protected LINKCOMPARAMREFS linkcomparamrefs;
    // XmlID target; CollapsedStringAdapter normalizes whitespace before the value is registered
    // for ID lookup.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;
    // TYPE is required but is an unrestricted string; no enum constrains the link type.
    @XmlAttribute(name = "TYPE", required = true)
    protected String type;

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
     * Gets the value of the vehicleconnectorpinrefs property.
     * 
     * @return
     *     possible object is
     *     {@link VEHICLECONNECTORPINREFS }
     *     
     */
    public VEHICLECONNECTORPINREFS getVEHICLECONNECTORPINREFS() {
        return vehicleconnectorpinrefs;
    }

    /**
     * Sets the value of the vehicleconnectorpinrefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link VEHICLECONNECTORPINREFS }
     *     
     */
    public void setVEHICLECONNECTORPINREFS(VEHICLECONNECTORPINREFS value) {
        this.vehicleconnectorpinrefs = value;
    }

    /**
     * Gets the value of the linkcomparamrefs property.
     * 
     * @return
     *     possible object is
     *     {@link LINKCOMPARAMREFS }
     *     
     */
    public LINKCOMPARAMREFS getLINKCOMPARAMREFS() {
        return linkcomparamrefs;
    }

    /**
     * Sets the value of the linkcomparamrefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link LINKCOMPARAMREFS }
     *     
     */
    public void setLINKCOMPARAMREFS(LINKCOMPARAMREFS value) {
        this.linkcomparamrefs = value;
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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTYPE() {
        // Returns null when the TYPE attribute was absent, even though it is marked required.
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTYPE(String value) {
        this.type = value;
    }

}
