package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPLEX-VALUE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPLEX-VALUE", propOrder = {
    "simplevalueOrCOMPLEXVALUE"
})
public class COMPLEXVALUE {

    // A complex value nests simple and complex values in document order.
    @XmlElements({
        @XmlElement(name = "SIMPLE-VALUE", type = SIMPLEVALUE.class),
        @XmlElement(name = "COMPLEX-VALUE", type = COMPLEXVALUE.class)
    })
    protected List<Object> simplevalueOrCOMPLEXVALUE;

    public List<Object> getSIMPLEVALUEOrCOMPLEXVALUE() {
        if (simplevalueOrCOMPLEXVALUE == null) {
            simplevalueOrCOMPLEXVALUE = new ArrayList<Object>();
        }
        return this.simplevalueOrCOMPLEXVALUE;
    }

}
