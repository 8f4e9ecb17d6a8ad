package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PROG-CODES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROG-CODES", propOrder = {
    "progcode"
})
public class PROGCODES {

    @XmlElement(name = "PROG-CODE")
    protected List<PROGCODE> progcode;

    public List<PROGCODE> getPROGCODE() {
        if (progcode == null) {
            progcode = new ArrayList<PROGCODE>();
        }
        return this.progcode;
    }

}
