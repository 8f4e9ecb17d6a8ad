package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LINK-COMPARAM-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LINK-COMPARAM-REFS", propOrder = {
    "linkcomparamref"
})
public class LINKCOMPARAMREFS {

    @XmlElement(name = "LINK-COMPARAM-REF")
    protected List<LINKCOMPARAMREF> linkcomparamref;

    public List<LINKCOMPARAMREF> getLINKCOMPARAMREF() {
        if (linkcomparamref == null) {
            linkcomparamref = new ArrayList<LINKCOMPARAMREF>();
        }
        return this.linkcomparamref;
    }

}
