package itec.util.adapter.j1708;

import com.torriza.vei.adapter.Resources;

import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.BusException;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.TPConnection;
import itec.util.adapter.TransportProtocol;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * J1708 transport layer; defaults to address 172 when none is given.
 */
public class J1708TransportProtocol extends TransportProtocol {
    protected static Log logger = LogFactory.getLog(J1708TransportProtocol.class);
    private final static Messages msg = Messages.getMessages(Resources.class);
    private final MapK<Integer,TPConnection> tpConnectionMap = new HashMapK<Integer,TPConnection>();
    
    public J1708TransportProtocol(Bus bus) {
        this(bus,172);
    }
    
    public J1708TransportProtocol(Bus bus, int address) {
        super(bus,address);
        setAddress(address);
    }

    protected void processIncoming(Packet p) {
        //Only non-empty J1708 packets with the TP id are processed
        if(p.getProtocol() == Protocol.J1708 && p.getLength() > 0) {
            // Connections are keyed by sender address only, so one sender can have just one
            // transfer open at a time.
            if(p.getId() == 192) {
                int key = getTPKey(p);
                TPConnection tpc = tpConnectionMap.getK(key);
                //If no header and the packet is Request to Send, then create a new TPResponder and proces
                if(tpc == null && (p.get8(2) & 0xF) == 0)
                    tpConnectionMap.put(key, tpc = new J1708TPResponder());
                //If tpc != null, then pass packet to it
                //If the protocol handler is done processing, then remove from the map and send any response packet
                if(tpc != null && tpc.process(p)) {
                    // The entry is removed before the result is sent, so a new transfer from the
                    // same sender starts clean.
                    tpConnectionMap.removeK(key);
                    if(tpc.getPacket() != null)
                        send(tpc.getPacket());
                }
            }
        }
    }
    
    protected void processOutgoing(Packet p)  {
        // A message too long for one J1708 frame goes out as a multisection transfer.
        if(p.getProtocol() == Protocol.J1708 && p.getId() != 192 && p.getLength() > 18) {
            try {
                tpSend(p);
            } catch(BusException e) {
                logger.warn(e.getMessage());
            }
        } else
            reply(p,0,null,false);
    }

    /**
     * Splits a long message into an 18-byte header packet holding the first 14 data bytes and
     * follow-up packets of up to 15 bytes each.
     */
    private void tpSend(Packet source) throws itec.util.adapter.BusException {
        //Calculate the number of packets required to hold the data
        //The first 14 bytes are included in the RTS and the remaining 15 byte segments get
        //their own packet
        int totalPackets = ((source.getLength()-14)+14)/15;
        
        // The packet count shares a 4-bit field with the segment number in byte 2, hence the
        // 15-packet limit.
        if(totalPackets <= 15 && source.getLength() <= 239) {
            PacketImpl packet = new PacketImpl(Protocol.J1708, 0xC0, source.getSourceAddress(), 0xFF, source.getPriority(), 18);
            //Set the RTS header
            packet.set8(0,14); //mid-length
            packet.set8(1,source.getId());
            packet.set8(2,totalPackets<<4); //Number of data packets
            packet.set8(3,source.getLength());
            for(int i=0;i<14;++i)
                packet.set8(i+4, source.get8(i));
            reply(packet,0,null,false);
            for(int i=1;i<=totalPackets;++i) {
                int startingPos = 14+(i-1)*15;
                // Three header bytes plus the remaining data, capped at 18 bytes per packet.
                int len = Math.min(18,source.getLength()-startingPos+3);
                PacketImpl packet2 = new PacketImpl(Protocol.J1708, 0xC0, source.getSourceAddress(), 0xFF, source.getPriority(), len);
                packet2.set8(0,len-2);
                packet2.set8(1,source.getId());
                packet2.set8(2,(totalPackets<<4)+i);
                for(int j=0;j<15;++j) {
                    int k = startingPos + j;
                    if(k >= source.getLength())
                        break;
                    packet2.set8(j+3, source.get8(k));
                }
                reply(packet2,0,null,false);
            }
        }else
            throw new itec.util.adapter.BusException(msg.msg("J1708TransportProtocol.packet_too_big_exception"));
    }

    public static boolean isPossibleTPPacket(Packet p, int source, int dest) {
        // Anything of 18 bytes or fewer fits in one header packet, so only longer id-192 packets
        // count.
        return p.getProtocol() == Protocol.J1708 && p.getId() == 192 && p.getLength() > 18;
    }
    
    private int getTPKey(Packet packet) {
        return packet.getSourceAddress();
    }
}
