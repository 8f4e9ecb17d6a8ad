package itec.blue;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a fault's diagnostic trouble code; a fault that has none ("-1") shows an empty cell.
 */
public class DtcIdRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	/**
	 * A fault's trouble code with its SPN; sorted by code, then SPN.
	 */
	public static class DtcId implements Comparable<DtcId>
	{
		private final String dtc;
		private final int spn;

		public DtcId(String dtc, int spn)
		{
			this.dtc = dtc;
			this.spn = spn;
		}

		public int compareTo(DtcId o)
		{
			int c = String.valueOf(dtc).compareTo(String.valueOf(o.dtc));
			return c != 0 ? c : Integer.compare(spn, o.spn);
		}

		@Override
		public String toString()
		{
			return dtc == null || "-1".equals(dtc) ? "" : dtc;
		}
	}

	public static String dtcToString(Object value)
	{
		return value == null ? "" : value.toString();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		return super.getTableCellRendererComponent(table, dtcToString(value), isSelected, hasFocus, row, column);
	}
}
