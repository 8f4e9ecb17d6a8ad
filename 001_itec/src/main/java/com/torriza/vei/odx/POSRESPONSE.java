package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for POS-RESPONSE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POS-RESPONSE")
public class POSRESPONSE
    extends RESPONSE
{

}
