package itec.util.adapter;

import com.torriza.vei.adapter.Resources;

import itec.util.Hex;
import itec.util.Messages;
import itec.util.SAEModuleNames;
import itec.util.adapter.j1708.J1708TransportProtocol;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/**
 * <CODE>J1708Protocol</CODE> represents the SAE J1708/J1587 protocol in the RP1210 frame formats: a message read is
 * a 4-byte big-endian timestamp, the MID and the J1587 data (PID first); a message sent is the priority, the MID
 * and the data. A packet's id is the PID, its source the MID and its data the bytes after the PID.
 */
public class J1708Protocol implements Protocol
{
    /**
     * Singleton.
     */
    public static final J1708Protocol PROTOCOL = new J1708Protocol();

    protected J1708Protocol() { /* nothing here */ }

    private final Messages msg = Messages.getMessages(Resources.class);

    public Bus Packetize(Bus unpacketizedBus, int address)
    {
        return new J1708TransportProtocol(unpacketizedBus, address);
    }

    public Packet decodeMessage(byte[] message, int offset, int len)
    {
        if (message == null || len < 6 || offset < 0 || offset > message.length - len)
            return null;
        long timestamp = (0xffL & message[offset]) << 24 | (0xff & message[offset + 1]) << 16
            | (0xff & message[offset + 2]) << 8 | (0xff & message[offset + 3]);
        byte[] data = new byte[len - 6];
        System.arraycopy(message, offset + 6, data, 0, data.length);
        PacketImpl p = PacketImpl.newFixedPacket(this, message[offset + 5] & 0xff, message[offset + 4] & 0xff, 0xFF, 8, timestamp, 0);
        p.setData(0, data, 0, data.length);
        return p;
    }

    public byte[] encodeMessage(Packet p) throws BusException
    {
        byte[] m = new byte[3 + p.getLength()];
        m[0] = (byte) p.getPriority();
        m[1] = (byte) p.getSourceAddress();
        m[2] = (byte) p.getId();
        p.getData(0, m, 3, p.getLength());
        return m;
    }

    public String toString()
    {
        return "J1708";
    }

    public String getProtocolConnectionString()
    {
        return toString();
    }

    public int getServiceToolAddress()
    {
        return 172;
    }

    public String toShortString(Packet packet, boolean header, boolean hex)
    {
        String format = hex ? "%02X" : "%3d";
        StringBuilder sb = new StringBuilder();
        if (header)
        {
            sb.append(String.format(format, packet.getSourceAddress())).append(", ");
            sb.append(String.format(format, packet.getId())).append(", ");
        }
        for (int i = 0; i < packet.getLength(); i++)
        {
            sb.append(String.format(format, packet.get8(i)));
            if (i != packet.getLength() - 1) sb.append(", ");
        }
        return sb.toString();
    }

    public Packet fromTokenizedShortString(List<String> tokens, boolean header, boolean hex)
    {
        throw new Error(msg.msg("Protocol.Playback_not_supported", "J1708"));
    }

    public String toLongString(Packet packet)
    {
        StringWriter writer = new StringWriter();
        writer.write(this.toString());
        writer.write(" " + packet.getTimestamp() + " (" + packet.getSourceAddress() + " " + packet.getId() + " [");
        try
        {
            for (int i = 0; i < packet.getLength(); i++)
            {
                Hex.encodeToWriter((byte) packet.get8(i), writer);
                if (i != packet.getLength() - 1) writer.write(", ");
            }
        }
        catch (IOException ioe) { /* can't happen */ }
        writer.write("])");
        return writer.toString();
    }

    public PacketTyper.PacketTypes getPacketType(Packet packet)
    {
        return packet.getId() == 192 ? PacketTyper.PacketTypes.J1708_TP : PacketTyper.PacketTypes.J1708_DATA;
    }

    public String getModuleName(int id)
    {
        return SAEModuleNames.getSAEName(id, this);
    }

    public boolean implementsProtocol(Protocol p)
    {
        return this == p;
    }

    public void postConnectInitialize(RP1210A device)
    {
        // No initialization for this protocol.
    }

    public short sendMessage(RP1210A device, Packet p) throws BusException
    {
        return device.SendMessage(encodeMessage(p));
    }

    public Packet readMessage(RP1210A device) throws BusException
    {
        byte[] message = new byte[2048];
        short len = device.readMessage(message);
        if (len != 0)
            return decodeMessage(message, 0, len);
        return null;
    }
}
