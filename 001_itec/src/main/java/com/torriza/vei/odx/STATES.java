package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STATES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATES", propOrder = {
    "state"
})
public class STATES {

    @XmlElement(name = "STATE")
    protected List<STATE> state;

    public List<STATE> getSTATE() {
        if (state == null) {
            state = new ArrayList<STATE>();
        }
        return this.state;
    }

}
