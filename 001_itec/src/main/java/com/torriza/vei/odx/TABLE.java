package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field binding: propOrder sets the order of the child elements on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE", propOrder = {
    "shortname",
    "longname",
    "desc",
    "keylabel",
    "structlabel",
    "admindata",
    "keydopref",
    "rowwrapper",
    "tablediagcommconnectors",
    "sdgs"
})
public class TABLE {

    // Required by the schema, yet this stays null when the element is missing.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Both labels are optional strings that stay null when absent.
    @XmlElement(name = "KEY-LABEL")
    protected String keylabel;
    @XmlElement(name = "STRUCT-LABEL")
    protected String structlabel;
    @XmlElement(name = "ADMIN-DATA")
    protected ADMINDATA admindata;
    // Optional link to the key DOP, which stays null when KEY-DOP-REF is absent.
    @XmlElement(name = "KEY-DOP-REF")
    protected ODXLINK keydopref;
    // Rows may be inline TABLE-ROW elements or TABLE-ROW-REF links, mixed in document order, so
    // each entry must be type-checked.
    @XmlElements({
        // The element name picks the Java type: TABLE-ROW yields TABLEROW and TABLE-ROW-REF yields
        // ODXLINK.
        @XmlElement(name = "TABLE-ROW", type = TABLEROW.class),
        @XmlElement(name = "TABLE-ROW-REF", type = ODXLINK.class)
    })
    protected List<Object> rowwrapper;
    @XmlElement(name = "TABLE-DIAG-COMM-CONNECTORS")
    protected TABLEDIAGCOMMCONNECTORS tablediagcommconnectors;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // Whitespace is collapsed before the value is registered as an XML ID, which must be unique in
    // the document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;
    @XmlAttribute(name = "SEMANTIC")
    protected String semantic;

    /**
     * Gets the value of the shortname property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSHORTNAME() {
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     *
     * @return possible object is {@link LONGNAME }
     *
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     *
     * @param value allowed object is {@link LONGNAME }
     *
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     *
     * @return possible object is {@link DESCRIPTION }
     *
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     *
     * @param value allowed object is {@link DESCRIPTION }
     *
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the keylabel property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getKEYLABEL() {
        return keylabel;
    }

    /**
     * Sets the value of the keylabel property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setKEYLABEL(String value) {
        this.keylabel = value;
    }

    /**
     * Gets the value of the structlabel property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSTRUCTLABEL() {
        return structlabel;
    }

    /**
     * Sets the value of the structlabel property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSTRUCTLABEL(String value) {
        this.structlabel = value;
    }

    /**
     * Gets the value of the admindata property.
     *
     * @return possible object is {@link ADMINDATA }
     *
     */
    public ADMINDATA getADMINDATA() {
        return admindata;
    }

    /**
     * Sets the value of the admindata property.
     *
     * @param value allowed object is {@link ADMINDATA }
     *
     */
    public void setADMINDATA(ADMINDATA value) {
        this.admindata = value;
    }

    /**
     * Gets the value of the keydopref property.
     *
     * @return possible object is {@link ODXLINK }
     *
     */
    public ODXLINK getKEYDOPREF() {
        return keydopref;
    }

    /**
     * Sets the value of the keydopref property.
     *
     * @param value allowed object is {@link ODXLINK }
     *
     */
    public void setKEYDOPREF(ODXLINK value) {
        this.keydopref = value;
    }

    /**
     * Gets the value of the rowwrapper property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the rowwrapper property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getROWWRAPPER().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TABLEROW } {@link ODXLINK }
     *
     *
     */
    public List<Object> getROWWRAPPER() {
        // The list is created on first access, so this getter never returns null. Calling it on an
        // empty table adds an empty list.
        if (rowwrapper == null) {
            rowwrapper = new ArrayList<>();
        }
        // This is the live list, so additions and removals change the table itself.
        return this.rowwrapper;
    }

    /**
     * Gets the value of the tablediagcommconnectors property.
     *
     * @return possible object is {@link TABLEDIAGCOMMCONNECTORS }
     *
     */
    public TABLEDIAGCOMMCONNECTORS getTABLEDIAGCOMMCONNECTORS() {
        return tablediagcommconnectors;
    }

    /**
     * Sets the value of the tablediagcommconnectors property.
     *
     * @param value allowed object is {@link TABLEDIAGCOMMCONNECTORS }
     *
     */
    public void setTABLEDIAGCOMMCONNECTORS(TABLEDIAGCOMMCONNECTORS value) {
        this.tablediagcommconnectors = value;
    }

    /**
     * Gets the value of the sdgs property.
     *
     * @return possible object is {@link SDGS }
     *
     */
    public SDGS getSDGS() {
        return sdgs;
    }

    /**
     * Sets the value of the sdgs property.
     *
     * @param value allowed object is {@link SDGS }
     *
     */
    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the oid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOID(String value) {
        this.oid = value;
    }

    /**
     * Gets the value of the semantic property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSEMANTIC() {
        return semantic;
    }

    /**
     * Sets the value of the semantic property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

}
