/*
 * Binds a LINKED-DTC-DOP element that pairs a required DTC-DOP-REF link with an optional
 * NOT-INHERITED-DTC-SNREFS container, written in that order.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LINKED-DTC-DOP", propOrder = {
    "notinheriteddtcsnrefs",
    "dtcdopref"
})
public class LINKEDDTCDOP {

    @XmlElement(name = "NOT-INHERITED-DTC-SNREFS")
    protected NOTINHERITEDDTCSNREFS notinheriteddtcsnrefs;
    // required=true only shapes a generated schema. Without schema validation, an element lacking
    // DTC-DOP-REF still unmarshals, with this field null.
    @XmlElement(name = "DTC-DOP-REF", required = true)
    protected ODXLINK dtcdopref;

    public NOTINHERITEDDTCSNREFS getNOTINHERITEDDTCSNREFS() {
        return notinheriteddtcsnrefs;
    }

    public void setNOTINHERITEDDTCSNREFS(NOTINHERITEDDTCSNREFS value) {
        this.notinheriteddtcsnrefs = value;
    }

    public ODXLINK getDTCDOPREF() {
        return dtcdopref;
    }

    public void setDTCDOPREF(ODXLINK value) {
        this.dtcdopref = value;
    }

}
