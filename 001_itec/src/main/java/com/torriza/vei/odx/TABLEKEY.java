package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field binding: the references are kept together in one list, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE-KEY", propOrder = {
    "rest"
})
public class TABLEKEY extends POSITIONABLEPARAM {

    // Each entry is a JAXBElement. Its element name tells which of the four reference kinds it is,
    // and getValue gives the payload.
    @XmlElementRefs({
        @XmlElementRef(name = "TABLE-REF", type = JAXBElement.class),
        @XmlElementRef(name = "TABLE-ROW-SNREF", type = JAXBElement.class),
        @XmlElementRef(name = "TABLE-SNREF", type = JAXBElement.class),
        @XmlElementRef(name = "TABLE-ROW-REF", type = JAXBElement.class)
    })
    protected List<JAXBElement<?>> rest;
    // The ID is optional here, unlike in the other types. When present it is collapsed and
    // registered as an XML ID.
    @XmlAttribute(name = "ID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the rest property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the rest property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getRest().add(newItem);
     * </pre>
     *
     *
     */
    public List<JAXBElement<?>> getRest() {
        // The list is created on first access, so this getter never returns null.
        if (rest == null) {
            rest = new ArrayList<>();
        }
        // This is the live list, so changes to it show up when the object is marshalled.
        return this.rest;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setID(String value) {
        this.id = value;
    }

}
