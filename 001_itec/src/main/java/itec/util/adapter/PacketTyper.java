package itec.util.adapter;

/**
 * <CODE>PacketTyper</CODE> names the kind of a packet, for bus logs.
 */
public class PacketTyper
{
    /**
     * The class of a packet type, which a bus log colours by.
     */
    public enum PacketClass
    {
        DATA, APPLICATION, CONTROL, REQUEST, ERROR, PINGPONG, OTHER
    }

    public enum PacketTypes
    {
        UNKNOWN(PacketClass.OTHER),
        KWP_STRT_COMM(PacketClass.CONTROL),
        KWP_STOP_COMM(PacketClass.CONTROL),
        KWP_STRT_DIAG(PacketClass.CONTROL),
        KWP_RESET_ECU(PacketClass.CONTROL),
        KWP_DTC_RQST(PacketClass.REQUEST),
        KWP_DATA_RQST(PacketClass.REQUEST),
        KWP_SCRTY(PacketClass.CONTROL),
        KWP_DATA_WRTE(PacketClass.APPLICATION),
        KWP_TSTR_PING(PacketClass.PINGPONG),
        KWP_DTC(PacketClass.DATA),
        KWP_DATA_RESP(PacketClass.DATA),
        KWP_NACK(PacketClass.ERROR),
        J1939_RQST(PacketClass.REQUEST),
        J1939_TP_CM(PacketClass.CONTROL),
        J1939_TP_DT(PacketClass.DATA),
        J1939_ADDR_CLM(PacketClass.CONTROL),
        J1939_DM(PacketClass.ERROR),
        J1939_DATA(PacketClass.APPLICATION),
        J1708_TP(PacketClass.CONTROL),
        J1708_DATA(PacketClass.APPLICATION);

        private final PacketClass packetClass;

        private PacketTypes(PacketClass packetClass)
        {
            this.packetClass = packetClass;
        }

        public PacketClass getPacketClass()
        {
            return packetClass;
        }
    }

    public static PacketTypes getPacketType(Packet p)
    {
        return p.getProtocol().getPacketType(p);
    }

    /**
     * @param prefix the name of a packet type, as a bus log writes it.
     * @return that packet type, or <CODE>UNKNOWN</CODE>.
     */
    public static PacketTypes getPacketType(String prefix)
    {
        try
        {
            return PacketTypes.valueOf(prefix);
        }
        catch (IllegalArgumentException e)
        {
            return PacketTypes.UNKNOWN;
        }
    }
}
