package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTIONAL-GROUPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTIONAL-GROUPS", propOrder = {
    "functionalgroup"
})
public class FUNCTIONALGROUPS {

    @XmlElement(name = "FUNCTIONAL-GROUP")
    protected List<FUNCTIONALGROUP> functionalgroup;

    public List<FUNCTIONALGROUP> getFUNCTIONALGROUP() {
        if (functionalgroup == null) {
            functionalgroup = new ArrayList<FUNCTIONALGROUP>();
        }
        return this.functionalgroup;
    }

}
