package itec.util.adapter;

import java.util.List;
import java.util.Objects;

/**
 * <CODE>CustomProtocol</CODE> is a protocol under its own name and RP1210 connection string (a baud rate, a channel,
 * timings) that behaves as another protocol.
 */
public class CustomProtocol implements Protocol
{
    private final Protocol implemented;
    private final Protocol behaviour;
    private final String name;
    private final String connectionString;

    /**
     * @param base the protocol this one implements and behaves as.
     * @param name the name shown to the user.
     * @param connectionString the RP1210 protocol string to connect with.
     */
    public CustomProtocol(Protocol base, String name, String connectionString)
    {
        this(base, base, name, connectionString);
    }

    /**
     * @param implemented the protocol this one stands for.
     * @param behaviour the protocol that frames and reads the packets.
     * @param name the name shown to the user.
     * @param connectionString the RP1210 protocol string to connect with.
     */
    public CustomProtocol(Protocol implemented, Protocol behaviour, String name, String connectionString)
    {
        this.implemented = implemented;
        this.behaviour = behaviour;
        this.name = name;
        this.connectionString = connectionString;
    }

    public Bus Packetize(Bus unpacketizedBus, int address)
    {
        return behaviour.Packetize(unpacketizedBus, address);
    }

    public Packet decodeMessage(byte[] message, int offset, int len)
    {
        return behaviour.decodeMessage(message, offset, len);
    }

    public byte[] encodeMessage(Packet p) throws BusException
    {
        return behaviour.encodeMessage(p);
    }

    public String getProtocolConnectionString()
    {
        return connectionString;
    }

    public int getServiceToolAddress()
    {
        return behaviour.getServiceToolAddress();
    }

    public String toShortString(Packet packet, boolean header, boolean hex)
    {
        return behaviour.toShortString(packet, header, hex);
    }

    public Packet fromTokenizedShortString(List<String> tokens, boolean header, boolean hex)
    {
        return behaviour.fromTokenizedShortString(tokens, header, hex);
    }

    public String toLongString(Packet packet)
    {
        return behaviour.toLongString(packet);
    }

    public PacketTyper.PacketTypes getPacketType(Packet packet)
    {
        return behaviour.getPacketType(packet);
    }

    public String getModuleName(int id)
    {
        return behaviour.getModuleName(id);
    }

    public boolean implementsProtocol(Protocol p)
    {
        return p == this || implemented.implementsProtocol(p);
    }

    public void postConnectInitialize(RP1210A device)
    {
        behaviour.postConnectInitialize(device);
    }

    public short sendMessage(RP1210A device, Packet p) throws BusException
    {
        return behaviour.sendMessage(device, p);
    }

    public Packet readMessage(RP1210A device) throws BusException
    {
        return behaviour.readMessage(device);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof CustomProtocol))
            return false;
        CustomProtocol c = (CustomProtocol) o;
        return implemented == c.implemented && behaviour == c.behaviour && name.equals(c.name)
            && connectionString.equals(c.connectionString);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(implemented, behaviour, name, connectionString);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
