package itec.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads a date and time typed by a user in any of the common forms: ISO (2024-03-01 13:45:00),
 * US (03/01/2024 1:45:00 PM or 13:45:00), or the default locale's short to full forms. The time
 * may be left out (midnight) and so may the seconds. The default time zone applies.
 */
public class GetDateParser {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy hh:mm a", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm",
			"MM/dd/yyyy" };

	private GetDateParser() {
	}

	private static List<DateFormat> formats() {
		List<DateFormat> formats = new ArrayList<DateFormat>();
		for (String pattern : PATTERNS) {
			formats.add(new SimpleDateFormat(pattern));
		}
		int[] styles = { DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG, DateFormat.FULL };
		for (int dateStyle : styles) {
			for (int timeStyle : styles) {
				formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
			}
			formats.add(DateFormat.getDateInstance(dateStyle));
		}
		return formats;
	}

	/**
	 * @return the date that the whole of text (blanks aside) spells in one of the known forms.
	 * @throws ParseException
	 *             when no form reads all of it.
	 */
	public static Date parseDate(String text) throws ParseException {
		String t = text == null ? "" : text.trim();
		for (DateFormat format : formats()) {
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(t, position);
			if (date != null && position.getIndex() == t.length()) {
				return date;
			}
		}
		throw new ParseException("Unknown date form: " + text, 0);
	}
}
