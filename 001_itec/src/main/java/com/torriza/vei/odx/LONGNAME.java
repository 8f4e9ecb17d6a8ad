package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LONG-NAME complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LONG-NAME")
public class LONGNAME
    extends TEXT
{

}
