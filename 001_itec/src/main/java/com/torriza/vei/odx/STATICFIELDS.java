package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STATIC-FIELDS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATIC-FIELDS", propOrder = {
    "staticfield"
})
public class STATICFIELDS {

    @XmlElement(name = "STATIC-FIELD")
    protected List<STATICFIELD> staticfield;

    public List<STATICFIELD> getSTATICFIELD() {
        if (staticfield == null) {
            staticfield = new ArrayList<STATICFIELD>();
        }
        return this.staticfield;
    }

}
