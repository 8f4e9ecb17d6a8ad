package itec.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Localized texts of one message bundle. The bundle is the properties file that stands next to an
 * anchor class and carries its name (for example com/torriza/vei/blue/Resources.properties for
 * com.torriza.vei.blue.Resources). Every text is a MessageFormat pattern: {0} stands for the first
 * argument, and an apostrophe is written twice.
 */
public class Messages {
	private static final Log logger = LogFactory.getLog(Messages.class);
	private static final Map<Class<?>, Messages> instances = new HashMap<Class<?>, Messages>();
	private static final ResourceBundle.Control PROPERTIES = ResourceBundle.Control
			.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	private final Class<?> anchor;

	private Messages(Class<?> anchor) {
		this.anchor = anchor;
	}

	/**
	 * @return the messages of the bundle beside the anchor class; one instance per anchor.
	 */
	public static synchronized Messages getMessages(Class<?> anchor) {
		Messages m = instances.get(anchor);
		if (m == null) {
			m = new Messages(anchor);
			instances.put(anchor, m);
		}
		return m;
	}

	private ResourceBundle getBundle(Locale locale) {
		try {
			return ResourceBundle.getBundle(anchor.getName(), locale, anchor.getClassLoader(), PROPERTIES);
		} catch (MissingResourceException e) {
			logger.warn("No message bundle beside " + anchor.getName());
			return null;
		}
	}

	private static String lookup(ResourceBundle bundle, String key) {
		if (bundle != null && bundle.containsKey(key)) {
			return bundle.getString(key);
		}
		return null;
	}

	/**
	 * @return the text of key in the default locale, a MessageFormat pattern filled with args (an
	 *         argument that is not given is left empty); '!'+key+'!' when the bundle lacks the key.
	 */
	public String msg(String key, Object... args) {
		String text = lookup(getBundle(Locale.getDefault()), key);
		if (text == null) {
			logger.warn("Missing message " + key + " in " + anchor.getName());
			return '!' + key + '!';
		}
		return format(text, args);
	}

	private static String format(String text, Object... args) {
		MessageFormat format = new MessageFormat(text, Locale.getDefault());
		Object[] all = args == null ? new Object[0] : args;
		int wanted = format.getFormatsByArgumentIndex().length;
		if (all.length < wanted) {
			int given = all.length;
			all = Arrays.copyOf(all, wanted);
			Arrays.fill(all, given, wanted, "");
		}
		return format.format(all);
	}

	/**
	 * @return the US English text of the key whose text in the default locale is localized, or
	 *         localized itself when no key has that text.
	 */
	public String getUS(String localized) {
		ResourceBundle local = getBundle(Locale.getDefault());
		if (local != null && localized != null) {
			for (Enumeration<String> keys = local.getKeys(); keys.hasMoreElements();) {
				String key = keys.nextElement();
				if (localized.equals(format(local.getString(key)))) {
					String us = lookup(getBundle(Locale.US), key);
					return us == null ? localized : format(us);
				}
			}
		}
		return localized;
	}
}
