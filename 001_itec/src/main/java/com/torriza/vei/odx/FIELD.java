package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A repeated structure; the subclasses say how the number of items is found.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FIELD", propOrder = {
    "basicstructureref",
    "basicstructuresnref",
    "envdatadescref",
    "envdatadescsnref"
})
@XmlSeeAlso({
    STATICFIELD.class,
    DYNAMICLENGTHFIELD.class,
    DYNAMICENDMARKERFIELD.class,
    ENDOFPDUFIELD.class
})
public abstract class FIELD
    extends COMPLEXDOP
{

    @XmlElement(name = "BASIC-STRUCTURE-REF")
    protected ODXLINK basicstructureref;
    @XmlElement(name = "BASIC-STRUCTURE-SNREF")
    protected SNREF basicstructuresnref;
    @XmlElement(name = "ENV-DATA-DESC-REF")
    protected ODXLINK envdatadescref;
    @XmlElement(name = "ENV-DATA-DESC-SNREF")
    protected SNREF envdatadescsnref;
    @XmlAttribute(name = "IS-VISIBLE")
    protected Boolean isvisible;

    public ODXLINK getBASICSTRUCTUREREF() {
        return basicstructureref;
    }

    public void setBASICSTRUCTUREREF(ODXLINK value) {
        this.basicstructureref = value;
    }

    public SNREF getBASICSTRUCTURESNREF() {
        return basicstructuresnref;
    }

    public void setBASICSTRUCTURESNREF(SNREF value) {
        this.basicstructuresnref = value;
    }

    public ODXLINK getENVDATADESCREF() {
        return envdatadescref;
    }

    public void setENVDATADESCREF(ODXLINK value) {
        this.envdatadescref = value;
    }

    public SNREF getENVDATADESCSNREF() {
        return envdatadescsnref;
    }

    public void setENVDATADESCSNREF(SNREF value) {
        this.envdatadescsnref = value;
    }

    public boolean isISVISIBLE() {
        if (isvisible == null) {
            return true;
        } else {
            return isvisible;
        }
    }

    public void setISVISIBLE(Boolean value) {
        this.isvisible = value;
    }

}
