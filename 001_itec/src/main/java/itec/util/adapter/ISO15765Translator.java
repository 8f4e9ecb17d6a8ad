/*
 * Carries ISO 15765 transport frames inside J1939 packets between one module and the service tool,
 * using an ID with 0xDA00 in its upper byte and the module address in its low byte. sendAndWait
 * starts a private clone of the bus, sends the request, collects the reply and stops the clone
 * again, even on an exception. Requests of up to seven bytes go as one frame, and longer ones as a
 * first frame plus consecutive frames paced by flow control. Replies are reassembled from single,
 * first and consecutive frames and returned as KWP2000 packets.
 */
package itec.util.adapter;

import java.util.logging.Logger;

/**
 * Sends and receives ISO 15765 transport messages over a bus.
 */
public class ISO15765Translator
{
    private static final Logger LOGGER = 
        Logger.getLogger(ISO15765Translator.class.getName());
    /**
     * Caps each flow-control wait, so a long overall timeout still gives up after two seconds per
     * block.
     */
    private static final int ACK_WAIT_MAX_MS = 2000;
    
    private final int moduleAddress;
    private final int serviceToolAddress;
    private final Bus bus;
    private final long repeatRequestTimeout;
    private final int repeatRequestResponseCode;

    /**
     * Create a new <CODE>ISO15765Translator</CODE>
     * 
     * @param bus - 
     * Bus to clone and communicate on
     * 
     * @param moduleAddress - 
     * Module address
     * 
     * @param serviceToolAddress - 
     * Service tool address
     * 
     * @param repeatRequestTimeout - 
     * Extra wait in ms after a repeat request response
     */
    public ISO15765Translator(Bus bus, int moduleAddress, 
        int serviceToolAddress, int repeatRequestTimeout)
    {
        this(bus, moduleAddress, serviceToolAddress, repeatRequestTimeout, 0x21);
    }
    
    /**
     * Create a new <CODE>ISO15765Translator</CODE> for a specific repeat request 
     * code
     * 
     * @param bus - 
     * Bus to clone and communicate on
     * 
     * @param moduleAddress - 
     * Module address
     * 
     * @param serviceToolAddress - 
     * Service tool address
     * 
     * @param repeatRequestTimeout - 
     * Extra wait in ms after a repeat request response
     * 
     * @param repeatRequestResponseCode - 
     * Response code that signals a repeat request
     */
    public ISO15765Translator(Bus bus, int moduleAddress, 
        int serviceToolAddress, int repeatRequestTimeout, 
        int repeatRequestResponseCode)
    {
        this.moduleAddress = moduleAddress;
        this.serviceToolAddress = serviceToolAddress;
        this.bus = bus.clone();
        this.repeatRequestTimeout = repeatRequestTimeout;
        this.repeatRequestResponseCode = repeatRequestResponseCode;
    }

    /**
     * Builds a fresh zero-filled 8-byte frame on each call, so unused tail bytes go out as zero;
     * its ID matches the ID test the reply filters apply.
     */
    private PacketImpl createJ1939Packet()
    {
        return PacketImpl.newJ1939(false, 0xDA00 | moduleAddress, 
            serviceToolAddress, moduleAddress, 6, 
            0, new byte[] {0,0,0,0,0,0,0,0});
    }
    
    private boolean send(Packet p, long timeout)
    {
        long end = System.currentTimeMillis()+timeout;
        // Single frame: byte 0 holds the length and the data follows, so 3 bytes d0 d1 d2 become
        // 03 d0 d1 d2 00 00 00 00.
        if (p.getLength() <= 7)
        {
            PacketImpl np = createJ1939Packet();
            np.set8(0, p.getLength());
            np.setData(1, p.getData(), 0, p.getLength());
            bus.send(np);
        }
        else
        {
            PacketImpl np = createJ1939Packet();
            // First frame: top nibble 1 and a 12-bit length, then data bytes 0 to 5. A 20-byte
            // request starts 10 14, and only the low 12 bits of the length are sent, so the length
            // must stay at or below 4095.
            np.set16BigEndian(0, 0x1000 | (0xFFF & p.getLength()));
            np.setData(2, p.getData(), 0, 6);

            bus.send(np);
            
            int offset = 6;
            // The sequence starts at 1 after the first frame and wraps to 0 after 15, across blocks.
            int tpTxSeq = 1;
            while (offset < p.getLength())
            {
                Packet ack = bus.wait(new Bus.Filter() {
                    @Override
                    public boolean matches(Packet p)
                    {
                        return 
                        (p.getId() & 0xFF00) == 0xDA00 
                        && p.getDestinationAddress() == serviceToolAddress
                        && p.getSourceAddress() == moduleAddress;
                    }
                    
                }, (int)Math.min(ACK_WAIT_MAX_MS, end-System.currentTimeMillis()));
                
                // Only 0x30 in byte 0 lets the transfer go on. A timeout or any other byte returns
                // false, and sendAndWait then returns null without waiting for a reply.
                if (ack == null || ack.get8(0) != 0x30)
                {
                    //Something bad happened
                    return false;
                }
                    
                //TP.CM : Flow control packet
                int blockSize = ack.get8(1);
                // Block size 0 becomes 586 frames, and 586 times 7 bytes exceeds the 4089 bytes
                // left after a 4095-byte first frame, so one block finishes any such message.
                if (blockSize == 0)
                    blockSize = 0x24A;

                int fragment = 0;
                while (fragment < blockSize && offset < p.getLength())
                {
                    PacketImpl fragmentPacket = createJ1939Packet();
                    int len = Math.min(7, p.getLength()-offset);

                    // A 20-byte request sends its last 14 bytes as 0x21 and 0x22, 7 bytes each.
                    // After 0x2F the next frame is 0x20, and the count carries over between
                    // blocks.
                    fragmentPacket.set8(0, 0x20+tpTxSeq);
                    fragmentPacket.setData(1, p.getData(), offset, len);
                    
                    bus.send(fragmentPacket);
                    offset += len;
                    fragment++;
                    tpTxSeq = (tpTxSeq+1) & 0xf;
                }

            }

        }
        
        return true;
    }
    
