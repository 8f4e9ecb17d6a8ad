package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DYNAMIC-ENDMARKER-FIELD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DYNAMIC-ENDMARKER-FIELD", propOrder = {
    "dynenddopref"
})
public class DYNAMICENDMARKERFIELD
    extends FIELD
{

    @XmlElement(name = "DYN-END-DOP-REF")
    protected DYNENDDOPREF dynenddopref;

    public DYNENDDOPREF getDYNENDDOPREF() {
        return dynenddopref;
    }

    public void setDYNENDDOPREF(DYNENDDOPREF value) {
        this.dynenddopref = value;
    }

}
