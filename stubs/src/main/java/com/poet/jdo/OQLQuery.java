package com.poet.jdo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jdo.JDOUserException;

/**
 * Part of the FastObjects stand-in: the OQL queries its callers give, evaluated on the extent in
 * memory. Understood: "select v from &lt;class&gt;Extent as v [where c] [order by v.field]", where a
 * condition c joins with and, or and parentheses the tests v.field == "text", v.field == null and
 * v.field like "pattern*" (like&lt;ic&gt; ignoring case).
 */
public final class OQLQuery {

	private static final Pattern SELECT = Pattern.compile(
			"\\s*select\\s+(\\w+)\\s+from\\s+(\\S+)\\s+as\\s+(\\w+)(?:\\s+where\\s+(.*?))?(?:\\s+order\\s+by\\s+(\\w+)\\.(\\w+))?\\s*",
			Pattern.DOTALL);
	private static final Pattern TOKEN = Pattern.compile("\\s*(\\(|\\)|==|like<ic>|like|\"(?:[^\"\\\\]|\\\\.)*\"|[\\w.]+)");

	private final LocalPM pm;
	private final String language;
	private final String query;
	private List<String> tokens;
	private int at;
	private String variable;

	OQLQuery(LocalPM pm, String language, String query) {
		this.pm = pm;
		this.language = language;
		this.query = query;
	}

	public Object execute() {
		Matcher m = SELECT.matcher(query);
		if (!"org.odmg.OQL".equals(language) || !m.matches() || !m.group(1).equals(m.group(3))) {
			throw new JDOUserException("Query not understood: " + language + " " + query);
		}
		variable = m.group(3);
		String extent = m.group(2).replace("\\", "");
		Class<?> cls;
		try {
			cls = Class.forName(extent.substring(0, extent.length() - "Extent".length()));
		} catch (ClassNotFoundException | StringIndexOutOfBoundsException e) {
			throw new JDOUserException("No extent " + extent, e);
		}
		List<Object> result = new ArrayList<Object>();
		for (Object o : new LocalExtent(pm, cls, true).objects()) {
			if (m.group(4) == null || matches(o, m.group(4))) {
				result.add(o);
			}
		}
		final String order = m.group(6);
		if (order != null) {
			Collections.sort(result, new Comparator<Object>() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				public int compare(Object a, Object b) {
					Comparable x = (Comparable) Extents.value(a, order), y = (Comparable) Extents.value(b, order);
					return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
				}
			});
		}
		return result;
	}

	private boolean matches(Object o, String condition) {
		tokens = new ArrayList<String>();
		Matcher t = TOKEN.matcher(condition);
		int end = 0;
		while (t.find() && t.start() == end) {
			tokens.add(t.group(1));
			end = t.end();
		}
		if (condition.substring(end).trim().length() > 0) {
			throw new JDOUserException("Query not understood at: " + condition.substring(end));
		}
		at = 0;
		boolean r = or(o);
		if (at != tokens.size()) {
			throw new JDOUserException("Query not understood at: " + tokens.get(at));
		}
		return r;
	}

	private boolean or(Object o) {
		boolean r = and(o);
		while (at < tokens.size() && tokens.get(at).equals("or")) {
			at++;
			r |= and(o);
		}
		return r;
	}

	private boolean and(Object o) {
		boolean r = test(o);
		while (at < tokens.size() && tokens.get(at).equals("and")) {
			at++;
			r &= test(o);
		}
		return r;
	}

	private boolean test(Object o) {
		String t = tokens.get(at++);
		if (t.equals("(")) {
			boolean r = or(o);
			if (!tokens.get(at++).equals(")")) {
				throw new JDOUserException("Missing ) in " + query);
			}
			return r;
		}
		if (!t.startsWith(variable + ".")) {
			throw new JDOUserException("Not a field of " + variable + ": " + t);
		}
		Object value = Extents.value(o, t.substring(variable.length() + 1));
		String op = tokens.get(at++);
		String literal = tokens.get(at++);
		if (op.equals("==")) {
			return literal.equals("null") ? value == null : literal(literal).equals(value);
		}
		if (value == null) {
			return false;
		}
		String like = "\\Q" + literal(literal).replace("\\E", "\\E\\\\E\\Q").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + "\\E";
		return Pattern.compile(like, op.equals("like<ic>") ? Pattern.CASE_INSENSITIVE | Pattern.DOTALL : Pattern.DOTALL).matcher(value.toString()).matches();
	}

	private static String literal(String token) {
		if (!token.startsWith("\"")) {
			throw new JDOUserException("Not a text: " + token);
		}
		return token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1");
	}
}
