package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CODED-CONST complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CODED-CONST", propOrder = {
    "codedvalue",
    "diagcodedtype"
})
public class CODEDCONST
    extends POSITIONABLEPARAM
{

    // The coded value is held as plain text; it is not converted to a number here.
    @XmlElement(name = "CODED-VALUE", required = true)
    protected String codedvalue;
    // A required element whose value is of type DIAGCODEDTYPE.
    @XmlElement(name = "DIAG-CODED-TYPE", required = true)
    protected DIAGCODEDTYPE diagcodedtype;

    /**
     * Gets the value of the codedvalue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCODEDVALUE() {
        return codedvalue;
    }

    /**
     * Sets the value of the codedvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCODEDVALUE(String value) {
        // The setter stores any string, including null.
        this.codedvalue = value;
    }

    /**
     * Gets the value of the diagcodedtype property.
     * 
     * @return
     *     possible object is
     *     {@link DIAGCODEDTYPE }
     *     
     */
    public DIAGCODEDTYPE getDIAGCODEDTYPE() {
        return diagcodedtype;
    }

    /**
     * Sets the value of the diagcodedtype property.
     * 
     * @param value
     *     allowed object is
     *     {@link DIAGCODEDTYPE }
     *     
     */
    public void setDIAGCODEDTYPE(DIAGCODEDTYPE value) {
        this.diagcodedtype = value;
    }

}
