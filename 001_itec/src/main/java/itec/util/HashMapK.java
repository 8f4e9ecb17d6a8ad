package itec.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A HashMap with the typed lookups of MapK.
 */
public class HashMapK<K, V> extends HashMap<K, V> implements MapK<K, V> {
	private static final long serialVersionUID = 1L;

	public HashMapK() {
	}

	/**
	 * @return a MapK view of map; changes go through to it.
	 */
	public static <K, V> MapK<K, V> wrap(Map<K, V> map) {
		return WrapK.wrap(map);
	}

	public V getK(K key) {
		return get(key);
	}

	public V removeK(K key) {
		return remove(key);
	}

	public boolean containsKeyK(K key) {
		return containsKey(key);
	}
}
