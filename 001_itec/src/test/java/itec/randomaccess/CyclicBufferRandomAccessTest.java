package itec.randomaccess;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;

import org.junit.Test;

public class CyclicBufferRandomAccessTest {

	@Test
	public void keepsTheLastBytesWhileAViewReadsWithItsOwnPosition() throws Exception {
		CyclicBufferRandomAccess log = new CyclicBufferRandomAccess(8);
		DataRandomAccess view = new DataRandomAccessImpl(new PosIndependentRandomAccess(log));
		OutputStream out = log.outputStream();
		out.write("ab\ncd\n".getBytes());
		assertEquals("ab", view.readLine());
		out.write("ef\n".getBytes());
		// Nine bytes were written to eight places: the oldest, 'a', is gone.
		assertEquals(8, log.size());
		assertEquals(8, log.getPosition());
		view.setPosition(0);
		assertEquals("b", view.readLine());
		assertEquals("cd", view.readLine());
		assertEquals("ef", view.readLine());
		assertEquals(null, view.readLine());
	}

}
