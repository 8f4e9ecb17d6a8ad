package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UNIT-GROUPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNIT-GROUPS", propOrder = {
    "unitgroup"
})
public class UNITGROUPS {

    @XmlElement(name = "UNIT-GROUP")
    protected List<UNITGROUP> unitgroup;

    public List<UNITGROUP> getUNITGROUP() {
        if (unitgroup == null) {
            unitgroup = new ArrayList<UNITGROUP>();
        }
        return this.unitgroup;
    }

}
