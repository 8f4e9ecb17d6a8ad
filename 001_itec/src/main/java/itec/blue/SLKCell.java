package itec.blue;

/**
 * A cell or format record read from a SYLK file by SLKIterator.
 */
public class SLKCell
{
	/** column, from 1 */
	public int a;
	/** row, from 1 */
	public int b;
	/** the value: a Double for a number, else the text; null when the record holds none */
	public Object c;
	/** the whole record, beginning with its type ("C" a cell, "F" a format) */
	public String e;
	/** the text of the cell's comment, or null */
	public String f;

	public boolean isComment()
	{
		return f != null;
	}
}
