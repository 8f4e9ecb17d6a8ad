package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OEM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OEM")
public class OEM
    extends INFOCOMPONENT
{

}
