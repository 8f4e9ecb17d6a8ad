package itec.util.adapter.j1939;

import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.TPConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * Sending side of a J1939 point-to-point transfer: repeats the Request to Send until the peer
 * answers, then sends the data packets each Clear to Send asks for.
 */
public class J1939TPOriginator implements TPConnection {
    protected static Logger logger = Logger.getLogger(J1939TPOriginator.class.getName());
    private final J1939TransportProtocol transportProtocol;
    private final Packet source;
    private final int dataPacketCount;

    public J1939TPOriginator(J1939TransportProtocol transportProtocol, Packet source) {
        if(transportProtocol == null)
            logger.warning("null transportProtocol");
        else if(source.getSourceAddress() != transportProtocol.getAddress()
            && source.getSourceAddress() != 0xFF)
            logger.warning("TransportProtocol address is "+transportProtocol.getAddress()+", but sending "+source);
        this.transportProtocol = transportProtocol;
        this.source = source;
        // Seven data bytes per packet, rounded up: 20 bytes gives 1+19/7 = 3.
        dataPacketCount = 1+(source.getLength()-1)/7;
        startTimeoutMonitor();
    }
    
    private volatile long lastTime = 0;
    private static final int TIMEOUT = 1250;
    private volatile boolean timeout;
    private volatile boolean initiated;
    /**
     * Checks every 250 ms; 1250 ms without a Clear to Send ends and closes the transfer, so the
     * packets queued behind it go out, and the Request to Send is resent until a control message
     * arrives.
     */
    private void startTimeoutMonitor() {
        lastTime = System.currentTimeMillis();
        transportProtocol.schedule(new TimerTask() {
            public void run() {
                if(System.currentTimeMillis()-lastTime > TIMEOUT) {
                    timeout = true;
                    cancel();
                    transportProtocol.timedOut(J1939TPOriginator.this);
                } 
                //Send out the Request to Send packet, which is the same as the header without the data
                if(!initiated)
                    transportProtocol.reply(createReadyToSend(),0,null,true);
            }
        },0,250);
    }

    public boolean isDone() {
        return timeout;
    }

    public PacketImpl createReadyToSend() {
        //Request to send message has the header of the data
        PacketImpl p = new PacketImpl(Protocol.J1939, J1939TransportProtocol.CONNECTION_PGN|source.getDestinationAddress(), source.getSourceAddress(), source.getDestinationAddress(), source.getPriority(), 8);
        p.set8(0,16); //Message Control
        p.set16(1,source.getLength()); //Total message size
        p.set8(3,getDataPacketCount()); //Number of data packets
        p.set8(4,0xFF); //Undefined
        p.set24(5,source.getId()); //The identifier of the message
        return p;
    }
    
    private PacketImpl createAbort(int reason) {
        //Abort message carries the identifier of the data
        PacketImpl p = new PacketImpl(Protocol.J1939, J1939TransportProtocol.CONNECTION_PGN|source.getDestinationAddress(), source.getSourceAddress(), source.getDestinationAddress(), source.getPriority(), 8);
        p.set8(0,0xFF); //Message Control
        p.set8(1,reason); //Abort reason
        p.set8(2,0xFF); //Reserved
        p.set8(3,0xFF); //Reserved
        p.set8(4,0xFF); //Reserved
        p.set24(5,source.getId()); //The identifier of the message
        return p;
    }
    
	public boolean process(Packet packet) {
	    Packet sourcePacket = source;
	    // Only control packets coming back from the destination that name the same message id are
	    // considered.
	    if(packet.getDestinationAddress() == sourcePacket.getSourceAddress() && packet.getSourceAddress() == sourcePacket.getDestinationAddress() 
	        && packet.get24(5) == sourcePacket.getId()) {
	        //Must be control packet TPControl_PF
	        if((packet.getId() & 0xFF00) == J1939TransportProtocol.CONNECTION_PGN) {
	            //Something about this packet indicates that the other side wants to receive the packet
	            initiated = true;
	            switch(packet.get8(0)) {
	            case 0x11: //Clear to Send
	                int next = packet.get8(2);
	                //The last must be limited to the number of data packets
	                int last = Math.min(next + packet.get8(1),getDataPacketCount()+1);
	                int period = sourcePacket instanceof J1939TPOptions ? ((J1939TPOptions)sourcePacket).getInterpacketDelay() : 0;
                    long now = System.currentTimeMillis();
                    Packet previousPacket = null;
	                for(int i=next; i<last; ++i) {
	                    Packet newPacket = createDataPacket(i-1);
	                    // Each data packet is chained to the one before, so they leave in order at
	                    // the given spacing; the first goes at once.
	                    transportProtocol.reply(newPacket,period,previousPacket,true);
	                    previousPacket = newPacket;
	                }
	                // Resetting the timeout base keeps the transfer open while Clear to Send
	                // messages keep arriving.
	                lastTime = now;
                    break;
	            case 0xFF: //Abort
	                if(sourcePacket instanceof J1939TPOptions)
	                    ((J1939TPOptions)sourcePacket).aborted();
                    // Abort falls through to the end-of-message case, which also finishes the
                    // transfer.
                    timeout = true;
	            case -1:
	            case 0x13: //End of Message Ack
	                timeout = true;
	                break;
	            default:
	                logger.warning("Unknown TP control packet:"+packet.toShortString(true,true));
	            }
	        }
	    }
	    return timeout;
	}
	
	public Packet getPacket() {
	    return null;
	}

    public int getDataPacketCount() {
        return dataPacketCount;
    }
    
    private Collection<Packet> queue = Collections.synchronizedCollection(new ArrayList<Packet>());
    public Collection<Packet> getQueue() {
        return queue;
    }
    
    public Packet createDataPacket(int index) {
        PacketImpl p = new PacketImpl(Protocol.J1939, J1939TransportProtocol.DATA_PGN|source.getDestinationAddress(), source.getSourceAddress(), source.getDestinationAddress(), source.getPriority(), 8);
        // The sequence number starts at 1 while index starts at 0.
        p.set8(0,index+1);
        int offset = index*7;
        p.copyData(1,source,offset,Math.min(7,source.getLength()-offset));
        return p;
    }
}
