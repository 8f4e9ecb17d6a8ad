/*
 * Configuration item that adds an optional physical default value, an item-values container, and
 * separate write and read audiences to the inherited CONFIGITEM fields.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OPTION-ITEM", propOrder = {
    "physicaldefaultvalue",
    "itemvalues",
    "writeaudience",
    "readaudience"
})
public class OPTIONITEM
    extends CONFIGITEM
{

    // Kept as text, so no numeric parsing or range check happens when unmarshalling.
    @XmlElement(name = "PHYSICAL-DEFAULT-VALUE")
    protected String physicaldefaultvalue;
    @XmlElement(name = "ITEM-VALUES")
    protected ITEMVALUES itemvalues;
    // Both audiences use the same AUDIENCE type and differ only by element name. Leaving either
    // one null omits that element on output.
    @XmlElement(name = "WRITE-AUDIENCE")
    protected AUDIENCE writeaudience;
    @XmlElement(name = "READ-AUDIENCE")
    protected AUDIENCE readaudience;

    public String getPHYSICALDEFAULTVALUE() {
        return physicaldefaultvalue;
    }

    public void setPHYSICALDEFAULTVALUE(String value) {
        this.physicaldefaultvalue = value;
    }

    public ITEMVALUES getITEMVALUES() {
        return itemvalues;
    }

    public void setITEMVALUES(ITEMVALUES value) {
        this.itemvalues = value;
    }

    public AUDIENCE getWRITEAUDIENCE() {
        return writeaudience;
    }

    public void setWRITEAUDIENCE(AUDIENCE value) {
        this.writeaudience = value;
    }

    public AUDIENCE getREADAUDIENCE() {
        return readaudience;
    }

    public void setREADAUDIENCE(AUDIENCE value) {
        this.readaudience = value;
    }

}
