package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Offset of a DATABLOCK target address; POS-OFFSET or NEG-OFFSET.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TARGET-ADDR-OFFSET")
@XmlSeeAlso({
    POSOFFSET.class,
    NEGOFFSET.class
})
public abstract class TARGETADDROFFSET {

}
