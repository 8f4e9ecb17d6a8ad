package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-VARIANT-PATTERNS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-VARIANT-PATTERNS", propOrder = {
    "ecuvariantpattern"
})
public class ECUVARIANTPATTERNS {

    @XmlElement(name = "ECU-VARIANT-PATTERN")
    protected List<ECUVARIANTPATTERN> ecuvariantpattern;

    public List<ECUVARIANTPATTERN> getECUVARIANTPATTERN() {
        if (ecuvariantpattern == null) {
            ecuvariantpattern = new ArrayList<ECUVARIANTPATTERN>();
        }
        return this.ecuvariantpattern;
    }

}
