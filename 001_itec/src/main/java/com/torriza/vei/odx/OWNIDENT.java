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
 * <p>Java class for OWN-IDENT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OWN-IDENT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.asam.net/xml}SHORT-NAME"/>
 *         &lt;element ref="{http://www.asam.net/xml}LONG-NAME" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}DESC" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}IDENT-VALUE"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="OID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OWN-IDENT", propOrder = {
    "shortname",
    "longname",
    "desc",
    "identvalue"
})
public class OWNIDENT {

    // Bound by field, not by getter, because of XmlAccessType.FIELD; renaming a field requires the
    // same rename in propOrder, or the JAXB context fails to build.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Marked required, but unmarshalling still leaves this null if the element is absent, since
    // JAXB checks it only under schema validation.
    @XmlElement(name = "IDENT-VALUE", required = true)
    protected IDENTVALUE identvalue;
    // XmlID makes this value the target that IDREF-typed properties in the same document resolve
    // against, so it should be unique within one unmarshalled document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is optional and has no adapter, so its text is kept exactly as read, whitespace
    // included.
    @XmlAttribute(name = "OID")
    protected String oid;

    /**
     * Gets the value of the shortname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSHORTNAME() {
        // Returns null when SHORT-NAME was absent from the input; no default is filled in.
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
     * Gets the value of the identvalue property.
     * 
     * @return
     *     possible object is
     *     {@link IDENTVALUE }
     *     
     */
    public IDENTVALUE getIDENTVALUE() {
        return identvalue;
    }

    /**
     * Sets the value of the identvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDENTVALUE }
     *     
     */
    public void setIDENTVALUE(IDENTVALUE value) {
        this.identvalue = value;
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
        // Returns the collapsed ID; a value set through setID is stored as given and is collapsed
        // only when it is read back from XML.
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
        // No check is done here; a duplicate or null ID shows up only when the document is
        // marshalled or validated.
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

}
