package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MODIFICATION complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MODIFICATION", propOrder = {
    "change",
    "reason"
})
public class MODIFICATION {

    @XmlElement(name = "CHANGE", required = true)
    protected String change;
    @XmlElement(name = "REASON")
    protected String reason;

    public String getCHANGE() {
        return change;
    }

    public void setCHANGE(String value) {
        this.change = value;
    }

    public String getREASON() {
        return reason;
    }

    public void setREASON(String value) {
        this.reason = value;
    }

}
