package itec.util.adapter.j1939;

import com.torriza.vei.adapter.Resources;

import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.TPConnection;
import itec.util.adapter.TransportProtocol;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements a TP handler for J1939.
 */
public class J1939TransportProtocol extends TransportProtocol {
	
	// The PGNs that are used to create TP messages.
	public static final int CONNECTION_PGN = 0xec00;
	/**
	 * The low byte of both PGNs is left zero so that it can carry the destination address;
	 * incoming ids are matched after masking with 0xff00.
	 */
	public static final int DATA_PGN = 0xeb00;

	static final int CONTROL_RTS   = 0x10;
	static final int CONTROL_CTS   = 0x11;
	static final int CONTROL_ACK   = 0x13;
	static final int CONTROL_BAM   = 0x20;
	static final int CONTROL_ABORT = 0xff;
	/**
	 * Equal to -1 as an int.
	 */
	static final int CONTROL_CLOSED = 0xFFFFffff;
	
	
	
    protected static Logger logger = Logger.getLogger(J1939TransportProtocol.class.getName());
	
	private static final Messages msg = Messages.getMessages(Resources.class);

    /** Open transport connections, keyed by source and destination address. */
    private final MapK<Integer, TPConnection> tpConnectionMap = new HashMapK<Integer, TPConnection>();
    
    
    
    /**
     * Create a TP object that will route packets to and from the bus.
     * It uses its existing FIFO to schedule task and the address 0xf9
     * 
     * @param bus The bus that will talk to the attached hardware
     */
    public J1939TransportProtocol(Bus bus) {
        // Delegates with 0xf9 as this node's address on the bus.
        this(bus, 0xf9);
    }
    
    
    
    /**
     * Create a TP object that will route packets to and from the bus.
     * It uses its existing FIFO to schedule tasks and coordinate packet
     * timings.
     *
     * @param bus The bus that will talk to the attached hardware
     * @param address The address to use as the external A3 address
     */
    public J1939TransportProtocol(Bus bus, int address) {
        super(bus, address);
    }
    
    
    // Send a packet to the TPConnectionMap packet handler.
    @Override protected void processIncoming(Packet p) {
        // Only TP frames addressed to this node, to global (255), or seen in sniffer mode are
        // handled, and frames with no data are ignored.
        if  (
                ((p.getId() & 0xff00) == CONNECTION_PGN || (p.getId() & 0xff00) == DATA_PGN)
            &&
                (
                    isSniffer() 	|| p.getDestinationAddress() == getAddress() 
                    ||	p.getDestinationAddress() == 255 
                ) && p.getProtocol() == Protocol.J1939 && p.getLength() > 0
            )
        {
            // The key puts the sender in the high byte, so it matches the key that getTPKeyToTruck
            // builds for replies to that same peer.
            int key = getTPKeyFromTruck(p);
            TPConnection tpc = tpConnectionMap.getK(key);
            
            // A new responder is opened only on a connection-management frame; data frames with no
            // open connection are dropped.
            if (tpc == null && (p.getId() & 0xff00) == CONNECTION_PGN) {
				tpConnectionMap.put(key, tpc = new J1939TPResponder(this));
            }
            
            // process returns true once the connection is finished, and only then is it removed
            // from the map.
            if (tpc != null && tpc.process(p)) {
                this.tpConnectionMap.removeK(key);
                // The reassembled packet is passed on with send, the same as any other completed
                // inbound packet.
                if (tpc.getPacket() != null) {// Send any data packet.
                    if (logger.isLoggable(Level.FINE)) {
                        logger.fine("IN: " + tpc.getPacket());
                    }
                    send(tpc.getPacket());
                }
                
                sendQueued(tpc);
            }
        }
    }
    
    
    
    /**
     * Closes a connection that timed out: it leaves the map and the packets queued behind it go
     * out, as when a connection finishes. A connection already closed is left alone.
     */
    void timedOut(TPConnection tpc) {
        if (tpConnectionMap.values().remove(tpc)) {
            sendQueued(tpc);
        }
    }
    
    /**
     * Sends the packets queued behind a connection that has left the map. The queue is copied
     * first because processOutgoing may add to a queue while it is being walked; queued packets
     * go out only after the connection is closed.
     */
    private void sendQueued(TPConnection tpc) {
        for (Packet delayedPacket : new ArrayList<Packet>(tpc.getQueue())) {
            processOutgoing(delayedPacket);
        }
    }
    
