package itec.util.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the environment a program or servlet runs in. A setting is looked up as a system
 * property first (java -Dkey=value), then in env.properties at the root of the class path.
 */
public class EnvProperties {
	private static Properties properties;

	private EnvProperties() {
	}

	private static synchronized Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			InputStream in = EnvProperties.class.getResourceAsStream("/env.properties");
			if (in != null) {
				try {
					properties.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("Failed to read env.properties", e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						// it was only read
					}
				}
			}
		}
		return properties;
	}

	/**
	 * @return the setting named key, or dflt when it is not set.
	 */
	public static String get(String key, String dflt) {
		String value = System.getProperty(key);
		if (value == null) {
			value = getProperties().getProperty(key, dflt);
		}
		return value;
	}
}
