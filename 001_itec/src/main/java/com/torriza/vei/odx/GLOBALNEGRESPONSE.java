package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GLOBAL-NEG-RESPONSE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GLOBAL-NEG-RESPONSE")
public class GLOBALNEGRESPONSE
    extends RESPONSE
{

}
