package itec.swing.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import org.junit.Test;

public class PrettyBookTest {

	private final List<Object> printed = new ArrayList<Object>();

	private TablePrintable table(final String name, final int rows) {
		return new TablePrintable(new AbstractTableModel() {
			public int getRowCount() { return rows; }
			public int getColumnCount() { return 3; }
			public Object getValueAt(int row, int column) { return column == 1 ? "unused" : name + row; }
		}, new int[] { 0, 2 }, new TablePrintable.Renderer[] { new TablePrintable.TextRenderer(60) {
			@Override
			public void print(Graphics g, Object value) {
				Rectangle clip = g.getClipBounds();
				if (clip == null || !clip.isEmpty()) printed.add(value);
				super.print(g, value);
			}
		}, new TablePrintable.TextRenderer(60) });
	}

	private static List<Object> rows(String name, int count) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < count; i++) rows.add(name + i);
		return rows;
	}

	@Test
	public void aLongTablePrintsToAPdfFileOverSeveralNumberedPages() throws Exception {
		PrettyBook book = new PrettyBook();
		book.addPages("Parameters", table("row", 150));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		book.printPDF(out);

		PdfReader reader = new PdfReader(out.toByteArray());
		int pages = reader.getNumberOfPages();
		assertEquals(3, pages);
		String first = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(first, first.contains("Parameters") && first.contains("Page 1 of 3") && first.contains("row0"));
		assertFalse(first, first.contains("row149"));
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(3).contains("row149"));
	}

	@Test
	public void aTableInTwoColumnsAndTheTableFlowingAfterItPrintEachRowOnce() throws Exception {
		PrettyBook book = new PrettyBook();
		book.addPages("Freeze frame", new MultiColumnPrintable(2, table("frame", 170)));
		book.addPages("Faults", table("fault", 3));
		PageFormat format = new PageFormat();
		Pageable pageable = book.getPageable(format);
		int pages = pageable.getNumberOfPages();
		printed.clear();
		for (int page = 0; page < pages; page++) {
			Graphics g = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics();
			pageable.getPrintable(page).print(g, format, page);
		}
		List<Object> expected = rows("frame", 170);
		expected.addAll(rows("fault", 3));
		assertEquals(expected, printed);
		assertEquals(2, pages);
	}

	@Test
	public void aSectionWiderThanThePageIsTurnedAndTakesItsWidthInHeightEachTimeItPrints() throws Exception {
		final List<double[]> transforms = new ArrayList<double[]>();
		// A report section as JSReport adds it: a 600 x 20 label on a page 468 wide.
		JLabel label = new JLabel("section") {
			@Override
			public void print(Graphics g) {
				double[] matrix = new double[6];
				((Graphics2D) g).getTransform().getMatrix(matrix);
				transforms.add(matrix);
			}
		};
		label.setPreferredSize(new Dimension(600, 20));
		ComponentPrintable section = new ComponentPrintable(label);
		PageFormat format = new PageFormat();
		for (int i = 0; i < 2; i++)
			section.print(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics(), format, 0);
		assertEquals(600, section.getPrintedHeightOfLastPrintedPage());
		assertArrayEquals(transforms.get(0), transforms.get(1), 0.01);
	}
}
