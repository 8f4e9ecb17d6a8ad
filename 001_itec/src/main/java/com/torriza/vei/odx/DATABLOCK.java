package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for DATABLOCK complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATABLOCK", propOrder = {
    "shortname",
    "longname",
    "desc",
    "logicalblockindex",
    "flashdataref",
    "filters",
    "segments",
    "targetaddroffset",
    "ownidents",
    "securitys",
    "sdgs",
    "audience"
})
public class DATABLOCK {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // LOGICAL-BLOCK-INDEX is hexBinary text converted to bytes by HexBinaryAdapter. For example,
    // "0A1F" becomes the two bytes 0x0A and 0x1F, and marshalling writes uppercase hex. Text with
    // an odd number of hex digits cannot be decoded.
    @XmlElement(name = "LOGICAL-BLOCK-INDEX", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] logicalblockindex;
    @XmlElement(name = "FLASHDATA-REF")
    protected ODXLINK flashdataref;
    @XmlElement(name = "FILTERS")
    protected FILTERS filters;
    @XmlElement(name = "SEGMENTS")
    protected SEGMENTS segments;
    @XmlElement(name = "TARGET-ADDR-OFFSET")
    protected TARGETADDROFFSET targetaddroffset;
    @XmlElement(name = "OWN-IDENTS")
    protected OWNIDENTS ownidents;
    @XmlElement(name = "SECURITYS")
    protected SECURITYS securitys;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    @XmlElement(name = "AUDIENCE")
    protected AUDIENCE audience;
    // ID is the XML ID of this block; CollapsedStringAdapter trims it and collapses inner
    // whitespace on unmarshal. It must be unique within the document so that @XmlID references
    // resolve.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is optional and has no adapter, so whitespace is kept exactly as given.
    @XmlAttribute(name = "OID")
    protected String oid;
    // TYPE is a free-form required string; no enum restricts its values here.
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
     * Gets the value of the logicalblockindex property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getLOGICALBLOCKINDEX() {
        // Returns the stored array itself, not a copy. Changing its contents changes this object's
        // state.
        return logicalblockindex;
    }

    /**
     * Sets the value of the logicalblockindex property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setLOGICALBLOCKINDEX(byte[] value) {
        // The cast is a no-op. The array is stored by reference, so later changes by the caller
        // are visible here.
        this.logicalblockindex = ((byte[]) value);
    }

    /**
     * Gets the value of the flashdataref property.
     * 
     * @return
     *     possible object is
     *     {@link ODXLINK }
     *     
     */
    public ODXLINK getFLASHDATAREF() {
        return flashdataref;
    }

    /**
     * Sets the value of the flashdataref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ODXLINK }
     *     
     */
    public void setFLASHDATAREF(ODXLINK value) {
        this.flashdataref = value;
    }

    /**
     * Gets the value of the filters property.
     * 
     * @return
     *     possible object is
     *     {@link FILTERS }
     *     
     */
    public FILTERS getFILTERS() {
        return filters;
    }

    /**
     * Sets the value of the filters property.
     * 
     * @param value
     *     allowed object is
     *     {@link FILTERS }
     *     
     */
    public void setFILTERS(FILTERS value) {
        this.filters = value;
    }

    /**
     * Gets the value of the segments property.
     * 
     * @return
     *     possible object is
     *     {@link SEGMENTS }
     *     
     */
    public SEGMENTS getSEGMENTS() {
        return segments;
    }

    /**
     * Sets the value of the segments property.
     * 
     * @param value
     *     allowed object is
     *     {@link SEGMENTS }
     *     
     */
    public void setSEGMENTS(SEGMENTS value) {
        this.segments = value;
    }

    /**
     * Gets the value of the targetaddroffset property.
     * 
     * @return
     *     possible object is
     *     {@link TARGETADDROFFSET }
     *     
     */
    public TARGETADDROFFSET getTARGETADDROFFSET() {
        return targetaddroffset;
    }

    /**
     * Sets the value of the targetaddroffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link TARGETADDROFFSET }
     *     
     */
    public void setTARGETADDROFFSET(TARGETADDROFFSET value) {
        this.targetaddroffset = value;
    }

    /**
     * Gets the value of the ownidents property.
     * 
     * @return
     *     possible object is
     *     {@link OWNIDENTS }
     *     
     */
    public OWNIDENTS getOWNIDENTS() {
        return ownidents;
    }

    /**
     * Sets the value of the ownidents property.
     * 
     * @param value
     *     allowed object is
     *     {@link OWNIDENTS }
     *     
     */
    public void setOWNIDENTS(OWNIDENTS value) {
        this.ownidents = value;
    }

    /**
     * Gets the value of the securitys property.
     * 
     * @return
     *     possible object is
     *     {@link SECURITYS }
     *     
     */
    public SECURITYS getSECURITYS() {
        return securitys;
    }

    /**
     * Sets the value of the securitys property.
     * 
     * @param value
     *     allowed object is
     *     {@link SECURITYS }
     *     
     */
    public void setSECURITYS(SECURITYS value) {
        this.securitys = value;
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
     * Gets the value of the audience property.
     * 
     * @return
     *     possible object is
     *     {@link AUDIENCE }
     *     
     */
    public AUDIENCE getAUDIENCE() {
        return audience;
    }

    /**
     * Sets the value of the audience property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUDIENCE }
     *     
     */
    public void setAUDIENCE(AUDIENCE value) {
        this.audience = value;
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
        // Returns the ID with whitespace already collapsed by the adapter after unmarshal; a value
        // set through setID is stored unchanged.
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
        // No uniqueness check is made. Duplicate IDs in one document break reference resolution
        // when it is read back.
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
        // Returns null if TYPE was never set, despite being a required attribute.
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
