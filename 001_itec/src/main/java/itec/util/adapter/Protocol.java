package itec.util.adapter;

import java.util.List;

/**
 * <CODE>Protocol</CODE> is a bus protocol: how its packets are framed for an RP1210A adapter, shown and typed.
 */
public interface Protocol
{
    Protocol J1939 = J1939Protocol.PROTOCOL;

    Protocol J1708 = J1708Protocol.PROTOCOL;

    Protocol CAN = CANProtocol.PROTOCOL;

    Protocol CAN2 = CAN2Protocol.PROTOCOL;

    /** CAN as the EV components speak it, at 500 kbps. */
    Protocol EVCAN = new CustomProtocol(CAN, "EV CAN", "CAN:Baud=500000");

    Protocol Keyword2000 = Keyword2000Protocol.PROTOCOL;

    /**
     * The protocols a device may offer by default. A device lists them in this order and starts on the last one it
     * has, so J1939 comes last.
     */
    Protocol[] all = { Keyword2000, CAN, CAN2, J1708, J1939 };

    /**
     * Wraps a bus in this protocol's transport layer.
     * 
     * @param unpacketizedBus the bus of the adapter.
     * @param address the node address of this tool.
     * @return the bus to hand packets to, which may be <CODE>unpacketizedBus</CODE> itself.
     */
    Bus Packetize(Bus unpacketizedBus, int address);

    Packet decodeMessage(byte[] message, int offset, int len);

    byte[] encodeMessage(Packet p) throws BusException;

    String getProtocolConnectionString();

    int getServiceToolAddress();

    String toShortString(Packet packet, boolean header, boolean hex);

    Packet fromTokenizedShortString(List<String> tokens, boolean header, boolean hex);

    String toLongString(Packet packet);

    PacketTyper.PacketTypes getPacketType(Packet packet);

    String getModuleName(int id);

    boolean implementsProtocol(Protocol p);

    void postConnectInitialize(RP1210A device);

    short sendMessage(RP1210A device, Packet p) throws BusException;

    Packet readMessage(RP1210A device) throws BusException;
}
