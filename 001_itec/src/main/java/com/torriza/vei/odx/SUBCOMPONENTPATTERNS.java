package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SUB-COMPONENT-PATTERNS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SUB-COMPONENT-PATTERNS", propOrder = {
    "subcomponentpattern"
})
public class SUBCOMPONENTPATTERNS {

    @XmlElement(name = "SUB-COMPONENT-PATTERN")
    protected List<SUBCOMPONENTPATTERN> subcomponentpattern;

    public List<SUBCOMPONENTPATTERN> getSUBCOMPONENTPATTERN() {
        if (subcomponentpattern == null) {
            subcomponentpattern = new ArrayList<SUBCOMPONENTPATTERN>();
        }
        return this.subcomponentpattern;
    }

}
