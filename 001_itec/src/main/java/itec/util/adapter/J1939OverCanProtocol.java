package itec.util.adapter;

import java.util.List;

/**
 * <CODE>J1939OverCanProtocol</CODE> carries J1939 packets as 29-bit CAN frames, for adapters that offer CAN but not
 * J1939. The CAN id holds the priority (bits 26-28), the PGN with its PS byte (bits 8-25) and the source address.
 */
public class J1939OverCanProtocol implements Protocol
{
    private final String name;
    private final String connectionString;

    public J1939OverCanProtocol(String name, String connectionString)
    {
        this.name = name;
        this.connectionString = connectionString;
    }

    public Bus Packetize(Bus unpacketizedBus, int address)
    {
        return Protocol.J1939.Packetize(unpacketizedBus, address);
    }

    public Packet decodeMessage(byte[] message, int offset, int len)
    {
        Packet c = Protocol.CAN.decodeMessage(message, offset, len);
        if (c == null || !c.isExtended())
            return null;
        int id = c.getId();
        int pgn = (id >> 8) & 0x3FFFF;
        int destination = J1939Protocol.isPDU1(pgn) ? pgn & 0xFF : 0xFF;
        if (J1939Protocol.isPDU1(pgn))
            pgn &= 0x3FF00;
        return PacketImpl.newJ1939(false, pgn, id & 0xFF, destination, (id >> 26) & 0x07, c.getTimestamp(), c.getData());
    }

    public byte[] encodeMessage(Packet p) throws BusException
    {
        int pgn = p.getId() & 0x3FFFF;
        if (J1939Protocol.isPDU1(pgn))
            pgn = (pgn & 0x3FF00) | (p.getDestinationAddress() & 0xFF);
        int id = (p.getPriority() & 0x07) << 26 | pgn << 8 | (p.getSourceAddress() & 0xFF);
        return Protocol.CAN.encodeMessage(PacketImpl.newCAN(true, id, p.getTimestamp(), p.getData()));
    }

    public String getProtocolConnectionString()
    {
        return connectionString;
    }

    public int getServiceToolAddress()
    {
        return Protocol.J1939.getServiceToolAddress();
    }

    public String toShortString(Packet packet, boolean header, boolean hex)
    {
        return Protocol.J1939.toShortString(packet, header, hex);
    }

    public Packet fromTokenizedShortString(List<String> tokens, boolean header, boolean hex)
    {
        return Protocol.J1939.fromTokenizedShortString(tokens, header, hex);
    }

    public String toLongString(Packet packet)
    {
        return Protocol.J1939.toLongString(packet);
    }

    public PacketTyper.PacketTypes getPacketType(Packet packet)
    {
        return Protocol.J1939.getPacketType(packet);
    }

    public String getModuleName(int id)
    {
        return Protocol.J1939.getModuleName(id);
    }

    public boolean implementsProtocol(Protocol p)
    {
        return p == this || Protocol.J1939.implementsProtocol(p);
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

    @Override
    public String toString()
    {
        return name;
    }
}
