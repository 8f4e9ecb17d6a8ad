package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NEG-RESPONSES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NEG-RESPONSES", propOrder = {
    "negresponse"
})
public class NEGRESPONSES {

    @XmlElement(name = "NEG-RESPONSE")
    protected List<NEGRESPONSE> negresponse;

    public List<NEGRESPONSE> getNEGRESPONSE() {
        if (negresponse == null) {
            negresponse = new ArrayList<NEGRESPONSE>();
        }
        return this.negresponse;
    }

}
