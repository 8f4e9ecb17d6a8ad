package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPLEX-COMPARAM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPLEX-COMPARAM", propOrder = {"comparamOrCOMPLEXCOMPARAM", "complexphysicaldefaultvalue"})
public class COMPLEXCOMPARAM extends BASECOMPARAM {
    // Each list entry keeps its concrete type, COMPARAM or COMPLEX-COMPARAM, and that type picks
    // the element name on marshal. Adding another BASECOMPARAM subclass needs a matching entry
    // here or it cannot be marshalled.
    @XmlElements({
            @XmlElement(name = "COMPARAM", type = COMPARAM.class),
            @XmlElement(name = "COMPLEX-COMPARAM", type = COMPLEXCOMPARAM.class)
    })
    protected List<BASECOMPARAM> comparamOrCOMPLEXCOMPARAM;
    @XmlElement(name = "COMPLEXPHYSICAL-DEFAULT-VALUE")
    protected COMPLEXPHYSICALDEFAULTVALUE complexphysicaldefaultvalue;
    // A Boolean, so an absent attribute stays null rather than false and is left out again on
    // marshal.
    @XmlAttribute(name = "ALLOW-MULTIPLE-VALUES")
    protected Boolean allowmultiplevalues;

    /**
     * Gets the value of the comparamOrCOMPLEXCOMPARAM property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the comparamOrCOMPLEXCOMPARAM property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCOMPARAMOrCOMPLEXCOMPARAM().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link COMPARAM }
     * {@link COMPLEXCOMPARAM }
     */
    public List<BASECOMPARAM> getCOMPARAMOrCOMPLEXCOMPARAM() {
        // Lazy creation means this getter never returns null, and a list that stays empty marshals
        // no children.
        if (comparamOrCOMPLEXCOMPARAM == null) {
            comparamOrCOMPLEXCOMPARAM = new ArrayList<BASECOMPARAM>();
        }
        return this.comparamOrCOMPLEXCOMPARAM;
    }

    /**
     * Gets the value of the complexphysicaldefaultvalue property.
     *
     * @return possible object is
     * {@link COMPLEXPHYSICALDEFAULTVALUE }
     */
    public COMPLEXPHYSICALDEFAULTVALUE getCOMPLEXPHYSICALDEFAULTVALUE() {
        return complexphysicaldefaultvalue;
    }

    /**
     * Sets the value of the complexphysicaldefaultvalue property.
     *
     * @param value allowed object is
     *              {@link COMPLEXPHYSICALDEFAULTVALUE }
     */
    public void setCOMPLEXPHYSICALDEFAULTVALUE(COMPLEXPHYSICALDEFAULTVALUE value) {
        this.complexphysicaldefaultvalue = value;
    }

    /**
     * Gets the value of the allowmultiplevalues property.
     *
     * @return the value, or false if it is not set
     */
    public boolean isALLOWMULTIPLEVALUES() {
        // An unset attribute reads as false, so callers cannot tell "absent" from an explicit
        // false through this getter.
        if (allowmultiplevalues == null) {
            return false;
        } else {
            return allowmultiplevalues;
        }
    }

    /**
     * Sets the value of the allowmultiplevalues property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setALLOWMULTIPLEVALUES(Boolean value) {
        this.allowmultiplevalues = value;
    }

}
