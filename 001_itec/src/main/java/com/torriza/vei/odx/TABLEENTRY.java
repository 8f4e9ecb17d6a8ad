package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherited parameter fields come first, then TARGET and TABLE-ROW-REF.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE-ENTRY", propOrder = {
    "target",
    "tablerowref"
})
public class TABLEENTRY extends POSITIONABLEPARAM {

    // Both elements are required by the schema but may still be null when JAXB reads a document
    // that lacks them.
    @XmlElement(name = "TARGET", required = true)
    protected ROWFRAGMENT target;
    @XmlElement(name = "TABLE-ROW-REF", required = true)
    protected ODXLINK tablerowref;

    /**
     * Gets the value of the target property.
     *
     * @return possible object is {@link ROWFRAGMENT }
     *
     */
    public ROWFRAGMENT getTARGET() {
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value allowed object is {@link ROWFRAGMENT }
     *
     */
    public void setTARGET(ROWFRAGMENT value) {
        this.target = value;
    }

    /**
     * Gets the value of the tablerowref property.
     *
     * @return possible object is {@link ODXLINK }
     *
     */
    public ODXLINK getTABLEROWREF() {
        return tablerowref;
    }

    /**
     * Sets the value of the tablerowref property.
     *
     * @param value allowed object is {@link ODXLINK }
     *
     */
    public void setTABLEROWREF(ODXLINK value) {
        this.tablerowref = value;
    }

}
