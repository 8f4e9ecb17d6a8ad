package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BASE-VARIANT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BASE-VARIANT", propOrder = {
    "diagvariables",
    "variablegroups",
    "dyndefinedspec",
    "basevariantpattern",
    "parentrefs"
})
public class BASEVARIANT
    extends HIERARCHYELEMENT
{

    // Every element in this class is optional; any of the fields can be null after unmarshalling.
    @XmlElement(name = "DIAG-VARIABLES")
    protected DIAGVARIABLES diagvariables;
    @XmlElement(name = "VARIABLE-GROUPS")
    protected VARIABLEGROUPS variablegroups;
    @XmlElement(name = "DYN-DEFINED-SPEC")
    protected DYNDEFINEDSPEC dyndefinedspec;
    // The XML name is BASE-VARIANTPATTERN, with no hyphen between VARIANT and PATTERN, and it must
    // stay spelled exactly that way to match the documents.
    @XmlElement(name = "BASE-VARIANTPATTERN")
    protected BASEVARIANTPATTERN basevariantpattern;
    // PARENT-REFS is the last element in propOrder; the element order when writing comes from this
    // list.
    @XmlElement(name = "PARENT-REFS")
    protected PARENTREFS parentrefs;

    /**
     * Gets the value of the diagvariables property.
     * 
     * @return
     *     possible object is
     *     {@link DIAGVARIABLES }
     *     
     */
    public DIAGVARIABLES getDIAGVARIABLES() {
        return diagvariables;
    }

    /**
     * Sets the value of the diagvariables property.
     * 
     * @param value
     *     allowed object is
     *     {@link DIAGVARIABLES }
     *     
     */
    public void setDIAGVARIABLES(DIAGVARIABLES value) {
        this.diagvariables = value;
    }

    /**
     * Gets the value of the variablegroups property.
     * 
     * @return
     *     possible object is
     *     {@link VARIABLEGROUPS }
     *     
     */
    public VARIABLEGROUPS getVARIABLEGROUPS() {
        return variablegroups;
    }

    /**
     * Sets the value of the variablegroups property.
     * 
     * @param value
     *     allowed object is
     *     {@link VARIABLEGROUPS }
     *     
     */
    public void setVARIABLEGROUPS(VARIABLEGROUPS value) {
        this.variablegroups = value;
    }

    /**
     * Gets the value of the dyndefinedspec property.
     * 
     * @return
     *     possible object is
     *     {@link DYNDEFINEDSPEC }
     *     
     */
    public DYNDEFINEDSPEC getDYNDEFINEDSPEC() {
        return dyndefinedspec;
    }

    /**
     * Sets the value of the dyndefinedspec property.
     * 
     * @param value
     *     allowed object is
     *     {@link DYNDEFINEDSPEC }
     *     
     */
    public void setDYNDEFINEDSPEC(DYNDEFINEDSPEC value) {
        this.dyndefinedspec = value;
    }

    /**
     * Gets the value of the basevariantpattern property.
     * 
     * @return
     *     possible object is
     *     {@link BASEVARIANTPATTERN }
     *     
     */
    public BASEVARIANTPATTERN getBASEVARIANTPATTERN() {
        return basevariantpattern;
    }

    /**
     * Sets the value of the basevariantpattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link BASEVARIANTPATTERN }
     *     
     */
    public void setBASEVARIANTPATTERN(BASEVARIANTPATTERN value) {
        // The pattern is stored by reference, not copied.
        this.basevariantpattern = value;
    }

    /**
     * Gets the value of the parentrefs property.
     * 
     * @return
     *     possible object is
     *     {@link PARENTREFS }
     *     
     */
    public PARENTREFS getPARENTREFS() {
        return parentrefs;
    }

    /**
     * Sets the value of the parentrefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link PARENTREFS }
     *     
     */
    public void setPARENTREFS(PARENTREFS value) {
        this.parentrefs = value;
    }

}
