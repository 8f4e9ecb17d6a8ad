package itec.blue.analyzer;

import com.torriza.vei.windowsWindowHelper.WinRegistry;
import com.torriza.vei.windowsWindowHelper.WindowsRegistryReader;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class NatInstLocator {
	// Microsoft OS installer Information
	private final static String	INSTALLER_COMPONENTS_KEY	= "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Installer\\UserData\\S-1-5-18\\Components";
	// National Instruments distribution registry keys
	private final static String[] DISTRIBUTION_KEYS	= new String[] {"HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\National Instruments\\Common\\Installer\\Distributions",
			"HKEY_LOCAL_MACHINE\\SOFTWARE\\National Instruments\\Common\\Installer\\Distributions"};
	private static final String	BACKSLASH					= "\\";

	protected enum NIApps {
		CPA("Engine Cylinder Performance Analyzer");

		final String	app;

		NIApps(final String name) {
			app = name;
		}

		public String getName() {
			return app;
		}

		public String getExe() {
			return app + ".exe";
		}

		public String getINI() {
			return app + ".ini";
		}

	}

	/**
	 * Determine if National Instruments application is installed.
	 * @param app application to look for
	 * @return true if a distribution entry names the application
	 */
	static public boolean haveApplication(NIApps app) {
		try {
			// loop twice to search both the 32-bit (0x200) and 64-bit (0x100) registry views
			for (int wow : new int[]{0x200, 0x100}) {
				for (String key : new String[]{"SOFTWARE\\Wow6432Node\\National Instruments\\Common\\Installer\\Distributions",
						"SOFTWARE\\National Instruments\\Common\\Installer\\Distributions"}) {
					// 0x80000002 is HKEY_LOCAL_MACHINE
					List<String> subKeys = WinRegistry.readStringSubKeys(0x80000002, key, wow);
					// A missing key yields null and is skipped rather than treated as an error.
					if (subKeys == null)
						continue;

					for (String subKey : subKeys) {
						String subKeyPath = key + BACKSLASH + subKey;
						Map<String, String> distFields = WinRegistry.readStringValues(0x80000002, subKeyPath, wow);
						if (distFields == null)
							continue;

						// This matches any value in the distribution entry that equals the exact
						// application name, not only a specific field.
						if (distFields.containsValue(app.getName()))
							return true;

					}
				}
			}
			return false;
		} catch (Exception excp) {
			excp.printStackTrace();
			return false;
		}
	}

	/**
	 * Will search entire Microsoft Installer Components key for files
	 * @param app specified application enum
	 * @return First occuring physical path to the executable; null if not located.
	 */
	static public String getExecutableFor(NIApps app) {
		try {
			// Returns the first match in enumeration order. The ordering between components is not
			// defined, so with several installs it is unspecified which path wins.
			for (String component : WindowsRegistryReader.getChildren(INSTALLER_COMPONENTS_KEY)) {
				Map<String, Object> features = WindowsRegistryReader.getKeys(INSTALLER_COMPONENTS_KEY + "\\" + component);
				for (Object valueObject : features.values()) {
					if (valueObject == null)
						continue;

					String value = valueObject.toString();
					if (value.endsWith(app.getExe()))
						return value;
					else if (value.endsWith(app.getINI()))
						return value.substring(0, value.lastIndexOf(BACKSLASH)) + File.separator + app.getExe();
				}
			}
			return null;
		} catch (Exception excp) {
			excp.printStackTrace();
			return null;
		}
	}
}
