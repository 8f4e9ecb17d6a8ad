package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A diagnostic layer that takes part in inheritance through PARENT-REFS; its subclasses hold the
 * PARENT-REFS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HIERARCHY-ELEMENT")
@XmlSeeAlso({
    BASEVARIANT.class,
    ECUVARIANT.class,
    FUNCTIONALGROUP.class,
    PROTOCOL.class
})
public abstract class HIERARCHYELEMENT
    extends DIAGLAYER
{

}
