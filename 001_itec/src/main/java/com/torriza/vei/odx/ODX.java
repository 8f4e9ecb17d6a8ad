/*
 * Container for one ODX document's content. It holds eight optional category elements plus a
 * required MODEL-VERSION attribute. None of the child elements is required, so any mix may be
 * present, and absent ones stay null. JAXB writes them in propOrder sequence, and getMODELVERSION
 * supplies a fallback when the attribute was never read or set.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ODX", propOrder = {
    "diaglayercontainer",
    "comparamspec",
    "vehicleinfospec",
    "flash",
    "ecuconfig",
    "multipleecujobspec",
    "comparamsubset",
    "functiondictionary"
})
public class ODX {

    // Each child is a single object, not a list, so through this class a document carries at most
    // one of each category.
    @XmlElement(name = "DIAG-LAYER-CONTAINER")
    protected DIAGLAYERCONTAINER diaglayercontainer;
    @XmlElement(name = "COMPARAM-SPEC")
    protected COMPARAMSPEC comparamspec;
    @XmlElement(name = "VEHICLE-INFO-SPEC")
    protected VEHICLEINFOSPEC vehicleinfospec;
    @XmlElement(name = "FLASH")
    protected FLASH flash;
    @XmlElement(name = "ECU-CONFIG")
    protected ECUCONFIG ecuconfig;
    @XmlElement(name = "MULTIPLE-ECU-JOB-SPEC")
    protected MULTIPLEECUJOBSPEC multipleecujobspec;
    @XmlElement(name = "COMPARAM-SUBSET")
    protected COMPARAMSUBSET comparamsubset;
    @XmlElement(name = "FUNCTION-DICTIONARY")
    protected FUNCTIONDICTIONARY functiondictionary;
    @XmlAttribute(name = "MODEL-VERSION", required = true)
    protected String modelversion;

    public DIAGLAYERCONTAINER getDIAGLAYERCONTAINER() {
        return diaglayercontainer;
    }

    public void setDIAGLAYERCONTAINER(DIAGLAYERCONTAINER value) {
        this.diaglayercontainer = value;
    }

    public COMPARAMSPEC getCOMPARAMSPEC() {
        return comparamspec;
    }

    public void setCOMPARAMSPEC(COMPARAMSPEC value) {
        this.comparamspec = value;
    }

    public VEHICLEINFOSPEC getVEHICLEINFOSPEC() {
        return vehicleinfospec;
    }

    public void setVEHICLEINFOSPEC(VEHICLEINFOSPEC value) {
        this.vehicleinfospec = value;
    }

    public FLASH getFLASH() {
        return flash;
    }

    public void setFLASH(FLASH value) {
        this.flash = value;
    }

    public ECUCONFIG getECUCONFIG() {
        return ecuconfig;
    }

    public void setECUCONFIG(ECUCONFIG value) {
        this.ecuconfig = value;
    }

    public MULTIPLEECUJOBSPEC getMULTIPLEECUJOBSPEC() {
        return multipleecujobspec;
    }

    public void setMULTIPLEECUJOBSPEC(MULTIPLEECUJOBSPEC value) {
        this.multipleecujobspec = value;
    }

    public COMPARAMSUBSET getCOMPARAMSUBSET() {
        return comparamsubset;
    }

    public void setCOMPARAMSUBSET(COMPARAMSUBSET value) {
        this.comparamsubset = value;
    }

    public FUNCTIONDICTIONARY getFUNCTIONDICTIONARY() {
        return functiondictionary;
    }

    public void setFUNCTIONDICTIONARY(FUNCTIONDICTIONARY value) {
        this.functiondictionary = value;
    }

    // Returns the literal "2.2.0" whenever the field is null, so callers always get a non-null
    // string. The field itself stays null, so a marshalled object still omits MODEL-VERSION unless
    // setMODELVERSION was called.
    public String getMODELVERSION() {
        if (modelversion == null) {
            return "2.2.0";
        } else {
            return modelversion;
        }
    }

    // Setting null makes the getter fall back to "2.2.0" again.
    public void setMODELVERSION(String value) {
        this.modelversion = value;
    }

}
