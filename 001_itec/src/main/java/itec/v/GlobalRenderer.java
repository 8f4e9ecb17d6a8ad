package itec.v;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.swing.print.TablePrintable;
import itec.util.Messages;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the value of a global as the user reads it, in a table, in print or as text; with units
 * when it is made so.
 */
public class GlobalRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final Messages messages = Messages.getMessages(Resources.class);

	private final boolean withUnits;

	public GlobalRenderer() {
		this(false);
	}

	public GlobalRenderer(boolean withUnits) {
		this.withUnits = withUnits;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, toString(value), isSelected, hasFocus, row, column);
	}

	/**
	 * @return a global's value as the renderer shows it; any other object as its text
	 */
	public String toString(Object value) {
		if (value instanceof SGlobal) {
			return withUnits ? getDisplayStringWithUOM((SGlobal) value) : getDisplayString((SGlobal) value);
		}
		if (value instanceof IGlobal) {
			return getDisplayString((IGlobal) value);
		}
		return value == null ? "" : value.toString();
	}

	public TablePrintable.Renderer getPrint(int width) {
		return print(width, false);
	}

	public TablePrintable.Renderer getPrintWithUnits(int width) {
		return print(width, true);
	}

	private TablePrintable.Renderer print(int width, final boolean units) {
		final GlobalRenderer renderer = new GlobalRenderer(units);
		return new TablePrintable.TextRenderer(width) {
			@Override
			public int getHeight(Graphics g, Object value) {
				return super.getHeight(g, renderer.toString(value));
			}

			@Override
			public void print(Graphics g, Object value) {
				super.print(g, renderer.toString(value));
			}
		};
	}

	/**
	 * @return the value as the global's value description shows it, the plain value when the
	 *         global has none, "" while it has no value, and the error text after a failed read
	 */
	public static String getDisplayString(IGlobal global) {
		if (global instanceof SGlobal && ((SGlobal) global).isReadError()) {
			return messages.msg("GlobalRenderer.error");
		}
		Object value = global.getValue();
		if (value == null) {
			return "";
		}
		if (global instanceof SGlobal && ((SGlobal) global).getValueInfo() != null) {
			return ((SGlobal) global).getValueInfo().rawToDisplayString(value);
		}
		return String.valueOf(value);
	}

	public static String getDisplayStringWithUOM(IGlobal global) {
		Object value = global.getValue();
		if (value instanceof UnitValue) {
			UnitValue u = (UnitValue) value;
			return (u.number == Math.rint(u.number) ? String.valueOf((long) u.number) : String.valueOf(u.number))
					+ (u.unit == null ? "" : " " + u.unit.getName());
		}
		if (!(global instanceof SGlobal) || ((SGlobal) global).isReadError() || value == null
				|| ((SGlobal) global).getValueInfo() == null) {
			return getDisplayString(global);
		}
		return ((SGlobal) global).getValueInfo().rawToDisplayStringWithUnit(value);
	}

	/**
	 * @return the global's value in display units: a number stays a number
	 */
	public static Object getDisplayValue(SGlobal global) {
		return getDisplayValue(global, global.getValue());
	}

	/**
	 * @return a raw value of the global in its display units, "" for none
	 */
	public static Object getDisplayValue(SGlobal global, Object raw) {
		if (raw == null) {
			return "";
		}
		IValueInfo valueInfo = global.getValueInfo();
		return valueInfo == null ? raw : valueInfo.rawToDisplay(raw);
	}
}
