package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DYNAMIC-ENDMARKER-FIELDS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DYNAMIC-ENDMARKER-FIELDS", propOrder = {
    "dynamicendmarkerfield"
})
public class DYNAMICENDMARKERFIELDS {

    @XmlElement(name = "DYNAMIC-ENDMARKER-FIELD")
    protected List<DYNAMICENDMARKERFIELD> dynamicendmarkerfield;

    public List<DYNAMICENDMARKERFIELD> getDYNAMICENDMARKERFIELD() {
        if (dynamicendmarkerfield == null) {
            dynamicendmarkerfield = new ArrayList<DYNAMICENDMARKERFIELD>();
        }
        return this.dynamicendmarkerfield;
    }

}
