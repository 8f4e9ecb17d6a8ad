package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TEAM-MEMBERS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TEAM-MEMBERS", propOrder = {
    "teammember"
})
public class TEAMMEMBERS {

    @XmlElement(name = "TEAM-MEMBER")
    protected List<TEAMMEMBER> teammember;

    public List<TEAMMEMBER> getTEAMMEMBER() {
        if (teammember == null) {
            teammember = new ArrayList<TEAMMEMBER>();
        }
        return this.teammember;
    }

}
