package itec.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The build number of the code a class was loaded from, read from the build.properties that
 * stands in the class's package (itec/util/build.properties for this one).
 */
public class BuildNumber {
	private BuildNumber() {
	}

	/**
	 * @return the build.number of the build.properties beside clazz, or null when there is none.
	 */
	public static String currentBuildNumber(Class<?> clazz) {
		InputStream in = clazz.getResourceAsStream("build.properties");
		if (in == null) {
			return null;
		}
		try {
			Properties properties = new Properties();
			properties.load(in);
			return properties.getProperty("build.number");
		} catch (IOException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// it was only read
			}
		}
	}
}
