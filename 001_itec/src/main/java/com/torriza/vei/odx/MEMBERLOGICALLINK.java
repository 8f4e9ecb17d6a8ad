package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MEMBER-LOGICAL-LINK complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MEMBER-LOGICAL-LINK")
public class MEMBERLOGICALLINK
    extends LOGICALLINK
{

}
