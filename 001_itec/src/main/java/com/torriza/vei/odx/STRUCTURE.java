package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STRUCTURE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STRUCTURE")
public class STRUCTURE
    extends BASICSTRUCTURE
{

}
