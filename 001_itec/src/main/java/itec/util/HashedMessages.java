package itec.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translations of free texts, such as the names of signals kept in the engine data store. A text
 * is looked up under prefix + "." + the hex hash code of the text, so that a text of any length
 * and with any characters makes a key; a text with no translation stands as it is.
 */
public class HashedMessages {
	private static final Map<Class<?>, HashedMessages> instances = new HashMap<Class<?>, HashedMessages>();

	private final ResourceBundle bundle;

	private HashedMessages(Class<?> anchor) {
		ResourceBundle b;
		try {
			b = ResourceBundle.getBundle(anchor.getName(), Locale.getDefault(), anchor.getClassLoader(),
					ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		} catch (MissingResourceException e) {
			b = null;
		}
		bundle = b;
	}

	/**
	 * @return the translations of the bundle beside the anchor class; one instance per anchor.
	 */
	public static synchronized HashedMessages getInstance(Class<?> anchor) {
		HashedMessages m = instances.get(anchor);
		if (m == null) {
			m = new HashedMessages(anchor);
			instances.put(anchor, m);
		}
		return m;
	}

	/**
	 * @return the translation of value under the prefix, or value itself when there is none.
	 */
	public String getTranslatedValue(String prefix, String value) {
		if (value == null || bundle == null) {
			return value;
		}
		String key = prefix + "." + Integer.toHexString(value.hashCode());
		return bundle.containsKey(key) ? bundle.getString(key) : value;
	}
}
