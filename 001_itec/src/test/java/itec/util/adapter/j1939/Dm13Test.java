package itec.util.adapter.j1939;

import static org.junit.Assert.assertEquals;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketBus;

import org.junit.Test;

public class Dm13Test {

	@Test
	public void startStopsBroadcastsAndStopResumesThem() {
		PacketBus master = PacketBus.newInstance();
		Bus listener = master.clone();
		listener.setRunning(true);
		Dm13 dm13 = new Dm13(master.clone(), 0xF9, 0xFF);
		dm13.start();
		Packet start = listener.read(1000);
		dm13.stop();
		Packet stop = listener.read(1000);
		assertEquals(0xDFFF, start.getId());
		assertEquals(0x3C, start.get8(0));
		assertEquals(0xDFFF, stop.getId());
		assertEquals(0x7D, stop.get8(0));
	}
}
