package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XHTML inline line break inside a p or li. It is declared as a root element because the mixed
 * content of
 * P and Li refers to it by element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "br")
@XmlRootElement(name = "br")
public class Br {

}
