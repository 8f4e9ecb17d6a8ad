package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NEG-RESPONSE-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NEG-RESPONSE-REFS", propOrder = {
    "negresponseref"
})
public class NEGRESPONSEREFS {

    @XmlElement(name = "NEG-RESPONSE-REF")
    protected List<ODXLINK> negresponseref;

    public List<ODXLINK> getNEGRESPONSEREF() {
        if (negresponseref == null) {
            negresponseref = new ArrayList<ODXLINK>();
        }
        return this.negresponseref;
    }

}
