/*
 * Complex data type holding a required switch key, an optional default case, an optional case list
 * and a byte position, plus an optional IS-VISIBLE attribute. JAXB binds the fields directly in
 * propOrder sequence. The accessors only expose them, and only the visibility getter adds logic.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MUX", propOrder = {
    "byteposition",
    "switchkey",
    "defaultcase",
    "cases"
})
public class MUX
    extends COMPLEXDOP
{

    // A primitive long holds the unsignedInt, so an absent BYTE-POSITION reads as 0, and values
    // above Integer.MAX_VALUE still fit.
    @XmlElement(name = "BYTE-POSITION")
    @XmlSchemaType(name = "unsignedInt")
    protected long byteposition;
    @XmlElement(name = "SWITCH-KEY", required = true)
    protected SWITCHKEY switchkey;
    @XmlElement(name = "DEFAULT-CASE")
    protected DEFAULTCASE defaultcase;
    @XmlElement(name = "CASES")
    protected CASES cases;
    @XmlAttribute(name = "IS-VISIBLE")
    protected Boolean isvisible;

    public long getBYTEPOSITION() {
        return byteposition;
    }

    public void setBYTEPOSITION(long value) {
        this.byteposition = value;
    }

    public SWITCHKEY getSWITCHKEY() {
        return switchkey;
    }

    public void setSWITCHKEY(SWITCHKEY value) {
        this.switchkey = value;
    }

    public DEFAULTCASE getDEFAULTCASE() {
        return defaultcase;
    }

    public void setDEFAULTCASE(DEFAULTCASE value) {
        this.defaultcase = value;
    }

    public CASES getCASES() {
        return cases;
    }

    public void setCASES(CASES value) {
        this.cases = value;
    }

    // Maps an absent IS-VISIBLE attribute to true, the schema default, so null and explicit true
    // read the same; use the field directly to tell them apart.
    public boolean isISVISIBLE() {
        if (isvisible == null) {
            return true;
        } else {
            return isvisible;
        }
    }

    // Passing null clears the attribute, so it is left out when marshalling, and isISVISIBLE
    // returns true again.
    public void setISVISIBLE(Boolean value) {
        this.isvisible = value;
    }

}
