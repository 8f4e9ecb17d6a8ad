package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATA-ID-ITEM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATA-ID-ITEM")
public class DATAIDITEM
    extends CONFIGITEM
{

}
