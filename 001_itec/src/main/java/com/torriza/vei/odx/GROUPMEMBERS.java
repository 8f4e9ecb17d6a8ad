package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GROUP-MEMBERS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GROUP-MEMBERS", propOrder = {
    "groupmember"
})
public class GROUPMEMBERS {

    @XmlElement(name = "GROUP-MEMBER")
    protected List<GROUPMEMBER> groupmember;

    public List<GROUPMEMBER> getGROUPMEMBER() {
        if (groupmember == null) {
            groupmember = new ArrayList<GROUPMEMBER>();
        }
        return this.groupmember;
    }

}
