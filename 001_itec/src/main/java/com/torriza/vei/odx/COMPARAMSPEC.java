package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPARAM-SPEC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPARAM-SPEC", propOrder = {
    "protstacks"
})
public class COMPARAMSPEC
    extends ODXCATEGORY
{

    @XmlElement(name = "PROT-STACKS")
    protected PROTSTACKS protstacks;

    public PROTSTACKS getPROTSTACKS() {
        return protstacks;
    }

    public void setPROTSTACKS(PROTSTACKS value) {
        this.protstacks = value;
    }

}
