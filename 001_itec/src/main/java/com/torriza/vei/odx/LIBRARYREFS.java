package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LIBRARY-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LIBRARY-REFS", propOrder = {
    "libraryref"
})
public class LIBRARYREFS {

    @XmlElement(name = "LIBRARY-REF")
    protected List<ODXLINK> libraryref;

    public List<ODXLINK> getLIBRARYREF() {
        if (libraryref == null) {
            libraryref = new ArrayList<ODXLINK>();
        }
        return this.libraryref;
    }

}
