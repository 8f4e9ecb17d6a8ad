package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPARAM-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPARAM-REFS", propOrder = {
    "comparamref"
})
public class COMPARAMREFS {

    @XmlElement(name = "COMPARAM-REF")
    protected List<COMPARAMREF> comparamref;

    public List<COMPARAMREF> getCOMPARAMREF() {
        if (comparamref == null) {
            comparamref = new ArrayList<COMPARAMREF>();
        }
        return this.comparamref;
    }

}
