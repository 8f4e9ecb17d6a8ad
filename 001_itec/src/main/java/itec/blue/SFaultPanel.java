package itec.blue;

import com.torriza.vei.blue.Resources;

import itec.swing.SortedTable;
import itec.swing.print.TablePrintable;
import itec.util.Messages;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The faults tab: the engine's faults in a table; a fault with a freeze frame has a button that
 * shows it. The printable form holds the trouble code, SPN, FMI, type, count and message.
 */
public class SFaultPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	private final SFaultTableModel model = new SFaultTableModel();

	public SFaultPanel()
	{
		super(new BorderLayout());
		SortedTable table = new SortedTable(getClass().getName() + ".faults", model);
		table.setDefaultRenderer(DtcIdRenderer.DtcId.class, new DtcIdRenderer());
		FreezeFrameButton button = new FreezeFrameButton();
		table.setDefaultRenderer(Runnable.class, button);
		table.setDefaultEditor(Runnable.class, button);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public TablePrintable getPrintable()
	{
		return new TablePrintable(model,
				new int[] { SFaultTableModel.Columns.DTC_COL.ordinal(), SFaultTableModel.Columns.WHAT_COL.ordinal(),
						SFaultTableModel.Columns.HOW_COL.ordinal(), SFaultTableModel.Columns.TYPE_COL.ordinal(),
						SFaultTableModel.Columns.OC_COL.ordinal(), SFaultTableModel.Columns.MESSAGE_COL.ordinal() },
				new TablePrintable.Renderer[] { new TablePrintable.TextRenderer(60), new TablePrintable.TextRenderer(45),
						new TablePrintable.TextRenderer(30), new TablePrintable.TextRenderer(70),
						new TablePrintable.TextRenderer(35), new TablePrintable.TextRenderer(250, true) });
	}

	/**
	 * Shows a freeze frame cell as a button, and runs its freeze frame display when pressed; a
	 * fault without one shows nothing.
	 */
	private static class FreezeFrameButton extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
	{
		private static final long serialVersionUID = 1L;

		private final JButton renderButton = new JButton(messages.msg("SFaultTableModel.freeze_frame"));
		private final JButton editButton = new JButton(messages.msg("SFaultTableModel.freeze_frame"));
		private Runnable show;

		private FreezeFrameButton()
		{
			editButton.addActionListener(e -> {
				stopCellEditing();
				if(show != null)
				{
					show.run();
				}
			});
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			return value == null ? new JPanel() : renderButton;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column)
		{
			show = (Runnable)value;
			return editButton;
		}

		public Object getCellEditorValue()
		{
			return show;
		}
	}
}
