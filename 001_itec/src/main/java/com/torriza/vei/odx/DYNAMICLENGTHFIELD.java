package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DYNAMIC-LENGTH-FIELD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DYNAMIC-LENGTH-FIELD", propOrder = {
    "offset",
    "determinenumberofitems"
})
public class DYNAMICLENGTHFIELD
    extends FIELD
{

    @XmlElement(name = "OFFSET")
    protected Long offset;
    @XmlElement(name = "DETERMINE-NUMBER-OF-ITEMS")
    protected DETERMINENUMBEROFITEMS determinenumberofitems;

    public Long getOFFSET() {
        return offset;
    }

    public void setOFFSET(Long value) {
        this.offset = value;
    }

    public DETERMINENUMBEROFITEMS getDETERMINENUMBEROFITEMS() {
        return determinenumberofitems;
    }

    public void setDETERMINENUMBEROFITEMS(DETERMINENUMBEROFITEMS value) {
        this.determinenumberofitems = value;
    }

}
