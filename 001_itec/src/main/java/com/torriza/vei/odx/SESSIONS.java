package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SESSIONS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SESSIONS", propOrder = {
    "session"
})
public class SESSIONS {

    @XmlElement(name = "SESSION")
    protected List<SESSION> session;

    public List<SESSION> getSESSION() {
        if (session == null) {
            session = new ArrayList<SESSION>();
        }
        return this.session;
    }

}
