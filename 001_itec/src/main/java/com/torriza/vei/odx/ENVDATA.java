package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENV-DATA complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENV-DATA", propOrder = {
    "allvalue",
    "dtcvalues"
})
public class ENVDATA
    extends BASICSTRUCTURE
{

    @XmlElement(name = "ALL-VALUE")
    protected ALLVALUE allvalue;
    @XmlElement(name = "DTC-VALUES")
    protected DTCVALUES dtcvalues;

    public ALLVALUE getALLVALUE() {
        return allvalue;
    }

    public void setALLVALUE(ALLVALUE value) {
        this.allvalue = value;
    }

    public DTCVALUES getDTCVALUES() {
        return dtcvalues;
    }

    public void setDTCVALUES(DTCVALUES value) {
        this.dtcvalues = value;
    }

}
