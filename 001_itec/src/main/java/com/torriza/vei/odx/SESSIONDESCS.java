package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SESSION-DESCS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SESSION-DESCS", propOrder = {
    "sessiondesc"
})
public class SESSIONDESCS {

    @XmlElement(name = "SESSION-DESC")
    protected List<SESSIONDESC> sessiondesc;

    public List<SESSIONDESC> getSESSIONDESC() {
        if (sessiondesc == null) {
            sessiondesc = new ArrayList<SESSIONDESC>();
        }
        return this.sessiondesc;
    }

}
