package itec.blue.probing.engine;

import java.util.List;
import java.util.regex.Pattern;

/**
 * A row of a look-up table that maps a text read from the engine to a value: the row matches when
 * its pattern is found in the text and its exclusion pattern, if any, is not.
 */
public class GenericTableRegExpMatcherEntry<T> {

	private final Pattern exclude;

	private final Pattern pattern;

	private final T value;

	/**
	 * @param exclude a pattern that keeps the row from matching, or null
	 * @param regex the pattern to find
	 * @param value the value of the row; null stops the search with no result
	 */
	public GenericTableRegExpMatcherEntry(String exclude, String regex, T value) {
		this.exclude = exclude == null ? null : Pattern.compile(exclude);
		this.pattern = Pattern.compile(regex);
		this.value = value;
	}

	public boolean matches(String text) {
		return pattern.matcher(text).find() && (exclude == null || !exclude.matcher(text).find());
	}

	/**
	 * @return the value of the first row that matches the text, or null when none does.
	 */
	public static <T> T findMatchUsingTable(List<GenericTableRegExpMatcherEntry<T>> table, String text) {
		if (text == null) {
			return null;
		}
		for (GenericTableRegExpMatcherEntry<T> entry : table) {
			if (entry.matches(text)) {
				return entry.value;
			}
		}
		return null;
	}
}
