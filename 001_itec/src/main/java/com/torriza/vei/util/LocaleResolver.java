package com.torriza.vei.util;

import itec.xml.XMLObjectUpdater;

import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * Reads a Locale from the text that Locale.toString() gives, such as "en_US", for the XML reader
 * of sessions (the String constructor of Locale would take it all as a language).
 */
public class LocaleResolver implements XMLObjectUpdater.Resolver {

	public Object resolve(Class<?> cls, Attributes attributes, String text) {
		if (cls != Locale.class) return null;
		String[] p = text.trim().split("_", 3);
		return new Locale(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
	}

}
