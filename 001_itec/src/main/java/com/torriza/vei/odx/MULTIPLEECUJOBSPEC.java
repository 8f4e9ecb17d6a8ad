/*
 * Category container that adds multiple-ECU jobs, a data dictionary spec, functional classes,
 * additional audiences and import references to the naming and ID fields inherited from
 * ODXCATEGORY. None of these child elements is required, so any field may be null after
 * unmarshalling, and null ones are left out when marshalling. With FIELD access, JAXB binds the
 * fields directly and writes them in propOrder sequence after the inherited elements.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each propOrder entry must match a field name exactly. Renaming a field without updating this
 * list makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MULTIPLE-ECU-JOB-SPEC", propOrder = {
    "multipleecujobs",
    "diagdatadictionaryspec",
    "functclasss",
    "additionalaudiences",
    "importrefs"
})
public class MULTIPLEECUJOBSPEC
    extends ODXCATEGORY
{

    @XmlElement(name = "MULTIPLE-ECU-JOBS")
    protected MULTIPLEECUJOBS multipleecujobs;
    @XmlElement(name = "DIAG-DATA-DICTIONARY-SPEC")
    protected DIAGDATADICTIONARYSPEC diagdatadictionaryspec;
    @XmlElement(name = "FUNCT-CLASSS")
    protected FUNCTCLASSS functclasss;
    @XmlElement(name = "ADDITIONAL-AUDIENCES")
    protected ADDITIONALAUDIENCES additionalaudiences;
    @XmlElement(name = "IMPORT-REFS")
    protected IMPORTREFS importrefs;

    public MULTIPLEECUJOBS getMULTIPLEECUJOBS() {
        return multipleecujobs;
    }

    public void setMULTIPLEECUJOBS(MULTIPLEECUJOBS value) {
        this.multipleecujobs = value;
    }

    public DIAGDATADICTIONARYSPEC getDIAGDATADICTIONARYSPEC() {
        return diagdatadictionaryspec;
    }

    public void setDIAGDATADICTIONARYSPEC(DIAGDATADICTIONARYSPEC value) {
        this.diagdatadictionaryspec = value;
    }

    public FUNCTCLASSS getFUNCTCLASSS() {
        return functclasss;
    }

    public void setFUNCTCLASSS(FUNCTCLASSS value) {
        this.functclasss = value;
    }

    public ADDITIONALAUDIENCES getADDITIONALAUDIENCES() {
        return additionalaudiences;
    }

    public void setADDITIONALAUDIENCES(ADDITIONALAUDIENCES value) {
        this.additionalaudiences = value;
    }

    public IMPORTREFS getIMPORTREFS() {
        return importrefs;
    }

    public void setIMPORTREFS(IMPORTREFS value) {
        this.importrefs = value;
    }

}
