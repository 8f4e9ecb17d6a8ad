/*
 * Shows a byte source line by line as a scrollable, selectable component. A second random-access
 * store acts as a line index, with the start offset of line n kept as an 8-byte long at position
 * n*8. getLineCount grows that index lazily by scanning new bytes for newlines, at most once per
 * lineCountPeriod, and paintComponent reads only the visible lines through the index. Row
 * selection is a set of line numbers that mouse and key handlers update and that the copy action
 * turns into clipboard text. The index and data positions are shared, so the methods that seek are
 * synchronized.
 */
package com.torriza.swing;

import com.torriza.vei.util.Resources;

import itec.randomaccess.BufferRandomAccess;
import itec.randomaccess.CachedRandomAccess;
import itec.randomaccess.DataRandomAccess;
import itec.randomaccess.DataRandomAccessImpl;
import itec.randomaccess.FileRandomAccess;
import itec.randomaccess.RandomAccess;
import itec.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * <p>
 * Displays a random access file.
 * </p>
 * 
 */
public class FileViewer extends JComponent {
	private static Messages msg = Messages.getMessages(Resources.class);

	private static final String EOL = System.getProperty("line.separator");

	/**
	 * Controls the user selection.
	 */
	public class SelectionListener implements MouseListener,
	MouseMotionListener {
		/**
		 * Anchor row for shift and drag ranges; it stays -1 until a press, click or drag sets it.
		 */
		private int lastRow = -1;

		/**
		 * Selection only grows while dragging: with the anchor on row 2, dragging to row 5 adds
		 * rows 2 to 5, and dragging back to row 3 adds rows 3 to 5 again without dropping row 5.
		 */
		public void mouseDragged(MouseEvent e) {
			int row = e.getY() / getRowHeight();
			if (lastRow < 0) lastRow = row;
			selectLastTo(row);
			lastRow = row;
		}

		private void selectLastTo(int row) {
			int start = Math.min(lastRow, row);
			int end = Math.max(lastRow, row);
			for (int r = start; r <= end; r++) {
				selectedRowIndexes.add(r);
				repaintRow(r);
			}
		}

		public void mouseMoved(MouseEvent e) {}

		/**
		 * Shift extends from the anchor, Ctrl toggles one row and moves the anchor to it, and a
		 * plain click selects only the clicked row.
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				int row = e.getY() / getRowHeight();
				if (e.isShiftDown()) selectLastTo(row);
				else if (e.isControlDown()) {
					lastRow = row;
					// The set holds Integer values, so lastRow is boxed and removed by value.
					if (selectedRowIndexes.contains(lastRow)) selectedRowIndexes.remove(lastRow);
					else selectedRowIndexes.add(lastRow);
					repaintRow(lastRow);
				} else {
					selectedRowIndexes.clear();
					selectedRowIndexes.add(row);
					lastRow = row;
					invalidate();
					repaint();
				}
				repaintRow(lastRow);
			}
		}

		public void mouseEntered(MouseEvent e) {}

		public void mouseExited(MouseEvent e) {}

		/**
		 * Sets the anchor unless Shift is held, and clears the selection only for a press with
		 * neither Shift nor Ctrl.
		 */
		public void mousePressed(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				requestFocus();
				if (!e.isShiftDown()) lastRow = e.getY() / getRowHeight();
				if (!e.isControlDown() && !e.isShiftDown()) {
					selectedRowIndexes.clear();
					invalidate();
					repaint();
				}
			}
		}

