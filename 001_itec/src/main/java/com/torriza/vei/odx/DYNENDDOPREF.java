package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DYN-END-DOP-REF complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DYN-END-DOP-REF", propOrder = {
    "terminationvalue"
})
public class DYNENDDOPREF
    extends ODXLINK
{

    @XmlElement(name = "TERMINATION-VALUE")
    protected String terminationvalue;

    public String getTERMINATIONVALUE() {
        return terminationvalue;
    }

    public void setTERMINATIONVALUE(String value) {
        this.terminationvalue = value;
    }

}
