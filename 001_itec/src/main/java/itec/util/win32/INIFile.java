package itec.util.win32;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A Windows .ini file: [section] lines followed by key=value lines; ';' and '#' begin comment
 * lines. Section and key names are matched without regard to case, as Windows does.
 */
public class INIFile {
	private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	public INIFile(File file) throws FileNotFoundException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),
				StandardCharsets.ISO_8859_1));
		try {
			Map<String, String> section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					String name = line.substring(1, line.length() - 1).trim().toLowerCase(Locale.ROOT);
					section = sections.get(name);
					if (section == null) {
						section = new HashMap<String, String>();
						sections.put(name, section);
					}
				} else if (section != null && line.indexOf('=') > 0) {
					int eq = line.indexOf('=');
					String key = line.substring(0, eq).trim().toLowerCase(Locale.ROOT);
					// the first entry of a key counts, as with GetPrivateProfileString
					if (!section.containsKey(key)) {
						section.put(key, line.substring(eq + 1).trim());
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Failed to read " + file, e);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				// nothing was written
			}
		}
	}

	/**
	 * @return the value of key in section, or null when either is missing.
	 */
	public String getOne(String section, String key) {
		Map<String, String> s = sections.get(section.toLowerCase(Locale.ROOT));
		return s == null ? null : s.get(key.toLowerCase(Locale.ROOT));
	}

	/**
	 * @return the comma separated items of the value of key in section, each trimmed, or null
	 *         when either is missing.
	 */
	public List<String> get(String section, String key) {
		String value = getOne(section, key);
		if (value == null) {
			return null;
		}
		List<String> items = new ArrayList<String>();
		for (String item : value.split(",")) {
			item = item.trim();
			if (!item.isEmpty()) {
				items.add(item);
			}
		}
		return items;
	}
}
