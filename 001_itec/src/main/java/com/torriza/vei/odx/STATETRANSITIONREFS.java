package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STATE-TRANSITION-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATE-TRANSITION-REFS", propOrder = {
    "statetransitionref"
})
public class STATETRANSITIONREFS {

    @XmlElement(name = "STATE-TRANSITION-REF")
    protected List<STATETRANSITIONREF> statetransitionref;

    public List<STATETRANSITIONREF> getSTATETRANSITIONREF() {
        if (statetransitionref == null) {
            statetransitionref = new ArrayList<STATETRANSITIONREF>();
        }
        return this.statetransitionref;
    }

}
