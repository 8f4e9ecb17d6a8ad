package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for END-OF-PDU-FIELD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "END-OF-PDU-FIELD", propOrder = {
    "maxnumberofitems",
    "minnumberofitems"
})
public class ENDOFPDUFIELD
    extends FIELD
{

    @XmlElement(name = "MAX-NUMBER-OF-ITEMS")
    protected Long maxnumberofitems;
    @XmlElement(name = "MIN-NUMBER-OF-ITEMS")
    protected Long minnumberofitems;

    public Long getMAXNUMBEROFITEMS() {
        return maxnumberofitems;
    }

    public void setMAXNUMBEROFITEMS(Long value) {
        this.maxnumberofitems = value;
    }

    public Long getMINNUMBEROFITEMS() {
        return minnumberofitems;
    }

    public void setMINNUMBEROFITEMS(Long value) {
        this.minnumberofitems = value;
    }

}
