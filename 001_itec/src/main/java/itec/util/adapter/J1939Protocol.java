package itec.util.adapter;

import com.torriza.vei.adapter.Resources;

import itec.util.Hex;
import itec.util.Messages;
import itec.util.SAEModuleNames;
import itec.util.adapter.j1939.J1939TransportProtocol;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/**
 * <CODE>J1939Protocol</CODE> represents the SAE J1939 protocol in the RP1210 frame formats: a message read is a
 * 4-byte big-endian timestamp, the 3-byte little-endian PGN, a how/priority byte, source, destination and data;
 * a message sent is the same without the timestamp. A PDU1 PGN (PF below 0xF0) goes out with its PS byte cleared
 * and the destination in its own byte; read back, the packet id of a PDU1 PGN keeps its PS byte cleared (an
 * acknowledgement is 0xE800 whoever it is for) and the destination is in its own field.
 */
public class J1939Protocol implements Protocol
{
    /**
     * Singleton.
     */
    public static final J1939Protocol PROTOCOL = new J1939Protocol();

    protected J1939Protocol() { /* nothing here */ }

    private final Messages msg = Messages.getMessages(Resources.class);

    public Bus Packetize(Bus unpacketizedBus, int address)
    {
        return new J1939TransportProtocol(unpacketizedBus, address);
    }

    /**
     * @return true if the PGN is of the PDU1 format, whose low byte is a destination address.
     */
    static boolean isPDU1(int pgn)
    {
        return ((pgn >> 8) & 0xFF) < 0xF0;
    }

    public Packet decodeMessage(byte[] message, int offset, int len)
    {
        if (message == null || len < 10 || offset < 0 || offset > message.length - len)
            return null;
        long timestamp = (0xffL & message[offset]) << 24 | (0xff & message[offset + 1]) << 16
            | (0xff & message[offset + 2]) << 8 | (0xff & message[offset + 3]);
        int pgn = (0xff & message[offset + 4]) | (0xff & message[offset + 5]) << 8 | (0x03 & message[offset + 6]) << 16;
        int priority = message[offset + 7] & 0x07;
        int source = message[offset + 8] & 0xff;
        int destination = message[offset + 9] & 0xff;
        if (isPDU1(pgn))
            pgn &= 0x3FF00;
        byte[] data = new byte[len - 10];
        System.arraycopy(message, offset + 10, data, 0, data.length);
        return PacketImpl.newJ1939(false, pgn, source, destination, priority, timestamp, data);
    }

    public byte[] encodeMessage(Packet p) throws BusException
    {
        int pgn = p.getId();
        if (isPDU1(pgn))
            pgn &= 0x3FF00;
        byte[] m = new byte[6 + p.getLength()];
        m[0] = (byte) pgn;
        m[1] = (byte) (pgn >> 8);
        m[2] = (byte) (pgn >> 16);
        m[3] = (byte) (p.getPriority() & 0x07);
        m[4] = (byte) p.getSourceAddress();
        m[5] = (byte) p.getDestinationAddress();
        p.getData(0, m, 6, p.getLength());
        return m;
    }

    public String toString()
    {
        return "J1939";
    }

    public String getProtocolConnectionString()
    {
        return toString();
    }

    public int getServiceToolAddress()
    {
        return 0xF9;
    }

    public String toShortString(Packet packet, boolean header, boolean hex)
    {
        String format = hex ? "%02X" : "%3d";
        StringBuilder sb = new StringBuilder();
        if (header)
        {
            sb.append(String.format(hex ? "%05X" : "%6d", packet.getId())).append(", ");
            sb.append(String.format(format, packet.getSourceAddress())).append(", ");
            sb.append(String.format(format, packet.getDestinationAddress())).append(", ");
        }
        for (int i = 0; i < packet.getLength(); i++)
        {
            sb.append(String.format(format, packet.get8(i)));
            if (i != packet.getLength() - 1) sb.append(", ");
        }
        return sb.toString();
    }

    /**
     * Returns a line of a Vector ASC log for a packet: channel, the 29-bit CAN id, direction, and the data bytes.
     */
    public String toVectorShortString(Packet packet, boolean header, boolean hex)
    {
        StringBuilder sb = new StringBuilder();
        if (header)
        {
            int canId = (packet.getPriority() & 0x07) << 26 | (isPDU1(packet.getId()) ? (packet.getId() & 0x3FF00) | (packet.getDestinationAddress() & 0xFF) : packet.getId() & 0x3FFFF) << 8 | (packet.getSourceAddress() & 0xFF);
            sb.append(String.format("1  %Xx       Rx   d %d", canId, packet.getLength()));
        }
        for (int i = 0; i < packet.getLength(); i++)
            sb.append(String.format(hex ? " %02X" : " %d", packet.get8(i)));
        return sb.toString();
    }

    public Packet fromTokenizedShortString(List<String> tokens, boolean header, boolean hex)
    {
        throw new Error(msg.msg("Protocol.Playback_not_supported", "J1939"));
    }

    public String toLongString(Packet packet)
    {
        StringWriter writer = new StringWriter();
        writer.write(this.toString());
        writer.write(" " + packet.getTimestamp() + " (");
        try
        {
            Hex.encode4ToWriter(packet.getId(), writer);
            writer.write(" " + packet.getSourceAddress() + "->" + packet.getDestinationAddress() + " [");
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
        switch (packet.getId() & 0x3FF00)
        {
            case 0xEA00: return PacketTyper.PacketTypes.J1939_RQST;
            case 0xEC00: return PacketTyper.PacketTypes.J1939_TP_CM;
            case 0xEB00: return PacketTyper.PacketTypes.J1939_TP_DT;
            case 0xEE00: return PacketTyper.PacketTypes.J1939_ADDR_CLM;
            case 0xFE00:
                // DM1 and DM2 (PGN 65226 and 65227) carry diagnostic trouble codes.
                if (packet.getId() == 0xFECA || packet.getId() == 0xFECB)
                    return PacketTyper.PacketTypes.J1939_DM;
        }
        return PacketTyper.PacketTypes.J1939_DATA;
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
