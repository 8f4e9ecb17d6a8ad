package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-DTC-SNREFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-DTC-SNREFS", propOrder = {
    "notinheriteddtcsnref"
})
public class NOTINHERITEDDTCSNREFS {

    @XmlElement(name = "NOT-INHERITED-DTC-SNREF")
    protected List<SNREF> notinheriteddtcsnref;

    public List<SNREF> getNOTINHERITEDDTCSNREF() {
        if (notinheriteddtcsnref == null) {
            notinheriteddtcsnref = new ArrayList<SNREF>();
        }
        return this.notinheriteddtcsnref;
    }

}
