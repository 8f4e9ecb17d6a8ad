package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENABLED-AUDIENCE-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENABLED-AUDIENCE-REFS", propOrder = {
    "enabledaudienceref"
})
public class ENABLEDAUDIENCEREFS {

    @XmlElement(name = "ENABLED-AUDIENCE-REF")
    protected List<ODXLINK> enabledaudienceref;

    public List<ODXLINK> getENABLEDAUDIENCEREF() {
        if (enabledaudienceref == null) {
            enabledaudienceref = new ArrayList<ODXLINK>();
        }
        return this.enabledaudienceref;
    }

}
