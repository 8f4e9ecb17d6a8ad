package itec.util.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import itec.util.adapter.j1708.J1708TransportProtocol;
import itec.util.adapter.j1939.J1939TransportProtocol;

import org.junit.After;
import org.junit.Test;

/**
 * Two nodes, each an application bus behind its transport protocol, wired adapter side to adapter side: what one
 * application sends must reach the other whole.
 */
public class TransportProtocolTest {

	private volatile boolean wired;

	@After
	public void unwire() {
		wired = false;
	}

	/**
	 * Starts a thread that carries the frames each transport protocol sends out to the other one, as a bus does: a
	 * frame longer than <CODE>maxLength</CODE> is lost.
	 */
	private void wire(final TransportProtocol a, final TransportProtocol b, final int maxLength) {
		wired = true;
		Thread t = new Thread() {
			public void run() {
				while (wired) {
					Packet p = a.read(1);
					if (p != null && p.getLength() <= maxLength)
						b.send(p);
					p = b.read(1);
					if (p != null && p.getLength() <= maxLength)
						a.send(p);
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static Bus app(PacketBus master) {
		Bus bus = master.clone();
		bus.setRunning(true);
		return bus;
	}

	private static byte[] data(int len) {
		byte[] data = new byte[len];
		for (int i = 0; i < len; i++)
			data[i] = (byte) (i * 7 + 1);
		return data;
	}

	private static Packet receive(Bus bus, final int id, final int len) {
		return bus.wait(new Bus.Filter() {
			public boolean matches(Packet p) {
				return p.getId() == id && p.getLength() == len;
			}
		}, 5000);
	}

	private void j1939Transfer(int destination) {
		PacketBus masterA = PacketBus.newInstance(), masterB = PacketBus.newInstance();
		Bus appA = app(masterA), appB = app(masterB);
		wire(new J1939TransportProtocol(masterA.clone(), 0xF9), new J1939TransportProtocol(masterB.clone(), 0x00), 8);
		int id = destination == 0xFF ? 0xFEDA : 0xEF00;
		appA.send(PacketImpl.newJ1939(false, id, 0xF9, destination, 6, 0, data(20)));
		Packet p = receive(appB, id, 20);
		assertNotNull(p);
		assertArrayEquals(data(20), p.getData());
	}

	@Test
	public void j1939RtsCtsCarriesAMessageLongerThanEightBytes() {
		j1939Transfer(0x00);
	}

	@Test
	public void j1939BroadcastAnnounceCarriesAMessageLongerThanEightBytes() {
		j1939Transfer(0xFF);
	}

	@Test
	public void j1939PacketsQueuedBehindATransferWhosePeerFallsSilentGoOutWhenItTimesOut() {
		PacketBus master = PacketBus.newInstance();
		Bus app = app(master);
		TransportProtocol tp = new J1939TransportProtocol(master.clone(), 0xF9);
		// The engine announces 20 bytes to the tool, is cleared to send, and sends nothing.
		tp.send(PacketImpl.newJ1939(false, 0xECF9, 0x00, 0xF9, 7, 0, new byte[] { 0x10, 20, 0, 3, (byte) 0xFF, 0, (byte) 0xEF, 0 }));
		assertNotNull(receive(tp, 0xEC00, 8));
		app.send(PacketImpl.newJ1939(false, 0xEF00, 0xF9, 0x00, 6, 0, data(3)));
		Packet out = receive(tp, 0xEF00, 3);
		assertNotNull(out);
		assertArrayEquals(data(3), out.getData());
	}

	@Test
	public void j1939PacketsQueuedBehindARequestToSendThatIsNeverAnsweredGoOutWhenItTimesOut() {
		PacketBus master = PacketBus.newInstance();
		Bus app = app(master);
		TransportProtocol tp = new J1939TransportProtocol(master.clone(), 0xF9);
		app.send(PacketImpl.newJ1939(false, 0xEF00, 0xF9, 0x00, 6, 0, data(20)));
		app.send(PacketImpl.newJ1939(false, 0xEF00, 0xF9, 0x00, 6, 0, data(3)));
		Packet out = receive(tp, 0xEF00, 3);
		assertNotNull(out);
		assertArrayEquals(data(3), out.getData());
	}

	@Test
	public void j1708MultisectionTransferCarriesALongMessage() {
		PacketBus masterA = PacketBus.newInstance(), masterB = PacketBus.newInstance();
		Bus appA = app(masterA), appB = app(masterB);
		wire(new J1708TransportProtocol(masterA.clone(), 172), new J1708TransportProtocol(masterB.clone(), 128), 18);
		appA.send(PacketImpl.newPacket(Protocol.J1708, 254, 172, 0xFF, 8, data(40)));
		Packet p = receive(appB, 254, 40);
		assertNotNull(p);
		assertArrayEquals(data(40), p.getData());
	}
}
