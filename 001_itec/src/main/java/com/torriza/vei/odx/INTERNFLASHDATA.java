package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for INTERN-FLASHDATA complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INTERN-FLASHDATA", propOrder = {
    "data"
})
public class INTERNFLASHDATA
    extends FLASHDATA
{

    @XmlElement(name = "DATA")
    protected String data;

    public String getDATA() {
        return data;
    }

    public void setDATA(String value) {
        this.data = value;
    }

}
