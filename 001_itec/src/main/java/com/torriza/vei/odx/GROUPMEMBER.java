/*
 * JAXB binding for a GROUP-MEMBER element that links one required base variant to optional
 * functional and physical resolution links. All three are ODXLINK objects that are stored as given
 * and not resolved here. Field access writes them in propOrder order, and null optional fields are
 * left out when marshalling.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GROUP-MEMBER", propOrder = {
        "basevariantref",
        "functresolutionlinkref",
        "physresolutionlinkref"
})
public class GROUPMEMBER {

    // BASE-VARIANT-REF is required in the schema, but an unset instance still holds null here.
    @XmlElement(name = "BASE-VARIANT-REF", required = true)
    protected ODXLINK basevariantref;
    @XmlElement(name = "FUNCT-RESOLUTION-LINK-REF")
    protected ODXLINK functresolutionlinkref;
    @XmlElement(name = "PHYS-RESOLUTION-LINK-REF")
    protected ODXLINK physresolutionlinkref;

    public ODXLINK getBASEVARIANTREF() {
        return basevariantref;
    }

    public void setBASEVARIANTREF(ODXLINK value) {
        this.basevariantref = value;
    }

    public ODXLINK getFUNCTRESOLUTIONLINKREF() {
        return functresolutionlinkref;
    }

    public void setFUNCTRESOLUTIONLINKREF(ODXLINK value) {
        this.functresolutionlinkref = value;
    }

    public ODXLINK getPHYSRESOLUTIONLINKREF() {
        return physresolutionlinkref;
    }

    public void setPHYSRESOLUTIONLINKREF(ODXLINK value) {
        this.physresolutionlinkref = value;
    }

}
