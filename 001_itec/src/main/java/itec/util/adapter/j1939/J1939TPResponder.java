package itec.util.adapter.j1939;

import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.TPConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * Receiving side of a J1939 transfer: rebuilds the message from data packets and, for
 * point-to-point, manages Clear to Send windows and the final acknowledgement.
 */
public class J1939TPResponder implements TPConnection {
    private static Logger logger = Logger.getLogger(J1939TPResponder.class.getName());

    private final J1939TransportProtocol transportProtocol;

    public J1939TPResponder(J1939TransportProtocol transportProtocol) {
        this.transportProtocol = transportProtocol;
    }
    
    private boolean done;
    private static final int MAX_NUM_PKTS_PER_CTS = 0xFF;
    private PacketImpl packet;
    private boolean point2point;
    private boolean[] packetsReceived;
	private Set<Integer> packetsExpected = Collections.synchronizedSet(new TreeSet<Integer>());
    private int maxWindowSize;
    private TimerTask scheduledCTS;
    
	public synchronized boolean process(Packet p) {
	    int id = p.getId() & 0xFF00;
		if(id == J1939TransportProtocol.CONNECTION_PGN) {
		    //A control packet was received, so we have to clear the CTS timer
		    cancelScheduledCTS();
			// this is the control packet, we need to create a 
			// new packet now that we know how big it is
			packetsReceived = new boolean[p.get8(3)];
			packetsExpected.clear();
			maxWindowSize = Math.min(p.get8(4),MAX_NUM_PKTS_PER_CTS);
            timeCounter = 0;
			int control = p.get8(0);
			switch(control) {
			case 0x10: //RTS
			case 0x20: //BAM
			    point2point = control == 0x10;
			    int numBytes = p.get16(1);
			    // The stated byte count must fit in the stated packet count at 7 bytes per packet.
			    if(numBytes > 7*packetsReceived.length) {
			        J1939TransportProtocol.logger.warning("Illegal transport message start "+p);
                    break;
			    }
                packet = PacketImpl.newFixedPacket(Protocol.J1939, p.get24(5), p.getSourceAddress(), p.getDestinationAddress(), p.getPriority(), p.getTimestamp(), numBytes);
                if(point2point) {
                    //Send CTS immediately
					sendCTSResponse();
                }
				break;
			case 0x11: //CTS
				//Unless we are a sniffer, a CTS ends this connection
				if(!transportProtocol.isSniffer()) {
					logger.warning("TP Responder received CTS, so aborting.");
					packet = null;
					done = true;
				}
				break;
			case 0xFF: //Abort
				packet = null;
				done = true;
				break;
			default:
			    done = true;
				break;
			}
		} else if(id == J1939TransportProtocol.DATA_PGN && packet != null && p.getLength() > 0) {
		    int sequence = p.get8(0);
			// If the data packet has a 0 sequence number, abort
		    if(sequence != 0) {
                if(point2point) 
                    //Remove the correct packet from expected
                    packetsExpected.remove(sequence);
                //We must limit the length copied into the return packet so
                //that it stays within the packet
                //Make sure the sequence number is valid
		        int len = Math.min(p.getLength()-1,packet.getLength()-7*(sequence-1));
	            if(len > -1 && sequence <= packetsReceived.length) {
	                packet.copyData(7*(sequence-1),p,1,len);
	                packetsReceived[sequence-1] = true;
	            }
				done = true;
				//Check to see if all of the sequence numbers have been received
				for(boolean b : packetsReceived)
					if(!b) {
						done = false;
						break;
					}
				//If point2point, then check to see if all of the packets have
				//been received and send End Of Message ACK, else if
				//we are done with the packets in the expected window, send CTS
				if(point2point)
					if(done) {
					    cancelScheduledCTS();
						if(!transportProtocol.isSniffer()) {
						    PacketImpl msg = PacketImpl.newFixedPacket(Protocol.J1939, J1939TransportProtocol.CONNECTION_PGN|packet.getSourceAddress(), packet.getDestinationAddress(), packet.getSourceAddress(), packet.getPriority(), p.getTimestamp(), 8);
			    			msg.set8(0,0x13); //End of Message Acknowledge
			    			msg.set16(1,packet.getLength());
			    			msg.set8(3,packetsReceived.length); //Number of data packets
			    			msg.set24(5,packet.getId()); //The identifier of the message
			    			//Send End of Message ACK immediately one time
			    			transportProtocol.reply(msg,0,null,true);
						}
					} else if(packetsExpected.isEmpty()) {
						timeCounter = 0;
						sendCTSResponse();
					} else
						reScheduledCTS();
			} else {
				done = true;
		        logger.warning("TP sequence of 0");
			}
		}
	    return done;
	}

	private int timeCounter = 0;
	/**
	 * Resends the Clear to Send every 250 ms; after five tries, 1250 ms, the transfer is marked
	 * done and closed, so the packets queued behind it go out.
	 */
	private synchronized void reScheduledCTS() {
	    final long TIMEOUT = 1250;
	    final int RETRY_TIME = 250;
	    cancelScheduledCTS();
	    transportProtocol.schedule(scheduledCTS = new TimerTask() {
            public void run() {
                synchronized(J1939TPResponder.this) {
                if(scheduledCTS != this)
                    return;
                sendCTSResponse();
                timeCounter += RETRY_TIME;
                if(timeCounter >= TIMEOUT) {
                    done = true;
                    cancelScheduledCTS();
                    transportProtocol.timedOut(J1939TPResponder.this);
                }
                }            
            }
        },RETRY_TIME, RETRY_TIME);
	}
	
	private synchronized void cancelScheduledCTS() {
        if(scheduledCTS != null) {
            scheduledCTS.cancel();
            scheduledCTS = null;
        }
	}
	
	/**
	 * Asks for the first run of missing packets, at most maxWindowSize long; packet numbers sent
	 * are 1-based.
	 */
	private synchronized void sendCTSResponse() {
		cancelScheduledCTS();
		//Find the first packet not yet received
		int start;
		for(start=0;start<packetsReceived.length&&packetsReceived[start];++start);
		//Find the highest index value that's not true, but limited to the maxWindowSize
		packetsExpected.clear();
		int windowSize;
		for(windowSize=0;windowSize < maxWindowSize
			&& start+windowSize < packetsReceived.length
			&& !packetsReceived[start+windowSize];++windowSize)
			packetsExpected.add(start+windowSize+1);
		//Send Clear To Send
		PacketImpl msg = new PacketImpl(Protocol.J1939, J1939TransportProtocol.CONNECTION_PGN|packet.getSourceAddress(), packet.getDestinationAddress(), packet.getSourceAddress(), packet.getPriority(), 8);
		msg.set8(0,0x11); //CTS
		msg.set8(1,windowSize);
		msg.set8(2,start+1); //Next packet number to send
		msg.set24(5,packet.getId()); //The identifier of the message
		//If not a sniffer, send the response
		if(!transportProtocol.isSniffer())
			transportProtocol.reply(msg,0,null,true);
		reScheduledCTS();
	}
	
	public Packet getPacket() {
		return packet;
	}
	
	public boolean isDone() {
		return done;
	}
    
    private Collection<Packet> queue = Collections.synchronizedCollection(new ArrayList<Packet>());
	public Collection<Packet> getQueue() {
	    return queue;
	}
}
