package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PROG-CODE complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PROG-CODE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.asam.net/xml}CODE-FILE"/>
 *         &lt;element ref="{http://www.asam.net/xml}ENCRYPTION" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}SYNTAX"/>
 *         &lt;element ref="{http://www.asam.net/xml}REVISION"/>
 *         &lt;element ref="{http://www.asam.net/xml}ENTRYPOINT" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}LIBRARY-REFS" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROG-CODE", propOrder = {
    "codefile",
    "encryption",
    "syntax",
    "revision",
    "entrypoint",
    "libraryrefs"
})
public class PROGCODE {

    // Elements must appear in this order on output; SYNTAX and REVISION are required even though
    // ENCRYPTION before them is optional.
    @XmlElement(name = "CODE-FILE", required = true)
    protected String codefile;
    // ENCRYPTION is kept as plain text; nothing is decrypted here.
    @XmlElement(name = "ENCRYPTION")
    protected String encryption;
    @XmlElement(name = "SYNTAX", required = true)
    protected String syntax;
    // REVISION here is an element, unlike the REVISION attribute on the reference types.
    @XmlElement(name = "REVISION", required = true)
    protected String revision;
    @XmlElement(name = "ENTRYPOINT")
    protected String entrypoint;
    // Optional; null when no LIBRARY-REFS element is present.
    @XmlElement(name = "LIBRARY-REFS")
    protected LIBRARYREFS libraryrefs;

    /**
     * Gets the value of the codefile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCODEFILE() {
        // May be null after a lenient unmarshal despite being marked required.
        return codefile;
    }

    /**
     * Sets the value of the codefile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCODEFILE(String value) {
        this.codefile = value;
    }

    /**
     * Gets the value of the encryption property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getENCRYPTION() {
        return encryption;
    }

    /**
     * Sets the value of the encryption property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setENCRYPTION(String value) {
        this.encryption = value;
    }

    /**
     * Gets the value of the syntax property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSYNTAX() {
        return syntax;
    }

    /**
     * Sets the value of the syntax property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSYNTAX(String value) {
        this.syntax = value;
    }

    /**
     * Gets the value of the revision property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getREVISION() {
        return revision;
    }

    /**
     * Sets the value of the revision property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setREVISION(String value) {
        this.revision = value;
    }

    /**
     * Gets the value of the entrypoint property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getENTRYPOINT() {
        return entrypoint;
    }

    /**
     * Sets the value of the entrypoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setENTRYPOINT(String value) {
        this.entrypoint = value;
    }

    /**
     * Gets the value of the libraryrefs property.
     * 
     * @return
     *     possible object is
     *     {@link LIBRARYREFS }
     *     
     */
    public LIBRARYREFS getLIBRARYREFS() {
        return libraryrefs;
    }

    /**
     * Sets the value of the libraryrefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link LIBRARYREFS }
     *     
     */
    public void setLIBRARYREFS(LIBRARYREFS value) {
        this.libraryrefs = value;
    }

}
