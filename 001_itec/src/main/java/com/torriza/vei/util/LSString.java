package com.torriza.vei.util;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A string held in several languages, such as a tab title stored in a session. A value is looked
 * up for the locale, then its language alone, then US English, then the first value stored.
 */
public class LSString {

	private Map<Locale, String> values = new LinkedHashMap<Locale, String>();

	public LSString() {
	}

	public LSString(String value) {
		setValue(value);
	}

	public LSString(Locale locale, String value) {
		setValue(locale, value);
	}

	/**
	 * The value for the default locale.
	 */
	public String getValue() {
		return getValue(Locale.getDefault());
	}

	public String getValue(Locale locale) {
		String v = values.get(locale);
		if (v == null) v = values.get(new Locale(locale.getLanguage()));
		if (v == null) v = values.get(Locale.US);
		if (v == null && !values.isEmpty()) v = values.values().iterator().next();
		return v;
	}

	public void setValue(String value) {
		setValue(Locale.getDefault(), value);
	}

	public void setValue(Locale locale, CharSequence value) {
		values.put(locale, value == null ? null : value.toString());
	}

	/**
	 * Every stored value by locale; the session files read and write this.
	 */
	public Map<Locale, String> getValues() {
		return values;
	}

	public void setValues(Map<Locale, String> values) {
		this.values = new LinkedHashMap<Locale, String>(values);
	}

}
