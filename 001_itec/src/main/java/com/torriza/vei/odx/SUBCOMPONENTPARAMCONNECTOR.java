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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SUB-COMPONENT-PARAM-CONNECTOR", propOrder = {
    "shortname",
    "longname",
    "desc",
    "diagcommsnref",
    "outparamifrefs",
    "inparamifrefs"
})
public class SUBCOMPONENTPARAMCONNECTOR {

    // Required by the schema but not checked by JAXB, so this field may still be null after a
    // lenient unmarshal.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Refers to a diagnostic communication by short name, not by ID link. The target is resolved
    // by name at the point of use.
    @XmlElement(name = "DIAG-COMM-SNREF", required = true)
    protected SNREF diagcommsnref;
    // Both parameter reference lists are optional, and each stays null when its element is
    // missing.
    @XmlElement(name = "OUT-PARAM-IF-REFS")
    protected OUTPARAMIFREFS outparamifrefs;
    @XmlElement(name = "IN-PARAM-IF-REFS")
    protected INPARAMIFREFS inparamifrefs;
    // The adapter collapses whitespace in the ID before it is registered as an XML ID, and each ID
    // must be unique in the document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;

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
     * Gets the value of the diagcommsnref property.
     *
     * @return possible object is {@link SNREF }
     *
     */
    public SNREF getDIAGCOMMSNREF() {
        // May be null if the required element was missing from the input.
        return diagcommsnref;
    }

    /**
     * Sets the value of the diagcommsnref property.
     *
     * @param value allowed object is {@link SNREF }
     *
     */
    public void setDIAGCOMMSNREF(SNREF value) {
        this.diagcommsnref = value;
    }

    /**
     * Gets the value of the outparamifrefs property.
     *
     * @return possible object is {@link OUTPARAMIFREFS }
     *
     */
    public OUTPARAMIFREFS getOUTPARAMIFREFS() {
        return outparamifrefs;
    }

    /**
     * Sets the value of the outparamifrefs property.
     *
     * @param value allowed object is {@link OUTPARAMIFREFS }
     *
     */
    public void setOUTPARAMIFREFS(OUTPARAMIFREFS value) {
        this.outparamifrefs = value;
    }

    /**
     * Gets the value of the inparamifrefs property.
     *
     * @return possible object is {@link INPARAMIFREFS }
     *
     */
    public INPARAMIFREFS getINPARAMIFREFS() {
        return inparamifrefs;
    }

    /**
     * Sets the value of the inparamifrefs property.
     *
     * @param value allowed object is {@link INPARAMIFREFS }
     *
     */
    public void setINPARAMIFREFS(INPARAMIFREFS value) {
        this.inparamifrefs = value;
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

}
