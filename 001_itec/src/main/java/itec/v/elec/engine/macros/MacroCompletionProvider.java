/*
 * Suggests dotted names for an autocompletion popup from a tree of registered completions, one
 * tree level per path segment. Names are added and removed by path. On each request, the
 * identifier-and-dot text before the caret is split on dots and the tree is walked along all but
 * the last piece. The children under the node reached are then offered: all of them, or only those
 * whose key starts with the last piece.
 */
package itec.v.elec.engine.macros;

import com.google.common.base.Joiner;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;
import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.Completion;
import org.fife.ui.autocomplete.CompletionProviderBase;
import org.fife.ui.autocomplete.ParameterizedCompletion;

public class MacroCompletionProvider extends CompletionProviderBase {

	private static final Logger logger = Logger.getLogger(Macros.class);

	@Override
	public char getParameterListEnd() {
		return ')';
	}

	@Override
	public String getParameterListSeparator() {
		return ", ";
	}

	@Override
	public char getParameterListStart() {
		return '(';
	}

	/**
	 * Looks back at most 1024 characters from the caret and returns the trailing run of word
	 * characters and dots. It returns null when the caret follows anything else, such as a space
	 * or bracket, and an unreadable range also gives null.
	 */
	public String getAlreadyEnteredText(JTextComponent comp, int dot) {
		String str;
		int start = Math.max(0, dot - 1024);
		try {
			str = comp.getText(start, dot - start);
		} catch (BadLocationException e1) {
			str = "";
			e1.printStackTrace();
		}
		Matcher matcher = Pattern.compile("[\\w\\d\\.]+$").matcher(str);
		if (matcher.find()) {
			return matcher.group();
		} else {
			return null;
		}
	}

	public void log(String s) {
		System.err.println(s);
	}

	@Override
	public List<Completion> getCompletionsAt(JTextComponent comp, Point p) {
		return getCompletions(comp, comp.viewToModel(p));
	}

	@Override
	public List<ParameterizedCompletion> getParameterizedCompletions(JTextComponent tc) {
		return null;
	}

	@Override
	protected List<Completion> getCompletionsImpl(JTextComponent comp) {
		return getCompletions(comp, comp.getCaret().getDot());
	}

	/**
	 * Example: for "engine.sig" the walk stops at "engine" and every child whose key starts with
	 * "sig" is offered. For "engine.signals." the split drops the trailing empty piece, so the
	 * walk also stops at "engine", then steps into "signals" and offers all its children.
	 */
	private List<Completion> getCompletions(JTextComponent comp, int dot) {
		List<Completion> list = new ArrayList<Completion>();
		String alreadyEnteredText = getAlreadyEnteredText(comp, dot);
		if (alreadyEnteredText != null) {
			String[] parts = alreadyEnteredText.split("\\.");
			Completions c = completions;
			for (int i = 0; i < parts.length - 1 && c != null; i++)
				c = c.get(parts[i]);
			if (parts.length > 0 && c != null) {
				if (alreadyEnteredText.endsWith(".")) {
					c = c.get(parts[parts.length - 1]);
					if (c != null)
						for (Completions comps : c.values())
							list.add(comps.completion);
				} else {
					String last = parts[parts.length - 1];
					for (Map.Entry<String, Completions> s : c.entrySet())
						if (s.getKey().startsWith(last))
							list.add(s.getValue().completion);
				}
			}
		}
		return list;
	}

	/**
	 * A tree node: the map holds child nodes by segment name, and the field holds the completion
	 * for this node's full path, null at the root.
	 */
	private static class Completions extends HashMap<String, Completions> {
		public final Completion completion;

		public Completions(Completion c) {
			completion = c;
		}
	}

	private final Completions completions = new Completions(null);

	public void add(Completion c, String... path) {
		add(c, Arrays.asList(path));
	}

	public void add(Completion c, List<String> path) {
		add(completions, c, path);
	}

	public void add(String... path) {
		add(completions, new BasicCompletion(this, Joiner.on('.').join(path)), Arrays.asList(path));
	}

	/**
	 * Every segment but the last must already be present, since intermediate nodes are looked up
	 * but never created. A last segment that already exists is replaced by a fresh node, which
	 * drops its children.
	 */
	private void add(Completions c, Completion completion, List<String> path) {
		int size = path.size();
		if (size > 0) {
			String first = path.get(0);
			Completions n = c.get(first);
			if (path.size() == 1) {
				if (n != null)
					logger.fatal("overspecified:" + first + " in " + path);
				n = new Completions(completion);
				c.put(first, n);
			} else
				add(n, completion, path.subList(1, size));
		} else
			logger.fatal("incomplete path");
	}

	@Override
	public String getAlreadyEnteredText(JTextComponent comp) {
		return getAlreadyEnteredText(comp, comp.getCaret().getDot());
	}

	public void clear(String... path) {
		clear(Arrays.asList(path));
	}

	/**
	 * Removes the node at the path together with its children; every earlier segment must exist.
	 */
	public void clear(List<String> path) {
		Completions c = completions;
		for (int i = 0; i < path.size() - 1; i++)
			c = c.get(path.get(i));
		c.remove(path.get(path.size() - 1));
	}

	public String toDebug() {
		return completions.toString();
	}

}
