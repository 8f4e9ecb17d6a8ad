package itec.blue.probing.engine;

import java.util.List;
import java.util.regex.Pattern;

/**
 * A row of a lookup table: a text matches the row when it contains both patterns (a null pattern
 * matches everything). The first row that matches gives the value.
 */
public class GenericTableRegExpMatcherEntry<T> {

	private final Pattern first;
	private final Pattern second;
	private final T value;

	public GenericTableRegExpMatcherEntry(String first, String second, T value) {
		this.first = first == null ? null : Pattern.compile(first);
		this.second = second == null ? null : Pattern.compile(second);
		this.value = value;
	}

	public boolean matches(String text) {
		return text != null && (first == null || first.matcher(text).find())
				&& (second == null || second.matcher(text).find());
	}

	public T getValue() {
		return value;
	}

	public static <T> T findMatchUsingTable(List<GenericTableRegExpMatcherEntry<T>> table, String text) {
		for (GenericTableRegExpMatcherEntry<T> entry : table) {
			if (entry.matches(text))
				return entry.getValue();
		}
		return null;
	}
}
