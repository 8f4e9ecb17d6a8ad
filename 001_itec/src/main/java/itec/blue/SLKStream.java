package itec.blue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a spreadsheet in the SYLK format (.slk): cells with text or numbers, the format of a
 * cell, column widths and comments. Columns (x) and rows (y) count from 1. Text is written as it
 * is given: a caller doubles each ';' of its values.
 */
public class SLKStream
{
	public enum Alignment
	{
		DEFAULT('D'), LEFT('L');

		private final char code;

		private Alignment(char code)
		{
			this.code = code;
		}
	}

	public enum NumberFormat
	{
		FIXED('F');

		private final char code;

		private NumberFormat(char code)
		{
			this.code = code;
		}
	}

	/** The number formats under their other name. */
	public interface Format
	{
		NumberFormat FIXED = NumberFormat.FIXED;
	}

	public enum FontColor
	{
		RED(10);

		private final int index;

		private FontColor(int index)
		{
			this.index = index;
		}
	}

	/** The font colours under their other name. */
	public interface Color
	{
		FontColor RED = FontColor.RED;
	}

	/**
	 * The format of a cell, or, with width, the width of a range of columns.
	 */
	public static class SLKFormat
	{
		private boolean bold;
		private int size;
		private FontColor color;
		private int[] width;
		private NumberFormat format;
		private int decimals;
		private Alignment alignment;
		private boolean commas;

		public SLKFormat bold()
		{
			bold = true;
			return this;
		}

		public SLKFormat size(int points)
		{
			size = points;
			return this;
		}

		public SLKFormat color(FontColor c)
		{
			color = c;
			return this;
		}

		public SLKFormat width(int firstColumn, int lastColumn, int characters)
		{
			width = new int[] { firstColumn, lastColumn, characters };
			return this;
		}

		public SLKFormat set(NumberFormat f, int decimalPlaces, Alignment a)
		{
			format = f;
			decimals = decimalPlaces;
			alignment = a;
			return this;
		}

		public SLKFormat commas()
		{
			commas = true;
			return this;
		}
	}

	private final PrintStream out;
	private int pictures;
	private int fonts;
	private int lastX = 1;
	private int lastY = 1;

	public SLKStream(OutputStream out)
	{
		this.out = new PrintStream(out, false, StandardCharsets.UTF_8);
		this.out.print("ID;PSMX;N;E\r\n");
	}

	public void print(int x, int y, String text)
	{
		cell(x, y, ";K\"" + text + "\"");
	}

	public void print(int x, int y, double value)
	{
		cell(x, y, ";K" + (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < Long.MAX_VALUE ? Long.toString((long)value) : Double.toString(value)));
	}

	public void print(int x, int y, int value)
	{
		cell(x, y, ";K" + value);
	}

	/**
	 * Writes a number as a number, nothing for null, and anything else as its text.
	 */
	public void print(int x, int y, Object value)
	{
		if(value instanceof Number)
		{
			print(x, y, ((Number)value).doubleValue());
		}
		else
		{
			print(x, y, value == null ? "" : value.toString());
		}
	}

	/**
	 * Attaches a comment to the cell written last (the first cell before any).
	 */
	public void printComment(String text)
	{
		out.print("C;X" + lastX + ";Y" + lastY + ";A\"" + text + "\"\r\n");
	}

	public void format(int x, int y, SLKFormat f)
	{
		if(f.width != null)
		{
			out.print("F;W" + f.width[0] + " " + f.width[1] + " " + f.width[2] + "\r\n");
			return;
		}
		StringBuilder record = new StringBuilder("F");
		if(f.commas)
		{
			StringBuilder picture = new StringBuilder("#,##0");
			if(f.decimals > 0)
			{
				picture.append('.');
				for(int i = 0; i < f.decimals; i++)
				{
					picture.append('0');
				}
			}
			out.print("P;P" + picture + "\r\n");
			record.append(";P").append(pictures++);
		}
		if(f.format != null)
		{
			record.append(";F").append(f.format.code).append(f.decimals).append(f.alignment.code);
		}
		if(f.size > 0 || f.color != null)
		{
			out.print("P;EArial;M" + (f.size > 0 ? f.size : 10) * 20 + (f.bold ? ";SB" : "")
					+ (f.color != null ? ";L" + f.color.index : "") + "\r\n");
			record.append(";SM").append(fonts++);
		}
		if(f.bold)
		{
			record.append(";SD");
		}
		out.print(record + ";X" + x + ";Y" + y + "\r\n");
	}

	/**
	 * @return the row of the cell written last
	 */
	public int getLastY()
	{
		return lastY;
	}

	public void close()
	{
		out.print("E\r\n");
		out.close();
	}

	private void cell(int x, int y, String value)
	{
		out.print("C;X" + x + ";Y" + y + value + "\r\n");
		lastX = x;
		lastY = y;
	}
}