		public void mouseReleased(MouseEvent e) {}

	}

	/**
	 * A TreeSet keeps rows ascending, so copied text follows file order whatever the order of
	 * selection.
	 */
	private Set<Integer> selectedRowIndexes = new TreeSet<Integer>();

	private DataRandomAccess file;

	private AbstractAction copyAction;

	private DataRandomAccess indexFile;

	/**
	 * The index lives in a temporary file that is deleted when the JVM exits.
	 */
	public void setFile(File dataFile) throws IOException {
		File f = File.createTempFile(getClass().getName(), ".index");
		f.deleteOnExit();
		CachedRandomAccess ra = new CachedRandomAccess(new FileRandomAccess(f),
				32, 1024);
		DataRandomAccess indexFile = new DataRandomAccessImpl(ra);
		ra = new CachedRandomAccess(new FileRandomAccess(dataFile), 32, 1024);
		ra.setCacheTimeout(200);
		DataRandomAccess file = new DataRandomAccessImpl(ra);
		init(file, indexFile);
	}

	public void setRandomAccess(RandomAccess data, RandomAccess index)
	throws IOException {
		init(data instanceof DataRandomAccess ? (DataRandomAccess) data
				: new DataRandomAccessImpl(data),
				index instanceof DataRandomAccess ? (DataRandomAccess) index
						: index == null ? null : new DataRandomAccessImpl(index));
	}

	private void init(DataRandomAccess data, DataRandomAccess index)
	throws IOException {

		this.file = data;
		// Without a given index, an 8000-byte buffer is used, room for 1000 offsets of 8 bytes
		// each.
		this.indexFile = index == null ? new DataRandomAccessImpl(
				new BufferRandomAccess(new byte[8000])) : index;
		putLineOffset(0, 0);
		lineCount = 1;
		setFont(new Font("Monospaced", Font.PLAIN, 12));
		setFocusable(true);
		SelectionListener mouseListener = new SelectionListener();
		addMouseMotionListener(mouseListener);
		addMouseListener(mouseListener);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_A:
					if (e.isControlDown()) {
						for (int i = 0; i < getLineCount(); i++) {
							selectedRowIndexes.add(i);
						}
						repaint();
					}
					break;
				case KeyEvent.VK_C:
					if (e.isControlDown()) {
						getCopyAction().actionPerformed(null);
					}
					break;
				case KeyEvent.VK_ESCAPE:
					selectedRowIndexes.clear();
					repaint();
					break;
				}
			}
		});
		JPopupMenu m = new JPopupMenu();
		m.add(new JMenuItem(getCopyAction()));
		setComponentPopupMenu(m);
	}

	private Action getCopyAction() {
		if (copyAction == null) {
			copyAction = new AbstractAction(msg.msg("Global.copy")) {
				public void actionPerformed(ActionEvent e) {
					Clipboard systemClipboard = getToolkit()
					.getSystemClipboard();
					systemClipboard.setContents(new StringSelection(
							getSelectedText()), null);
				}
			};
		}
		return copyAction;
	}

	/**
	 * Every selected line, the last included, is followed by the platform line separator.
	 */
	public String getSelectedText() {
		StringBuilder sb = new StringBuilder();
		for (int i : selectedRowIndexes) {
			sb.append(getLine(i));
			sb.append(EOL);
		}
		return sb.toString();
	}

	/**
	 * Requests a repaint within 10 ms of an area beginning at the row's top edge, which sits 2
	 * pixels below row * rowHeight as in paintComponent.
	 */
	private void repaintRow(int row) {
		repaint(10, 0, row * getRowHeight() + 2, getWidth(), (row + 1)
				* getRowHeight());
		invalidate();
	}

	private synchronized void putLineOffset(int line, long offset) {
		try {
			indexFile.setPosition(line * 8);
			indexFile.writeLong(offset);
		} catch (IOException e) {
			throw new Error("Failed to store index.", e);
		}
	}

	/**
	 * Lines not yet indexed give -1 rather than a read past the stored offsets.
	 */
	public synchronized long getLineOffset(int line) {
		if (line >= lineCount)
			return -1;
		try {
			indexFile.setPosition(line * 8);
			return indexFile.readLong();
		} catch (IOException e) {
			throw new Error("Failed to read index:" + line, e);
		}
	}

	private int lineCount;

	private long lineCountExpires;

	private long lineCountPeriod = 200L;

	public synchronized int getLineCount() {
		long now = System.currentTimeMillis();
		if (lineCountExpires < now) {
			lineCountExpires = now + lineCountPeriod;
			try {
				file.setPosition(lineCount <= 0 ? 0 : getLineOffset(lineCount - 1));
				boolean changed = false;
				InputStream in = file.inputStream();
				while (true) {
					int c = in.read();
					if (c == -1) {
						if (changed) {
							invalidate();
							repaint();
						}
						break;
					}
					if (c == '\n') {
						// The position the data source reports after reading the newline is stored
						// as the start of the next line.
						changed = true;
						putLineOffset(lineCount, file.getPosition());
						lineCount++;
					}
				}
			} catch (IOException e) {
				throw new Error("Failed to calculate size.", e);
			}
		}
		return lineCount;
	}

	public void selectRow(int row) {
		selectedRowIndexes.clear();
		selectedRowIndexes.add(row);
		invalidate();
		repaint();
	}

	public void scrollToRow(int row) {
		scrollRectToVisible(new Rectangle(0, row * getRowHeight() + 2,
				getWidth(), (row + 1) * getRowHeight()));
	}

	/**
	 * An unindexed line gives an empty string, while a read failure gives null, which makes
	 * paintComponent stop drawing.
	 */
	public synchronized String getLine(int index) {
		try {
			long lineOffset = getLineOffset(index);
			if (lineOffset < 0)
				return "";
			file.setPosition(lineOffset);
			return file.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	private int maxWidth = 40;

	public int getMaxWidth() {
		return maxWidth;
	}

	private void setMaxWidth(int w) {
		maxWidth = w;
	}

	/**
	 * Width is the widest line drawn so far and height is lineCount rows, so each layout call may
	 * also trigger a rescan through getLineCount.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(getMaxWidth(), getLineCount() * getRowHeight());
	}

	@Override
	protected synchronized void paintComponent(Graphics g) {
		// With a 12-point font rowHeight is 14; a clip at y 30 with height 50 draws rows 2 through
		// 5, since 30/14 is 2 and 80/14 + 1 is 6.
		Rectangle r = g.getClipBounds();
		int rowHeight = getRowHeight();
		// The bound is exclusive and covers every indexed line, so a last line without a
		// trailing newline is drawn too.
		int lastRow = Math.min((r.y + r.height) / rowHeight + 1,
				getLineCount());
		Color textcolor = g.getColor();
		for (int row = r.y / rowHeight; row < lastRow; row++) {
			String str = getLine(row);
			if (str == null) {
				return;
			}
			g.setColor(SystemColor.text);
			g.fillRect(r.x, (row) * rowHeight + 2, r.width, rowHeight);
			g.setColor(background(row, str));
			g.fillRect(r.x, (row) * rowHeight + 3, r.width, rowHeight - 1);
			g.setColor(textcolor);
			// A selected row gets a copy of g, which is disposed after drawing so the colour
			// change does not reach the rows that follow.
			Graphics sg = style(g, row, str);
			sg.drawString(str, 0, (row + 1) * rowHeight);
			if (sg != g) sg.dispose();
			int w = (int) g.getFontMetrics().getStringBounds(str, g).getWidth();
			// The width only grows here, widening the component to the longest line seen; reset
			// brings it back to 40.
			if (w > getMaxWidth()) {
				setMaxWidth(w);
				setSize(w, getHeight());
			}
		}
	}

	protected Color background(int row, String str) {
		return isRowSelected(row) ? SystemColor.textHighlight : SystemColor.text;
	}

	/**
	 * Subclasses may return a different Graphics for a row; any result other than g itself is
	 * disposed by paintComponent.
	 */
	protected Graphics style(Graphics g, int row, String str) {
		if (isRowSelected(row)) {
			g = g.create();
			g.setColor(SystemColor.window);
		}
		return g;
	}

	public boolean isRowSelected(int row) {
		return selectedRowIndexes.contains(row);
	}

	/**
	 * Two pixels of spacing over the font size, so 12-point text gives rows 14 pixels high.
	 */
	private int getRowHeight() {
		return getFont().getSize() + 2;
	}

	public static void main(String[] args) throws Exception {
		final JFrame f = new JFrame();

		final FileViewer view = new FileViewer();
		// A 1024-byte index holds 128 line offsets of 8 bytes each.
		RandomAccess index = new BufferRandomAccess(new byte[1024]);
		RandomAccess data = new CachedRandomAccess(new FileRandomAccess(
				new File(args[0])), 32, 64);
		view.setRandomAccess(data, index);

		f.getContentPane().add(new JScrollPane(view));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				f.setSize(500, 500);
				f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				f.setVisible(true);

			}
		});

	}

	public synchronized void reset() {
		selectedRowIndexes.clear();
		try {
			indexFile.setPosition(0);
			indexFile.truncate();
			putLineOffset(0, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		maxWidth = 40;
		lineCount = 1;
	}

	public long getLineCountPeriod() {
		return lineCountPeriod;
	}

	/**
	 * The period is in milliseconds, since it is added to System.currentTimeMillis in
	 * getLineCount.
	 */
	public void setLineCountPeriod(long lineCountPeriod) {
		this.lineCountPeriod = lineCountPeriod;
	}

}
