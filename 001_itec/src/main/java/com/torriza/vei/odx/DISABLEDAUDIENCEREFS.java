package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DISABLED-AUDIENCE-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DISABLED-AUDIENCE-REFS", propOrder = {
    "disabledaudienceref"
})
public class DISABLEDAUDIENCEREFS {

    @XmlElement(name = "DISABLED-AUDIENCE-REF")
    protected List<ODXLINK> disabledaudienceref;

    public List<ODXLINK> getDISABLEDAUDIENCEREF() {
        if (disabledaudienceref == null) {
            disabledaudienceref = new ArrayList<ODXLINK>();
        }
        return this.disabledaudienceref;
    }

}
