package itec.util.adapter;

import com.torriza.vei.adapter.Resources;

import itec.util.Hex;
import itec.util.Messages;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/**
 * <CODE>ISO9141Protocol</CODE> represents the ISO 9141 protocol.
 * 
 */
public class ISO9141Protocol implements Protocol {
    /** Singleton. */
    public static final ISO9141Protocol PROTOCOL = new ISO9141Protocol();

    /**
     * Private, so PROTOCOL is the only instance.
     */
    private ISO9141Protocol() {
    }

    private final Messages msg = Messages.getMessages(Resources.class);

    /*
     * (non-Javadoc)
     * 
     * @see itec.util.adapter.Protocol#Packetize(itec.util.adapter.Bus, int)
     */
    public Bus Packetize(Bus unpacketizedBus, int address) {
        // Nothing to do for packetization on an ISO9141 protocol.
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
        return null;
    }
    
    /**
     * Encode a <CODE>Packet</CODE> of this protocol type into a <CODE>byte</CODE> array.
     * 
     * @param p  a <CODE>Packet</CODE> to encode.
     * @return a <CODE>byte</CODE> array representing the encoded <CODE>Packet</CODE>.
     */
    public byte[] encodeMessage(Packet p) throws BusException
    {
        // Data is passed through as-is, limited to 512 bytes.
        if (p.getLength() > 512)
            throw new BusException(msg.msg("ISO9141Protocol.Invalid_data_length._Data_too_long"));

        return p.getData();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "ISO 9141";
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
     * Returns the service tool address for this protocol. Note that an <CODE>ISO9141Protocol</CODE> has no such notion.
     * 
     * @return the service tool address for this protocol. For an <CODE>ISO9141</CODE>, -1 is always returned.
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
        String format = hex ? "%02X" : "%3d";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < packet.getData().length; i++)
        {
            sb.append(String.format(format, 0xff & packet.getData()[i]));
            if (i != packet.getData().length - 1)
                sb.append(", ");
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
    public Packet fromTokenizedShortString(List<String> tokens, boolean header,
            boolean hex)
    {
        throw new Error(msg.msg("Protocol.Playback_not_supported", "ISO9141"));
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
        writer.write(" " + packet.getTimestamp() + " (");
        try
        {
            writer.write(" [");
            for (int i = 0; i < packet.getData().length; i++)
            {
                Hex.encodeToWriter(packet.getData()[i], writer);
                if (i != packet.getData().length - 1)
                    writer.write(", ");
            }
        } catch (IOException ioe)
        {
            /* can't happen */
        }
        writer.write("])");
        return writer.toString();
    }
    
    /**
     * Recognize a packet type.
     * 
     * @return <CODE>UNKNOWN</CODE>. Since this is ISO 9141 there's no such concept as packet type.
     */
    public itec.util.adapter.PacketTyper.PacketTypes getPacketType(Packet packet)
    {
        return PacketTyper.PacketTypes.UNKNOWN;        
    }
    
    /**
     * Unlike the J1939 and KWP2000 protocols, ISO 9141 has no notion of module names and node addresses, so no names 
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
        // Only the singleton itself matches.
        return p == this;
    }
    
    /** @see Protocol#postConnectInitialize(RP1210A) */
    public void postConnectInitialize(RP1210A device)
    {
        // No initialization for this protocol.
    }

    /** @see Protocol#sendMessage(RP1210A, Packet) */
    public short sendMessage(RP1210A device, Packet p) throws BusException
    {
        return device.SendMessage(encodeMessage(p));
    }

    /** @see Protocol#readMessage(RP1210A) */
    public Packet readMessage(RP1210A device) throws BusException
    {
        byte[] message = new byte[2048];
        short len = device.readMessage(message);
        if (len != 0)
        {
            return decodeMessage(message, 0, len);
        }
        return null;
    }
}
