package itec.swing;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.table.TableModel;

/**
 * Text field that drops down a table to choose from: a click in the field, or the down key, shows
 * the table below it; a click on a row, or the enter key, takes that row, puts the text of its
 * display column in the field and fires the field's action. getValue gives the value column of the
 * row whose text the field shows. A strict box takes only the table's rows; otherwise the text
 * typed is the value when no row shows it.
 */
public class TableComboBox extends JTextField
{
	private static final long serialVersionUID = 1L;

	private final SortedTable table = new SortedTable();

	private final JWindow popup;

	private int displayColumn;

	private int valueColumn;

	private boolean strict;

	/**
	 * @param owner the frame that owns the drop-down window
	 * @param width the width of the drop-down table
	 * @param height the height of the drop-down table
	 */
	public TableComboBox(Frame owner, int width, int height)
	{
		popup = new JWindow(owner);
		popup.getContentPane().add(new JScrollPane(table));
		popup.setSize(width, height);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				showPopup(!popup.isVisible());
			}
		});
		addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_DOWN)
					showPopup(true);
				else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
					showPopup(false);
			}
		});
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				choose(table.rowAtPoint(e.getPoint()));
			}
		});
		table.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					e.consume();
					choose(table.getSelectedRow());
				}
				else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
					showPopup(false);
			}
		});
	}

	public SortedTable getTable()
	{
		return table;
	}

	public void setTableModel(TableModel model)
	{
		table.setModel(model);
	}

	public void setDisplayColumn(int displayColumn)
	{
		this.displayColumn = displayColumn;
	}

	public void setValueColumn(int valueColumn)
	{
		this.valueColumn = valueColumn;
	}

	public void setStrict(boolean strict)
	{
		this.strict = strict;
		setEditable(!strict);
	}

	public void setToolTipColumn(int column)
	{
		table.setToolTipColumn(column);
	}

	/**
	 * Shows the row whose value column holds this value; a value of no row is shown as its text
	 * unless the box is strict.
	 */
	public void setValue(Object value)
	{
		TableModel model = table.getModel();
		for(int row = 0; row < model.getRowCount(); row++)
		{
			Object v = model.getValueAt(row, valueColumn);
			if(v == null ? value == null : v.equals(value))
			{
				setText(String.valueOf(model.getValueAt(row, displayColumn)));
				return;
			}
		}
		setText(strict || value == null ? "" : value.toString());
	}

	public Object getValue()
	{
		TableModel model = table.getModel();
		for(int row = 0; row < model.getRowCount(); row++)
		{
			if(String.valueOf(model.getValueAt(row, displayColumn)).equals(getText()))
				return model.getValueAt(row, valueColumn);
		}
		return strict ? null : getText();
	}

	private void choose(int viewRow)
	{
		if(viewRow >= 0)
		{
			int row = table.convertRowIndexToModel(viewRow);
			setText(String.valueOf(table.getModel().getValueAt(row, displayColumn)));
			showPopup(false);
			fireActionPerformed();
		}
	}

	private void showPopup(boolean show)
	{
		if(show && isShowing())
		{
			Point p = getLocationOnScreen();
			popup.setLocation(p.x, p.y + getHeight());
		}
		popup.setVisible(show && isShowing());
		if(show && isShowing())
			table.requestFocusInWindow();
	}
}
