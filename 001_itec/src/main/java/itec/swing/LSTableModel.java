package itec.swing;

/**
 * Table model whose column names are localized: getColumnId gives a fixed, locale independent id
 * of a column, under which its settings are stored.
 */
public interface LSTableModel
{
	String getColumnId(int column);
}
