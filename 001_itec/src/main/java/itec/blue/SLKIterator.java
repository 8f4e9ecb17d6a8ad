package itec.blue;

import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Reads the cell (C) and format (F) records of a SYLK file held in a buffer, from the buffer's
 * position onwards. Other records are passed over; the end record (E) ends the file. A field that
 * a record leaves out keeps the column or row of the record before it.
 */
public class SLKIterator
{
	private final CharBuffer buffer;
	private int position;
	private int cellPosition;
	private int x = 1;
	private int y = 1;
	private SLKCell next;
	private int nextPosition;
	private final Map<Integer, int[]> coordinates = new HashMap<Integer, int[]>();

	public SLKIterator(CharBuffer buffer)
	{
		this.buffer = buffer;
		move();
	}

	/**
	 * Goes on reading from the buffer's present position.
	 *
	 * @return whether a cell follows there
	 */
	public boolean move()
	{
		position = buffer.position();
		next = null;
		int[] saved = coordinates.get(position);
		if(saved != null)
		{
			x = saved[0];
			y = saved[1];
		}
		return hasNext();
	}

	public boolean hasNext()
	{
		while(next == null && position < buffer.limit())
		{
			int start = position;
			int end = start;
			StringBuilder line = new StringBuilder();
			while(end < buffer.limit() && buffer.get(end) != '\n' && buffer.get(end) != '\r')
			{
				line.append(buffer.get(end++));
			}
			position = end;
			while(position < buffer.limit() && (buffer.get(position) == '\n' || buffer.get(position) == '\r'))
			{
				position++;
			}
			String record = line.toString();
			if(record.equals("E") || record.startsWith("E;"))
			{
				position = buffer.limit();
			}
			else if(record.startsWith("C;") || record.startsWith("F;"))
			{
				coordinates.put(start, new int[] { x, y });
				next = parse(record);
				nextPosition = start;
			}
		}
		return next != null;
	}

	public SLKCell next()
	{
		if(!hasNext())
		{
			throw new NoSuchElementException();
		}
		SLKCell cell = next;
		next = null;
		cellPosition = nextPosition;
		return cell;
	}

	/**
	 * @return where in the file the cell that next returned last begins: moving there makes next
	 *         return it again
	 */
	public long getNextCellFilePosition()
	{
		return cellPosition;
	}

	private SLKCell parse(String record)
	{
		SLKCell cell = new SLKCell();
		cell.e = record;
		int i = 2;
		while(i < record.length())
		{
			StringBuilder field = new StringBuilder();
			while(i < record.length())
			{
				char ch = record.charAt(i++);
				if(ch == ';')
				{
					if(i < record.length() && record.charAt(i) == ';')
					{
						i++;
					}
					else
					{
						break;
					}
				}
				field.append(ch);
			}
			if(field.length() == 0)
			{
				continue;
			}
			String value = field.substring(1);
			switch(field.charAt(0))
			{
			case 'X':
				x = Integer.parseInt(value);
				break;
			case 'Y':
				y = Integer.parseInt(value);
				break;
			case 'K':
				cell.c = value(value);
				break;
			case 'A':
				cell.f = value(value).toString();
				break;
			}
		}
		cell.a = x;
		cell.b = y;
		return cell;
	}

	private static Object value(String text)
	{
		if(text.startsWith("\""))
		{
			return text.substring(1, text.endsWith("\"") && text.length() > 1 ? text.length() - 1 : text.length());
		}
		try
		{
			return Double.valueOf(text);
		}
		catch(NumberFormatException e)
		{
			return text;
		}
	}
}
