package itec.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags given by property name; properties[i] has flags[i].
 */
public class IXDefaultInfo implements IXInfo {

	private final Map<String, Integer> flags = new HashMap<String, Integer>();

	public IXDefaultInfo(String[] properties, int[] flags) {
		for (int i = 0; i < properties.length; i++) {
			this.flags.put(properties[i], flags[i]);
		}
	}

	public int getFlags(String property) {
		Integer f = flags.get(property);
		return f == null ? 0 : f;
	}

}
