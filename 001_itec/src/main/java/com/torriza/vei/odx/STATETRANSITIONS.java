package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STATE-TRANSITIONS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATE-TRANSITIONS", propOrder = {
    "statetransition"
})
public class STATETRANSITIONS {

    @XmlElement(name = "STATE-TRANSITION")
    protected List<STATETRANSITION> statetransition;

    public List<STATETRANSITION> getSTATETRANSITION() {
        if (statetransition == null) {
            statetransition = new ArrayList<STATETRANSITION>();
        }
        return this.statetransition;
    }

}
