/*
 * Sends J1939 messages under id 0xDF00 combined with the destination address. One message goes out
 * on start, a second form repeats every five seconds from a daemon timer, and a closing message
 * goes out on stop.
 */
package itec.util.adapter.j1939;

import itec.util.adapter.Bus;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This is a standard DM13 sending class which outputs
 * 125 and 60 messages a the proper times.
 */
public class Dm13 {
	
	private Bus bus;
	private int sourceAddress, destinationAddress;
	private Timer timer = new Timer(Dm13.class.getName(), true);
	
	public Dm13(Bus bus, int sourceAddress, int destinationAddress) {
		this.bus = bus;
		bus.setRunning(false);
		this.sourceAddress = sourceAddress;
		this.destinationAddress = destinationAddress;
	}
	
	public void start() {
		bus.send(PacketImpl.newPacket(Protocol.J1939,
				0xDF00|destinationAddress, sourceAddress, destinationAddress, 6,
				new int[] {
				0x3c,0xff,0xff,0xff,0xff,0xff,0xff,0xff
		}));
		timer.schedule(new TimerTask() {
			public void run() {
				bus.send(PacketImpl.newPacket(Protocol.J1939,
						0xDF00|destinationAddress, sourceAddress, destinationAddress, 6,
						new int[] {
						0xff,0xff,0xff,0x0f,0xff,0xff,0xff,0xff
				}));
			}
		},5*1000,5*1000);
	}
	
	public void stop() {
		// A cancelled Timer cannot schedule again, so start cannot be reused on this object after
		// stop.
		timer.cancel();
		bus.send(PacketImpl.newPacket(Protocol.J1939,
				0xDF00|destinationAddress, sourceAddress, destinationAddress, 6,
				new int[] {
				0x7D,0xff,0xff,0xff,0xff,0xff,0xff,0xff
		}));
	}
}
