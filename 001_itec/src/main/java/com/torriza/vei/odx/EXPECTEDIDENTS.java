package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EXPECTED-IDENTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EXPECTED-IDENTS", propOrder = {
    "expectedident"
})
public class EXPECTEDIDENTS {

    @XmlElement(name = "EXPECTED-IDENT")
    protected List<EXPECTEDIDENT> expectedident;

    public List<EXPECTEDIDENT> getEXPECTEDIDENT() {
        if (expectedident == null) {
            expectedident = new ArrayList<EXPECTEDIDENT>();
        }
        return this.expectedident;
    }

}
