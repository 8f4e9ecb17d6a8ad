package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ADDITIONAL-AUDIENCES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ADDITIONAL-AUDIENCES", propOrder = {
    "additionalaudience"
})
public class ADDITIONALAUDIENCES {

    @XmlElement(name = "ADDITIONAL-AUDIENCE")
    protected List<ADDITIONALAUDIENCE> additionalaudience;

    public List<ADDITIONALAUDIENCE> getADDITIONALAUDIENCE() {
        if (additionalaudience == null) {
            additionalaudience = new ArrayList<ADDITIONALAUDIENCE>();
        }
        return this.additionalaudience;
    }

}
