package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VARIABLE-GROUPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VARIABLE-GROUPS", propOrder = {
    "variablegroup"
})
public class VARIABLEGROUPS {

    @XmlElement(name = "VARIABLE-GROUP")
    protected List<VARIABLEGROUP> variablegroup;

    public List<VARIABLEGROUP> getVARIABLEGROUP() {
        if (variablegroup == null) {
            variablegroup = new ArrayList<VARIABLEGROUP>();
        }
        return this.variablegroup;
    }

}
