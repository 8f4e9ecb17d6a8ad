package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SYSTEM-ITEM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SYSTEM-ITEM")
public class SYSTEMITEM
    extends CONFIGITEM
{

    @XmlAttribute(name = "SYSPARAM")
    protected String sysparam;

    public String getSYSPARAM() {
        return sysparam;
    }

    public void setSYSPARAM(String value) {
        this.sysparam = value;
    }

}