    /**
     * The timeout applies once to the send and again to the reply wait, so a call can take about
     * twice timeout, plus any repeat-request extensions.
     */
    public Packet sendAndWait(Packet p, int timeout)
    {
        try
        {
            bus.setRunning(true);

            if (send(p, timeout))
                return waitForResponse(timeout);
            else
                return null;
        }
        finally
        {
            bus.setRunning(false);
        }
    }
    
    private Packet waitForResponse(final long full_timeout)
    {
        PacketImpl result = null;
        int tpRxSize = -1;
        int tpRxSeqExpected = -1;
        long end = System.currentTimeMillis()+full_timeout;
        int timeout;
        // Each read gets the time left. A null read ends the wait with null, and frames failing
        // the protocol, ID or address test are skipped.
        while ((timeout = (int) (end-System.currentTimeMillis())) > 0)
        {
            Packet p = bus.read(timeout);
            if (p == null)
                return null;
            
            if (p.getProtocol().implementsProtocol(Protocol.J1939) 
                    && (p.getId() & 0xFF00) == 0xDA00
                    && p.getDestinationAddress() == serviceToolAddress 
                    && p.getSourceAddress() == moduleAddress)
            {
                switch (p.get8(0)>>4)
                {
                    case 0:
                    {                      
                        // A payload starting 0x7F with repeatRequestResponseCode as its third byte
                        // is not the reply; the deadline moves to now plus full_timeout plus
                        // repeatRequestTimeout and waiting goes on.
                        if (p.get8(1) == 0x7F && p.get8(3) == 
                            repeatRequestResponseCode)
                        {
                            end = 
                                System.currentTimeMillis()+
                                full_timeout+repeatRequestTimeout;
                        }
                        else
                        {
                            // Here byte 0 has top nibble 0, so the length is 0 to 15 and must fit
                            // after byte 0; 03 62 F1 90 returns 62 F1 90.
                            int len = p.get8(0);
                            if (len > p.getLength() - 1)
                            {
                                LOGGER.warning(
                                    "invalid single frame length:"+p);
                                return null;
                            }
                            byte[] data = p.getData(1, len);
                            return PacketImpl.newKWP2000(false, 
                                moduleAddress, serviceToolAddress, p.getTimestamp(), data);
                        }
                        break;
                    }
                    
                    case 1:
                    {
                        // Needs a size of at least 6 and a full 8-byte frame. A later first frame
                        // discards any partial reply and starts over.
                        tpRxSize = p.get16BigEndian(0) & 0xFFF;
                        if (tpRxSize < 6 || p.getLength() < 8)
                        {
                            LOGGER.warning(
                                "invalid first frame:"+p);
                            return null;
                        }
                        result = PacketImpl.newKWP2000(false, 
                            moduleAddress, serviceToolAddress, p.getTimestamp(), new
                            byte[0]);
                        result.setData(0, p.getData(), 2, 6);
                        
                        tpRxSeqExpected = 1;
                        
                        //TP.CM : Send CTS
                        bus.send(PacketImpl.newJ1939(false, 0xDA00 | moduleAddress, serviceToolAddress, moduleAddress, 6, 0, new byte[] {0x30, 0,0,0,0,0,0,0}));
                        
                        break;
                    }
                    
                    case 2:
                    {
                        int sequence = p.get8(0) & 0xF;
                        // A consecutive frame before any first frame, or with an unexpected
                        // sequence nibble, ends the wait with null instead of being skipped.
                        if (result == null || tpRxSeqExpected != sequence)
                        {
                            //out of sequence.
                            LOGGER.warning(
                                "out of sequence:"+p);
                            return null;
                        }
                        
                        // Copies at most 7 bytes and never past the announced size. For size 20,
                        // the first frame gives 6 bytes and the next two give 7 each, so the
                        // result returns at 20.
                        int lenToCopy = 
                            Math.min(Math.min(7, p.getLength()-1), tpRxSize-result.getLength());
                        if (lenToCopy < 0)
                        {
                            LOGGER.warning(
                                "invalid consecutive frame:"+p);
                            return null;
                        }
                        result.setData(result.getLength(), p.getData(), 1, lenToCopy);
                        
                        if (result.getLength() == tpRxSize)
                            return result;
                        
                        tpRxSeqExpected = (tpRxSeqExpected+1)&0xf; 
                    }
                }
            }
        }
        
        return null;
       
    }
}
