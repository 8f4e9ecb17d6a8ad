package itec.util.adapter;

import com.torriza.vei.adapter.Resources;

import itec.util.Hex;
import itec.util.Messages;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/**
 * <CODE>CANProtocol</CODE> represents the CAN protocol.
 *
 */
public class CANProtocol implements Protocol
{
    /** 
     * Singleton.
     */
    public static final CANProtocol PROTOCOL = new CANProtocol();
    
    protected CANProtocol() { /* nothing here */ }
    
    private final Messages msg = Messages.getMessages(Resources.class);
    
    /* (non-Javadoc)
     * @see itec.util.adapter.Protocol#Packetize(itec.util.adapter.Bus, int)
     */
    public Bus Packetize(Bus unpacketizedBus, int address) {
        // Nothing to do for packetization on a CAN protocol.
        return unpacketizedBus;
    }
    
    /**
     * Decode a <CODE>byte</CODE> array into a <CODE>Packet</CODE> of this protocol type.
     * 
     * @param message a <CODE>byte</CODE> array to decode.
     * @param offset the offset into the <CODE>byte</CODE> array.
     * @param len the length of data held in <CODE>message</CODE>.
     * @return a <CODE>Packet</CODE> representing the decoded <CODE>byte</CODE> array.
     */
    public Packet decodeMessage(byte[] message, int offset, int len)
    {
        // 4 bytes timestamp, 1 byte message type (0 standard, 1 extended), then the ID and the data
        if (message == null || offset < 0 || len < 7 || offset > message.length - len)
            return null;
        // Big-endian 32-bit timestamp; the top byte is shifted as a long so the value stays
        // unsigned when it is 0x80 or more.
        long timestamp = ((long)(0xff&message[offset+0])<<24) | ((0xff&message[offset+1])<<16) | ((0xff&message[offset+2])<<8)
        | (0xff&message[offset+3]);
        int msgType = message[offset+4];
        // Extended frames carry a 4-byte ID, two bytes more than standard, so they need at least 9
        // bytes.
        if (len < 7 + (msgType==1?2:0))
            return null;
        int id = 0;
        if (msgType==0)
        {
            // Standard frame: two ID bytes, big-endian, from offsets 5 and 6.
            id = (0xff00&message[offset+5]<<8) | (0xff&message[offset+6]);
        }
        else if (msgType==1)
        {
            id = (0xff000000&message[offset+5]<<24) | (0xff0000&message[offset+6]<<16)   |  (0xff00&message[offset+7]<<8)  |  (0xff&message[offset+8]);
        }
        // Data follows the ID; any message type other than 1 is laid out as standard.
        byte[] data = new byte[len-7-(msgType==1?2:0)];
        System.arraycopy(message, offset+7+(msgType==1?2:0), data, 0, data.length);
        
        return PacketImpl.newCAN(msgType==1, id, timestamp,data);
    }
    
    /**
     * Encode a <CODE>Packet</CODE> of this protocol type into a <CODE>byte</CODE> array.
     * 
     * @param p  a <CODE>Packet</CODE> to encode.
     * @return a <CODE>byte</CODE> array representing the encoded <CODE>Packet</CODE>.
     */
    public byte[] encodeMessage(Packet p) throws BusException
    {
        // A CAN frame carries at most 8 data bytes.
        if (p.getLength()>8) throw new BusException(msg.msg("CANProtocol.Invalid_data_length._Data_too_long"));
        
        // Layout is type byte, 2 or 4 ID bytes, then data; unlike decodeMessage no timestamp is
        // written.
        byte[] m = new byte[3+p.getLength()+ (p.isExtended()?2:0)];
        //1 byte: 0 for standard CAN, 1 for extended CAN
        m[0] = (byte) (p.isExtended()?1:0);
        if (p.isExtended())
        {
            m[1] = (byte) (p.getId() >>24);
            m[2] = (byte) ((p.getId() >>16) & 0xff);
            m[3] = (byte) ((p.getId() >>8) & 0xff);
            m[4] = (byte) (p.getId() & 0xff);
        }
        else
        {
            //2 bytes: unsigned message ID
            m[1] = (byte) ((p.getId() >>8) & 0xff);
            m[2] = (byte) (p.getId() & 0xff);
        }
        //1-8 bytes: data
        p.getData(0, m,3+(p.isExtended()?2:0), p.getLength());
        
        return m;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "CAN";
    }
    
    /**
     * Get a <CODE>String</CODE> representing how this protocol should be connected to. (An RP1210 device has several "protocol strings" that it knows about.) 
     * 
     * @return a <CODE>String</CODE> representing how this protocol should be connected to.
     */
    public String getProtocolConnectionString()
    {
        return this.toString();
    }
    
    /**
     * Returns the service tool address for this protocol. Note that a <CODE>CANProtocol</CODE> has no such notion.
     * 
     * @return the service tool address for this protocol. For a <CODE>CANProtocol</CODE>, -1 is always returned.
     */
    public int getServiceToolAddress()
    {
        return -1;
    }
    
