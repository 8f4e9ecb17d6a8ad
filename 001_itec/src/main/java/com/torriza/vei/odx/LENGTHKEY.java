/*
 * Binds a LENGTH-KEY element that extends POSITIONABLEPARAM with a data-object reference and a
 * required ID attribute. The reference can be given as an ODXLINK, as an SNREF, or not at all,
 * since both fields are optional. JAXB reads and writes the fields directly, and the superclass's
 * elements come before DOP-REF and DOP-SNREF.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LENGTH-KEY", propOrder = {
    "dopref",
    "dopsnref"
})
public class LENGTHKEY
    extends POSITIONABLEPARAM
{

    @XmlElement(name = "DOP-REF")
    protected ODXLINK dopref;
    @XmlElement(name = "DOP-SNREF")
    protected SNREF dopsnref;
    // CollapsedStringAdapter trims the ID and collapses inner whitespace runs to one space before
    // storing it. As the class's XmlID, this value is what XmlIDREF fields resolve against, so it
    // should be unique within one document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    public ODXLINK getDOPREF() {
        return dopref;
    }

    public void setDOPREF(ODXLINK value) {
        this.dopref = value;
    }

    public SNREF getDOPSNREF() {
        return dopsnref;
    }

    public void setDOPSNREF(SNREF value) {
        this.dopsnref = value;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

}
