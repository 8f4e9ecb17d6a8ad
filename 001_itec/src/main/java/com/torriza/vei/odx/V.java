package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A numeric value (xsd:double) such as a COMPU-CONST or a coefficient.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "V", propOrder = {
    "value"
})
public class V {

    // Read as xsd:double, so "1" is written back as "1.0".
    @XmlValue
    protected double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