    /**
     * Returns a <CODE>String</CODE> that represents the data in a <CODE>Packet</CODE> on this message in a short form. The supplied 
     * <CODE>String</CODE> is <I>not</I> prefixed with the protocol name.
     * 
     * @param header whether to include an ID and addresses in the <CODE>String</CODE>.
     * @param hex whether to include numbers as hex or as decimal.
     * @return a <CODE>String</CODE> of the data in this message.
     */
    public String toShortString(Packet packet, boolean header, boolean hex) 
    {
        // Hex IDs pad to 8 digits so extended IDs fit.
        String idFormat = hex ? "%08X" : "%3d";
        String format = hex ? "%02X" : "%3d";

        StringBuilder sb = new StringBuilder();
        if (header)
        {
            if (packet.isExtended())
                sb.append("x");
            sb.append(String.format(idFormat, packet.getId())).append(", ");
        }
        for (int i=0; i<packet.getData().length; i++)
        {
            sb.append(String.format(format, 0xff&packet.getData()[i]));
            if (i != packet.getData().length-1) sb.append(", ");
        }
    
        return sb.toString();
    }
    
    /**
     * Returns a <CODE>Packet</CODE> (of this protocol) from a <CODE>String</CODE> that represents the data in a <CODE>Packet</CODE> in a 
     * short (unprefixed) form.  This reverses the <CODE>toShortString</CODE> method. 
     * 
     * @param hex whether the <CODE>String</CODE> is in hex or decimal.
     * @param tokens each element of this list contains a token of the string that represents the <CODE>Packet</CODE>.
     * @return a <CODE>Packet</CODE>.
     * @see #toShortString
     */
    public Packet fromTokenizedShortString(List<String> tokens, boolean header, boolean hex)
    {
        throw new Error(msg.msg("Protocol.Playback_not_supported", "CAN"));
    }
    
    /**
     * Returns a <CODE>String</CODE> that represents the data in a <CODE>Packet</CODE> on this bus in a long form. The supplied 
     * String is prefixed with the protocol name.
     * 
     * @param packet a <CODE>Packet</CODE> to translate to a String.
     * @return a <CODE>String</CODE> representing a <CODE>Packet</CODE> in a long form.
     */
    public String toLongString(Packet packet)
    {
        StringWriter writer = new StringWriter();
        writer.write(this.toString());
        writer.write(" "+ packet.getTimestamp() + " (");
        try
        {
            if (packet.isExtended())
                writer.write("x");
            Hex.encode4ToWriter(packet.getId(), writer);
            writer.write(" [");
            for (int i=0; i<packet.getData().length; i++)
            {
                Hex.encodeToWriter(packet.getData()[i], writer);
                if (i != packet.getData().length-1) writer.write(", ");
            }
        }
        catch (IOException ioe) { /* can't happen */ } 
        writer.write("])");
        return writer.toString();      
    }
    
    /**
     * Recognize a packet type.
     * 
     * @return <CODE>UNKNOWN</CODE>. Since this is CAN there's no such concept as packet type.
     */
    public itec.util.adapter.PacketTyper.PacketTypes getPacketType(Packet packet)
    {
        return PacketTyper.PacketTypes.UNKNOWN;        
    }
    
    /**
     * Unlike the J1939 and KWP2000 protocols, CAN has no notion of module names and node addresses, so no names 
     * are supported.
     * 
     * @param id the node address of the module whose name we are interested in.
     * @return the name of the module at the supplied node address, or "Unknown".
     */
    public String getModuleName(int id)
    {
        return msg.msg("Global.unk_protocol");
    }
    
    /**
     * @returns true if the supplied protocol is implemented by this protocol. Includes the direct case (e.g. this is that) and the indirect case 
     *           (that is an included protocol of this, so all of this's packets are that's packets).
     */
    public boolean implementsProtocol(Protocol p)
    {
        // Only the same singleton matches; CAN2Protocol is a distinct instance, so it does not
        // match this one.
        return this == p;
    }
    
    
    /**
     * A post-connect initialization step.
     * 
     * @param device an <CODE>RP1210A</CODE> device to initialize.
     */
    public void postConnectInitialize(RP1210A device)
    {
        // No initialization for this protocol.
    }

    /**
     * Send a message on the bus.
     * 
     * @param device an RP1210A to send the packet on.
     * @param p a Packet to send on the bus.
     * 
     * @return RP1210 sendMessage return code
     */
    public short sendMessage(RP1210A device, Packet p) throws BusException
    {
        return device.SendMessage(encodeMessage(p));
    }
    
    /**
     * Receives a message from the bus.
     * 
     * @param device an RP1210A to read from.
     * 
     * @return a packet, or null if no packet available.
     */
    public Packet readMessage(RP1210A device) throws BusException
    {
        // Fixed 2048-byte receive buffer; a zero length means nothing was read.
        byte[] message = new byte[2048];
        short len = device.readMessage(message);
        if (len != 0)
        {
            return decodeMessage(message, 0, len);
        }
        return null;
    }
}
