package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PROT-STACKS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROT-STACKS", propOrder = {
    "protstack"
})
public class PROTSTACKS {

    @XmlElement(name = "PROT-STACK")
    protected List<PROTSTACK> protstack;

    public List<PROTSTACK> getPROTSTACK() {
        if (protstack == null) {
            protstack = new ArrayList<PROTSTACK>();
        }
        return this.protstack;
    }

}
