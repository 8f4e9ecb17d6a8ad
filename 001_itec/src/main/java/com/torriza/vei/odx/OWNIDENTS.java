package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OWN-IDENTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OWN-IDENTS", propOrder = {
    "ownident"
})
public class OWNIDENTS {

    @XmlElement(name = "OWN-IDENT")
    protected List<OWNIDENT> ownident;

    public List<OWNIDENT> getOWNIDENT() {
        if (ownident == null) {
            ownident = new ArrayList<OWNIDENT>();
        }
        return this.ownident;
    }

}
