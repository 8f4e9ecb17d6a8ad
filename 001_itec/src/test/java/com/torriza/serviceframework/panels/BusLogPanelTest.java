package com.torriza.serviceframework.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torriza.consumer.ConsumerManager;
import com.torriza.serviceframework.SFConsumerManager;

import itec.randomaccess.FileRandomAccess;
import itec.util.adapter.PacketBus;
import itec.util.adapter.PacketImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class BusLogPanelTest {

	/** What the panel has logged, once its writer has had time to write. */
	public static String logged(BusLogPanel panel) throws Exception {
		Thread.sleep(700);
		FileRandomAccess file = panel.getFileRandomAccess();
		file.setPosition(0);
		InputStream in = file.inputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) text.write(b);
		return text.toString();
	}

	@Test
	public void theBusOfTheProgramIsLoggedOneTypedAndTimedLineAPacket() throws Exception {
		PacketBus bus = PacketBus.newInstance();
		SFConsumerManager.getInstance().setBus(bus);
		assertSame(SFConsumerManager.getInstance(), ConsumerManager.getInstance());

		// registration hands the panel the bus at once
		BusLogPanel panel = new BusLogPanel();
		assertSame(bus, panel.getBus());
		panel.setRunning(true);
		Thread.sleep(100);
		bus.send(PacketImpl.newJ1939(false, 0xFEEE, 0x00, 0xFF, 6, 1000, new byte[] { 0x12, 0x34, 0, 0, 0, 0, 0, 0 }));
		String log = logged(panel);
		// type, milliseconds since the start, the packet
		assertTrue(log, log.matches("J1939_DATA +\t +\\d+ \t0FEEE, 00, FF, 12, 34, 00, 00, 00, 00, 00, 00\\s+"));
		// a KWP2000 security access answer is typed as such
		bus.send(PacketImpl.newKWP2000(false, 0x10, 0xF1, 1100, (byte) 0x67, (byte) 0x0B));
		log = logged(panel);
		assertTrue(log, log.matches("(?s).*\nKWP_SCRTY +\t.*"));

		// a closed session stops the panel and takes it off the consumers
		panel.setSession(null);
		PacketBus other = PacketBus.newInstance();
		SFConsumerManager.getInstance().setBus(other);
		assertSame(bus, panel.getBus());
		bus.send(PacketImpl.newJ1939(false, 0xFEEE, 0x00, 0xFF, 6, 2000, new byte[8]));
		assertEquals(log, logged(panel));
	}

	@Test
	public void aPanelStoppedBeforeItHadABusDoesNotLogOnceOneIsSet() throws Exception {
		BusLogPanel panel = new BusLogPanel();
		panel.setBus(null);
		panel.setRunning(true);
		panel.setRunning(false);
		PacketBus bus = PacketBus.newInstance();
		panel.setBus(bus);
		Thread.sleep(1500);
		bus.send(PacketImpl.newJ1939(false, 0xFEEE, 0x00, 0xFF, 6, 1000, new byte[8]));
		assertEquals("", logged(panel));
	}
}
