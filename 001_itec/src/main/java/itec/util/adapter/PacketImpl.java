package itec.util.adapter;

import java.util.Arrays;

/**
 * <CODE>PacketImpl</CODE> is a mutable <CODE>Packet</CODE> whose data grows as bytes are set past its end.
 */
public class PacketImpl implements Packet
{
    private final Protocol protocol;
    private final int id;
    private final int sourceAddress;
    private final int destinationAddress;
    private final int priority;
    private long timestamp;
    private final long systemTime = System.currentTimeMillis();
    private byte[] data;
    private boolean extended;
    private boolean fastInit;
    private boolean request;

    public PacketImpl(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority, int len)
    {
        this(protocol, id, sourceAddress, destinationAddress, priority, new byte[len]);
    }

    public PacketImpl(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority, byte[] data)
    {
        this.protocol = protocol;
        this.id = id;
        this.sourceAddress = sourceAddress;
        this.destinationAddress = destinationAddress;
        this.priority = priority;
        this.data = data.clone();
    }

    public PacketImpl(Packet p)
    {
        this(p.getProtocol(), p.getId(), p.getSourceAddress(), p.getDestinationAddress(), p.getPriority(), p.getData());
        timestamp = p.getTimestamp();
        extended = p.isExtended();
        fastInit = p.isFastInit();
        request = p.isRequest();
    }

    public static PacketImpl newPacket(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority, byte[] data)
    {
        return new PacketImpl(protocol, id, sourceAddress, destinationAddress, priority, data);
    }

    public static PacketImpl newPacket(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority, int[] data)
    {
        PacketImpl p = new PacketImpl(protocol, id, sourceAddress, destinationAddress, priority, data.length);
        for (int i = 0; i < data.length; i++)
            p.set8(i, data[i]);
        return p;
    }

    public static PacketImpl newEmptyPacket(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority)
    {
        return new PacketImpl(protocol, id, sourceAddress, destinationAddress, priority, 0);
    }

    public static PacketImpl newFixedPacket(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority, long timestamp, int len)
    {
        PacketImpl p = new PacketImpl(protocol, id, sourceAddress, destinationAddress, priority, len);
        p.timestamp = timestamp;
        return p;
    }

    public static PacketImpl newJ1939(boolean request, int id, int sourceAddress, int destinationAddress, int priority, long timestamp, byte[] data)
    {
        PacketImpl p = new PacketImpl(Protocol.J1939, id, sourceAddress, destinationAddress, priority, data);
        p.timestamp = timestamp;
        p.request = request;
        return p;
    }

    public static PacketImpl newKWP2000(boolean fastInit, int sourceAddress, int destinationAddress, long timestamp, byte... data)
    {
        PacketImpl p = new PacketImpl(Protocol.Keyword2000, 0, sourceAddress, destinationAddress, 0, data);
        p.timestamp = timestamp;
        p.fastInit = fastInit;
        return p;
    }

    public static PacketImpl newCAN(boolean extended, int id, long timestamp, byte[] data)
    {
        PacketImpl p = new PacketImpl(Protocol.CAN, id, 0, 0, 0, data);
        p.timestamp = timestamp;
        p.extended = extended;
        return p;
    }

    public Protocol getProtocol()
    {
        return protocol;
    }

    public int getId()
    {
        return id;
    }

    public int getSourceAddress()
    {
        return sourceAddress;
    }

    public int getDestinationAddress()
    {
        return destinationAddress;
    }

    public int getPriority()
    {
        return priority;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public long getSystemTime()
    {
        return systemTime;
    }

    public int getLength()
    {
        return data.length;
    }

    public byte[] getData()
    {
        return data.clone();
    }

    public byte[] getData(int offset, int len)
    {
        return Arrays.copyOfRange(data, offset, offset + len);
    }

    public void getData(int srcOffset, byte[] dst, int dstOffset, int len)
    {
        System.arraycopy(data, srcOffset, dst, dstOffset, len);
    }

    public int get8(int i)
    {
        return data[i] & 0xFF;
    }

    public int get16(int i)
    {
        return get8(i) | get8(i + 1) << 8;
    }

    public int get24(int i)
    {
        return get16(i) | get8(i + 2) << 16;
    }

    public int get32(int i)
    {
        return get24(i) | get8(i + 3) << 24;
    }

    public int get16BigEndian(int i)
    {
        return get8(i) << 8 | get8(i + 1);
    }

    public int get24BigEndian(int i)
    {
        return get8(i) << 16 | get16BigEndian(i + 1);
    }

    public int get32BigEndian(int i)
    {
        return get8(i) << 24 | get24BigEndian(i + 1);
    }

    public boolean isExtended()
    {
        return extended;
    }

    public boolean isFastInit()
    {
        return fastInit;
    }

    public boolean isRequest()
    {
        return request;
    }

    /**
     * Makes room for <CODE>len</CODE> bytes at <CODE>offset</CODE>.
     */
    private void grow(int offset, int len)
    {
        if (offset + len > data.length)
            data = Arrays.copyOf(data, offset + len);
    }

    public void set8(int i, int v)
    {
        grow(i, 1);
        data[i] = (byte) v;
    }

    public void set16(int i, int v)
    {
        set8(i + 1, v >> 8);
        set8(i, v);
    }

    public void set24(int i, int v)
    {
        set8(i + 2, v >> 16);
        set16(i, v);
    }

    public void set16BigEndian(int i, int v)
    {
        set8(i + 1, v);
        set8(i, v >> 8);
    }

    public void setData(int dstOffset, byte[] src, int srcOffset, int len)
    {
        grow(dstOffset, len);
        System.arraycopy(src, srcOffset, data, dstOffset, len);
    }

    public void copyData(int dstOffset, Packet src, int srcOffset, int len)
    {
        grow(dstOffset, len);
        src.getData(srcOffset, data, dstOffset, len);
    }

    public String toShortString(boolean header, boolean hex)
    {
        return protocol.toShortString(this, header, hex);
    }

    @Override
    public String toString()
    {
        return protocol.toLongString(this);
    }
}
