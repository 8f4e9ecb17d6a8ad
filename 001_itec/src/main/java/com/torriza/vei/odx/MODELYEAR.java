package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MODEL-YEAR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MODEL-YEAR")
public class MODELYEAR
    extends INFOCOMPONENT
{

}
