package itec.decoder;

import static org.junit.Assert.assertEquals;

import itec.decoder.FaultTableModel.Columns;
import itec.util.adapter.Bus;
import itec.util.adapter.PacketBus;
import itec.util.adapter.PacketImpl;

import org.junit.Test;

/**
 * The faults that an engine broadcasts in DM1 reach the decoder's table, one row each.
 */
public class FaultThreadTest {

	private static void waitForRows(FaultTableModel model, int rows) throws InterruptedException {
		for (int i = 0; i < 100 && model.getRowCount() < rows; i++)
			Thread.sleep(20);
	}

	@Test
	public void broadcastFaultsFillTheTable() throws InterruptedException {
		PacketBus master = PacketBus.newInstance();
		FaultTableModel model = new FaultTableModel();
		FaultThread thread = new FaultThread(model, master.clone());
		thread.start();
		Bus engine = master.clone();
		// lamps, then SPN 110 FMI 16 seen twice and SPN 651 FMI 5 seen once, as a transport message
		engine.send(PacketImpl.newJ1939(false, 0xFECA, 0x00, 0xFF, 6, 0, new byte[] { 0x14, (byte) 0xFF, 110, 0, 16, 2, (byte) 0x8B, 0x02, 5, 1 }));
		// the same SPN 110 fault again, in a single frame, is not a new row
		engine.send(PacketImpl.newJ1939(false, 0xFECA, 0x00, 0xFF, 6, 0, new byte[] { 0x14, (byte) 0xFF, 110, 0, 16, 2, (byte) 0xFF, (byte) 0xFF }));
		waitForRows(model, 2);
		Thread.sleep(100);
		thread.end();

		assertEquals(2, model.getRowCount());
		assertEquals(110, model.getValueAt(0, Columns.WHAT_COL.ordinal()));
		assertEquals(16, model.getValueAt(0, Columns.HOW_COL.ordinal()));
		assertEquals(true, model.getValueAt(0, Columns.ACTIVE_COL.ordinal()));
		assertEquals(2, model.getValueAt(0, Columns.OC_COL.ordinal()));
		assertEquals("Engine Coolant Temperature Data valid but above normal operating range - moderately severe level",
			model.getValueAt(0, Columns.DESC_COL.ordinal()));
		assertEquals(0, model.getValueAt(0, Columns.MODULE_COL.ordinal()));
		assertEquals("Engine #1", model.getValueAt(0, Columns.MODULE_NAME_COL.ordinal()));
		assertEquals(651, model.getValueAt(1, Columns.WHAT_COL.ordinal()));
		assertEquals("Engine Injector Cylinder #01 Current below normal or open circuit",
			model.getValueAt(1, Columns.DESC_COL.ordinal()));
	}
}
