package itec.util;

import java.util.Map;

/**
 * A map whose lookups take the key type rather than Object, so a key of the wrong type is a
 * compile error instead of a silent miss.
 */
public interface MapK<K, V> extends Map<K, V> {
	V getK(K key);

	V removeK(K key);

	boolean containsKeyK(K key);
}
