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
 * Fields are bound directly by JAXB; propOrder fixes the output order of the child elements and
 * must name every bound element field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-OBJECT-CONNECTOR", propOrder = {
    "shortname",
    "longname",
    "desc",
    "functiondiagcommconnectors",
    "tablerowconnectors",
    "envdataconnectors",
    "dtcconnectors"
})
public class DIAGOBJECTCONNECTOR {

    // Required in the schema, yet JAXB leaves it null if the input omits it.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // The four connector groups are each optional and remain null when their element is absent.
    @XmlElement(name = "FUNCTION-DIAG-COMM-CONNECTORS")
    protected FUNCTIONDIAGCOMMCONNECTORS functiondiagcommconnectors;
    @XmlElement(name = "TABLE-ROW-CONNECTORS")
    protected TABLEROWCONNECTORS tablerowconnectors;
    @XmlElement(name = "ENV-DATA-CONNECTORS")
    protected ENVDATACONNECTORS envdataconnectors;
    @XmlElement(name = "DTC-CONNECTORS")
    protected DTCCONNECTORS dtcconnectors;
    // The ID is whitespace-collapsed and registered as an XML ID, so it must be unique among all
    // IDs in the document for references to it to resolve.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is optional and carries no uniqueness rule.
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
        // Returns null when the input had no SHORT-NAME element.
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
     * Gets the value of the functiondiagcommconnectors property.
     * 
     * @return
     *     possible object is
     *     {@link FUNCTIONDIAGCOMMCONNECTORS }
     *     
     */
    public FUNCTIONDIAGCOMMCONNECTORS getFUNCTIONDIAGCOMMCONNECTORS() {
        return functiondiagcommconnectors;
    }

    /**
     * Sets the value of the functiondiagcommconnectors property.
     * 
     * @param value
     *     allowed object is
     *     {@link FUNCTIONDIAGCOMMCONNECTORS }
     *     
     */
    public void setFUNCTIONDIAGCOMMCONNECTORS(FUNCTIONDIAGCOMMCONNECTORS value) {
        this.functiondiagcommconnectors = value;
    }

    /**
     * Gets the value of the tablerowconnectors property.
     * 
     * @return
     *     possible object is
     *     {@link TABLEROWCONNECTORS }
     *     
     */
    public TABLEROWCONNECTORS getTABLEROWCONNECTORS() {
        return tablerowconnectors;
    }

    /**
     * Sets the value of the tablerowconnectors property.
     * 
     * @param value
     *     allowed object is
     *     {@link TABLEROWCONNECTORS }
     *     
     */
    public void setTABLEROWCONNECTORS(TABLEROWCONNECTORS value) {
        this.tablerowconnectors = value;
    }

    /**
     * Gets the value of the envdataconnectors property.
     * 
     * @return
     *     possible object is
     *     {@link ENVDATACONNECTORS }
     *     
     */
    public ENVDATACONNECTORS getENVDATACONNECTORS() {
        return envdataconnectors;
    }

    /**
     * Sets the value of the envdataconnectors property.
     * 
     * @param value
     *     allowed object is
     *     {@link ENVDATACONNECTORS }
     *     
     */
    public void setENVDATACONNECTORS(ENVDATACONNECTORS value) {
        this.envdataconnectors = value;
    }

    /**
     * Gets the value of the dtcconnectors property.
     * 
     * @return
     *     possible object is
     *     {@link DTCCONNECTORS }
     *     
     */
    public DTCCONNECTORS getDTCCONNECTORS() {
        return dtcconnectors;
    }

    /**
     * Sets the value of the dtcconnectors property.
     * 
     * @param value
     *     allowed object is
     *     {@link DTCCONNECTORS }
     *     
     */
    public void setDTCCONNECTORS(DTCCONNECTORS value) {
        this.dtcconnectors = value;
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
        // Returns the collapsed attribute value, with leading and trailing whitespace removed and
        // inner runs reduced to one space.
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

}