    @Override protected void processOutgoing(Packet p) {
        // Broadcasts never open a connection entry, so they are never queued behind a peer-to-peer
        // transfer.
        if (p.getDestinationAddress() == 255) {
            // Send a broadcast message.
            if (p.getProtocol() == Protocol.J1939 && p.getLength() > 8) {
                tpBAMSend(p);
            }
            else {
                // A short broadcast still takes a slot on the BAM schedule, so it keeps the
                // minimum spacing from any broadcast data frames already scheduled.
                reply(p, Math.max(0, nextBAMTime() - System.currentTimeMillis()), null, false);
            }
        }
        else {
            // Send a message to a specific address.
            int key = getTPKeyToTruck(p);
            TPConnection tpc = tpConnectionMap.getK(key);
            // While a transfer to the same peer is still running, later packets wait in its queue,
            // which keeps their order.
            if (null != tpc && !tpc.isDone()) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("OUT: plug: " + tpc.getPacket() + " stuck:" + p);
                }
                // Queue this packet.
                tpc.getQueue().add(p);
            }
            else {
                // Large packets need a transport connection.
                if (p.getProtocol() == Protocol.J1939 && p.getLength() > 8) {
                    // The originator starts the RTS/CTS exchange itself, and the map entry blocks
                    // further sends to this peer until it is done.
                    tpConnectionMap.put(key, new J1939TPOriginator(this, p));
                }
                else {
                    // Frames of 8 bytes or fewer fit in one CAN frame and go out at once.
                    reply(p, 0, null, false);
                }
            }
        }
    }
    
    /** The minimum delay in milliseconds between sending each packet. */
	private static final long BAMInterPacketDelay = 20;
	
	/** The time at which the last broadcast packet was scheduled. */
	private long nextBAMTimestamp;
	
	
	
    /**
     * Keep track of the next BAM time, so we can make sure all the
     * packets comply with the minimum delay requirements.
     * @return The next BAM time
     */
    private long nextBAMTime() {
        // Each call moves the slot forward by at least 20 ms and never into the past. For example,
        // three calls at the same instant t give t, t+20 and t+40.
        nextBAMTimestamp = Math.max(
            nextBAMTimestamp + BAMInterPacketDelay,
            System.currentTimeMillis()
        );
        
        return nextBAMTimestamp;
    }



    /** 
     * Sends an packet to all nodes on the bus.
     * @param source the packet to send. It is split into a BAM announcement and data packets.
     */
    private void tpBAMSend(Packet source) {
        // Each data frame holds 7 payload bytes, rounded up; for example, 20 bytes need 3 frames.
        // The packet count field is one byte, so more than 255 frames is rejected.
        int packets = (source.getLength() + 6) / 7;
        if (packets > 0xff) {
			throw new IllegalArgumentException(
					msg.msg("J1939TransportProtocol.packet_too_big_exception" //$NON-NLS-1$
					));
		}
        /*
         * Multicast Setup packet:
         */
        PacketImpl packet = new PacketImpl(Protocol.J1939, CONNECTION_PGN | 0xff, source.getSourceAddress(), 0xff, source.getPriority(), 8);
        // BAM announcement layout: control byte, total size in 2 bytes, frame count, 0xff, then
        // the 24-bit PGN in bytes 5 to 7.
        packet.set8       (0, CONTROL_BAM);
        packet.set16      (1, source.getLength());
        packet.set8       (3, packets);
        packet.set8       (4, -1);
        packet.set24      (5, source.getId());
        reply(packet, Math.max(0, nextBAMTime() - System.currentTimeMillis()), null, false);
        /*
         * Multicast Data packets:
         */
        for (int i = 1; i <= packets; i++) {
        	PacketImpl packet1 = new PacketImpl(Protocol.J1939, DATA_PGN | 0xff, source.getSourceAddress(), 0xff, source.getPriority(), 8);
            // Data frames use sequence numbers starting at 1.
            packet1.set8(0, i);
            for (int j = 1; j < 8; j++) {
                // Payload index for byte j of frame i; for example, frame 2 byte 1 reads index 7.
                int k = (i-1)*7 + j - 1;
                if (k < source.getLength()) {
                    packet1.set8(j, source.get8(k));
                } else {
                    // Padding after the end of the payload is 0xFF.
                    packet1.set8(j, 0x00FF); // unused value.
                }
            }
            reply(packet1, Math.max(0, nextBAMTime() - System.currentTimeMillis()), null, false);
        }
    }
    
    
    
	/**
	 * Checks to see if a packet looks like a segment of a transport protocol.
	 * 
	 * @param p
	 *            packet to check
	 * @param source
	 *            source address, or 255 for sniffer
	 * @param dest
	 *            destination address
	 * @return true if p is a likely transport protocol packet, false
	 *         otherwise
	 */
    public static boolean isPossibleTPPacket(Packet p, int source, int dest) {
        // The low byte is masked off because it holds the destination address in these PGNs.
        int id = p.getId() & 0xff00;
        return (
            (id == CONNECTION_PGN || id == DATA_PGN) &&
            (p.getDestinationAddress() == dest || p.getDestinationAddress() == 255) &&
            (p.getSourceAddress() == source || 255 == source) &&
            p.getProtocol() == Protocol.J1939
        );
    }
    
    
    
    private int getTPKeyFromTruck(Packet packet) {
		// The sender address is in the high byte.
		return (packet.getSourceAddress() << 8) | (packet.getDestinationAddress() );
    }
    
    
    
    private int getTPKeyToTruck(Packet packet) {
    	// The destination (the peer) is in the high byte, so the key for outgoing traffic matches
    	// the key for incoming traffic from that peer.
    	return (packet.getSourceAddress() ) | (packet.getDestinationAddress() << 8);
    }
    
    
    
    /** Timer for originator timeouts, created on first use. */
	private Timer timer;
    
    
	/**
	 * The timer is created lazily, on the first call, and is shared by all timeouts from then on.
	 */
	public void schedule(TimerTask task, long delay, long period) {
        if (timer == null) {
        	timer = new Timer("J1939TPOriginatorTimeoutMonitor", true);
        }
		timer.schedule(task, delay, period);
	}

}
