package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-GROUPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-GROUPS", propOrder = {
    "ecugroup"
})
public class ECUGROUPS {

    @XmlElement(name = "ECU-GROUP")
    protected List<ECUGROUP> ecugroup;

    public List<ECUGROUP> getECUGROUP() {
        if (ecugroup == null) {
            ecugroup = new ArrayList<ECUGROUP>();
        }
        return this.ecugroup;
    }

}
