package itec.swing;

import javax.swing.table.TableModel;

/**
 * Filter on a text the user types: a row matches when the text of one of its cells contains the
 * pattern, ignoring case. Without a pattern every row matches.
 */
public class TableModelInteractiveStringFilter implements TableModelFilter
{
	private String pattern;

	public String getName()
	{
		return getClass().getName();
	}

	public String getPattern()
	{
		return pattern;
	}

	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

	public boolean matches(TableModel model, int row)
	{
		if(pattern == null)
			return true;
		String lower = pattern.toLowerCase();
		for(int column = 0; column < model.getColumnCount(); column++)
		{
			Object value = model.getValueAt(row, column);
			if(value != null && value.toString().toLowerCase().contains(lower))
				return true;
		}
		return false;
	}
}
