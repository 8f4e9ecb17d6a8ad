/*
 * Coded type with a minimum length, an optional maximum length and a required TERMINATION
 * attribute, added on top of the inherited DIAGCODEDTYPE fields.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MIN-MAX-LENGTH-TYPE", propOrder = {
    "maxlength",
    "minlength"
})
public class MINMAXLENGTHTYPE
    extends DIAGCODEDTYPE
{

    // A boxed Long lets an absent MAX-LENGTH stay null, distinct from 0. The unsignedInt range
    // reaches 4294967295, which is more than an int can hold.
    @XmlElement(name = "MAX-LENGTH")
    @XmlSchemaType(name = "unsignedInt")
    protected Long maxlength;
    // Unlike the maximum, this is primitive, so a missing MIN-LENGTH reads as 0.
    @XmlElement(name = "MIN-LENGTH")
    @XmlSchemaType(name = "unsignedInt")
    protected long minlength;
    @XmlAttribute(name = "TERMINATION", required = true)
    protected TERMINATION termination;

    public Long getMAXLENGTH() {
        return maxlength;
    }

    public void setMAXLENGTH(Long value) {
        this.maxlength = value;
    }

    public long getMINLENGTH() {
        return minlength;
    }

    public void setMINLENGTH(long value) {
        this.minlength = value;
    }

    public TERMINATION getTERMINATION() {
        return termination;
    }

    public void setTERMINATION(TERMINATION value) {
        this.termination = value;
    }

}
