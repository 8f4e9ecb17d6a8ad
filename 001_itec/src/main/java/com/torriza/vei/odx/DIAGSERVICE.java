package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * These elements follow those of the inherited diagnostic communication type; propOrder fixes
 * their order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-SERVICE", propOrder = {
    "comparamrefs",
    "requestref",
    "posresponserefs",
    "negresponserefs",
    "posresponsesuppressable"
})
public class DIAGSERVICE
    extends DIAGCOMM
{

    @XmlElement(name = "COMPARAM-REFS")
    protected COMPARAMREFS comparamrefs;
    @XmlElement(name = "REQUEST-REF")
    protected ODXLINK requestref;
    @XmlElement(name = "POS-RESPONSE-REFS")
    protected POSRESPONSEREFS posresponserefs;
    @XmlElement(name = "NEG-RESPONSE-REFS")
    protected NEGRESPONSEREFS negresponserefs;
    @XmlElement(name = "POS-RESPONSESUPPRESSABLE")
    protected POSRESPONSESUPPRESSABLE posresponsesuppressable;
    // The four attributes are held as nullable wrappers so that an absent attribute can be told
    // apart from one given explicitly; their getters substitute defaults.
    @XmlAttribute(name = "IS-CYCLIC")
    protected Boolean iscyclic;
    @XmlAttribute(name = "IS-MULTIPLE")
    protected Boolean ismultiple;
    @XmlAttribute(name = "ADDRESSING")
    protected ADDRESSING addressing;
    @XmlAttribute(name = "TRANSMISSIONMODE")
    protected TRANSMODE transmissionmode;

    /**
     * Gets the value of the comparamrefs property.
     * 
     * @return
     *     possible object is
     *     {@link COMPARAMREFS }
     *     
     */
    public COMPARAMREFS getCOMPARAMREFS() {
        return comparamrefs;
    }

    /**
     * Sets the value of the comparamrefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPARAMREFS }
     *     
     */
    public void setCOMPARAMREFS(COMPARAMREFS value) {
        this.comparamrefs = value;
    }

    /**
     * Gets the value of the requestref property.
     * 
     * @return
     *     possible object is
     *     {@link ODXLINK }
     *     
     */
    public ODXLINK getREQUESTREF() {
        return requestref;
    }

    /**
     * Sets the value of the requestref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ODXLINK }
     *     
     */
    public void setREQUESTREF(ODXLINK value) {
        this.requestref = value;
    }

    /**
     * Gets the value of the posresponserefs property.
     * 
     * @return
     *     possible object is
     *     {@link POSRESPONSEREFS }
     *     
     */
    public POSRESPONSEREFS getPOSRESPONSEREFS() {
        return posresponserefs;
    }

    /**
     * Sets the value of the posresponserefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link POSRESPONSEREFS }
     *     
     */
    public void setPOSRESPONSEREFS(POSRESPONSEREFS value) {
        this.posresponserefs = value;
    }

    /**
     * Gets the value of the negresponserefs property.
     * 
     * @return
     *     possible object is
     *     {@link NEGRESPONSEREFS }
     *     
     */
    public NEGRESPONSEREFS getNEGRESPONSEREFS() {
        return negresponserefs;
    }

    /**
     * Sets the value of the negresponserefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link NEGRESPONSEREFS }
     *     
     */
    public void setNEGRESPONSEREFS(NEGRESPONSEREFS value) {
        this.negresponserefs = value;
    }

    /**
     * Gets the value of the posresponsesuppressable property.
     * 
     * @return
     *     possible object is
     *     {@link POSRESPONSESUPPRESSABLE }
     *     
     */
    public POSRESPONSESUPPRESSABLE getPOSRESPONSESUPPRESSABLE() {
        return posresponsesuppressable;
    }

    /**
     * Sets the value of the posresponsesuppressable property.
     * 
     * @param value
     *     allowed object is
     *     {@link POSRESPONSESUPPRESSABLE }
     *     
     */
    public void setPOSRESPONSESUPPRESSABLE(POSRESPONSESUPPRESSABLE value) {
        this.posresponsesuppressable = value;
    }

    /**
     * Gets the value of the iscyclic property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISCYCLIC() {
        // An absent IS-CYCLIC attribute reads as false, so a null field and an explicit false look
        // the same to callers.
        if (iscyclic == null) {
            return false;
        } else {
            return iscyclic;
        }
    }

    /**
     * Sets the value of the iscyclic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISCYCLIC(Boolean value) {
        // Passing null clears the attribute so it is omitted on output, while the getter still
        // reports false.
        this.iscyclic = value;
    }

    /**
     * Gets the value of the ismultiple property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISMULTIPLE() {
        // An absent IS-MULTIPLE attribute reads as false.
        if (ismultiple == null) {
            return false;
        } else {
            return ismultiple;
        }
    }

    /**
     * Sets the value of the ismultiple property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISMULTIPLE(Boolean value) {
        this.ismultiple = value;
    }

    /**
     * Gets the value of the addressing property.
     * 
     * @return
     *     possible object is
     *     {@link ADDRESSING }
     *     
     */
    public ADDRESSING getADDRESSING() {
        // An absent ADDRESSING attribute reads as PHYSICAL; the null field itself is kept, so the
        // attribute is still left out when written back.
        if (addressing == null) {
            return ADDRESSING.PHYSICAL;
        } else {
            return addressing;
        }
    }

    /**
     * Sets the value of the addressing property.
     * 
     * @param value
     *     allowed object is
     *     {@link ADDRESSING }
     *     
     */
    public void setADDRESSING(ADDRESSING value) {
        // Setting null restores the PHYSICAL default on read and drops the attribute on output.
        this.addressing = value;
    }

    /**
     * Gets the value of the transmissionmode property.
     * 
     * @return
     *     possible object is
     *     {@link TRANSMODE }
     *     
     */
    public TRANSMODE getTRANSMISSIONMODE() {
        // An absent TRANSMISSIONMODE attribute reads as SEND_AND_RECEIVE, without changing the
        // stored field.
        if (transmissionmode == null) {
            return TRANSMODE.SEND_AND_RECEIVE;
        } else {
            return transmissionmode;
        }
    }

    /**
     * Sets the value of the transmissionmode property.
     * 
     * @param value
     *     allowed object is
     *     {@link TRANSMODE }
     *     
     */
    public void setTRANSMISSIONMODE(TRANSMODE value) {
        // Setting null brings back the SEND_AND_RECEIVE default on read and omits the attribute on
        // output.
        this.transmissionmode = value;
    }

}
