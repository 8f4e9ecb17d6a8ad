package itec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.ref.WeakReference;

import org.junit.Test;

public class HydraQueueTest {

	@Test
	public void everyOtherHeadGetsWhatIsAddedAfterItWasMade() {
		HydraQueue<String> master = new HydraQueue<String>();
		HydraQueue<String> a = master.newHead();
		a.addToOthers("before b");
		HydraQueue<String> b = a.newHead();
		b.addToOthers("from b");
		master.addToOthers("from master");

		assertEquals("from b", a.take(0));
		assertEquals("from master", a.take(0));
		assertEquals("from master", b.take(0));
		assertNull(b.take(20));
		assertSame(master, b.getMasterQueue());
		assertEquals(0, master.size());
	}

	@Test
	public void aHeadNobodyHoldsIsCollected() throws InterruptedException {
		HydraQueue<String> master = new HydraQueue<String>();
		WeakReference<HydraQueue<String>> head = new WeakReference<HydraQueue<String>>(master.newHead());
		for (int i = 0; i < 50 && head.get() != null; i++) {
			System.gc();
			Thread.sleep(10);
		}
		assertNull(head.get());
	}
}
