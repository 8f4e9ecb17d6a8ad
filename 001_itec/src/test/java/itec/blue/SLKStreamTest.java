package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SLKStreamTest {

	@Test
	public void aRecordingIsReadBackCellByCellAndFromARememberedRow() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		SLKStream slk = new SLKStream(bytes);
		slk.printComment("SMX_INDICATOR Header 2");
		slk.format(1, 1, new SLKStream.SLKFormat().bold().size(16).color(SLKStream.Color.RED));
		slk.print(1, 1, "Vehicle information");
		slk.format(3, 2, new SLKStream.SLKFormat().set(SLKStream.Format.FIXED, 2, SLKStream.Alignment.DEFAULT).commas());
		slk.print(3, 2, 1234.5);
		slk.format(1, 3, new SLKStream.SLKFormat().width(1, 1, 8));
		slk.print(1, 5, "Time");
		slk.print(2, 5, "Engine Speed -- (rpm)");
		slk.print(1, 6, 0.2);
		slk.print(2, 6, "a;;b");
		slk.print(1, 7, 0.4);
		slk.print(2, 7, 700);
		assertEquals(7, slk.getLastY());
		slk.close();
		String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("ID;"));
		assertTrue(text, text.contains("C;X3;Y2;K1234.5\r\n"));
		assertTrue(text, text.contains("F;W1 1 8\r\n"));
		assertTrue(text, text.endsWith("E\r\n"));

		SLKIterator slkIterator = new SLKIterator(CharBuffer.wrap(text));
		SLKCell comment = slkIterator.next();
		assertTrue(comment.isComment());
		assertEquals("SMX_INDICATOR Header 2", comment.f);
		assertEquals(1, comment.a);
		assertEquals(1, comment.b);
		SLKCell format = slkIterator.next();
		assertTrue(format.e.startsWith("F"));
		assertNull(format.c);
		assertEquals("Vehicle information", slkIterator.next().c);
		slkIterator.next();
		SLKCell number = slkIterator.next();
		assertEquals(1234.5, (Double) number.c, 0);
		assertEquals(3, number.a);
		assertEquals(2, number.b);
		slkIterator.next();
		SLKCell time = slkIterator.next();
		assertEquals("Time", time.c);
		long row = slkIterator.getNextCellFilePosition();
		while (slkIterator.hasNext()) {
			slkIterator.next();
		}
		assertFalse(slkIterator.hasNext());

		CharBuffer buffer = CharBuffer.wrap(text);
		buffer.position((int) row);
		slkIterator = new SLKIterator(buffer);
		assertTrue(slkIterator.hasNext());
		assertEquals("Time", slkIterator.next().c);
		assertEquals("Engine Speed -- (rpm)", slkIterator.next().c);
		assertEquals(0.2, (Double) slkIterator.next().c, 0);
		assertEquals("a;b", slkIterator.next().c);
		slkIterator.next();
		SLKCell last = slkIterator.next();
		assertEquals(700.0, last.c);
		assertEquals(7, last.b);
		assertFalse(slkIterator.hasNext());
	}

	@Test
	public void aNumberBeyondTheRangeOfALongIsWrittenAsItIs() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		SLKStream slk = new SLKStream(bytes);
		slk.print(1, 1, 1e20);
		slk.close();
		String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("C;X1;Y1;K1.0E20\r\n"));
	}

	@Test
	public void aCellReadAgainKeepsTheRowOfTheRecordBeforeIt() {
		CharBuffer buffer = CharBuffer.wrap("ID;PWXL\r\nC;Y1;X1;K\"Time\"\r\nC;X2;K\"Engine Speed\"\r\nC;Y2;X1;K0.2\r\nC;X2;K700\r\nE\r\n");
		SLKIterator slkIterator = new SLKIterator(buffer);
		slkIterator.next();
		slkIterator.next();
		long heading = slkIterator.getNextCellFilePosition();
		while (slkIterator.hasNext()) {
			slkIterator.next();
		}
		buffer.position((int) heading);
		assertTrue(slkIterator.move());
		SLKCell cell = slkIterator.next();
		assertEquals("Engine Speed", cell.c);
		assertEquals(2, cell.a);
		assertEquals(1, cell.b);
	}
}
