/*
 * A packet that also supplies J1939 transport options: its abort callback does nothing and its
 * interpacket delay is a fixed 8 for every packet.
 */
package itec.util.adapter;

import itec.util.adapter.j1939.J1939TPOptions;

/**
 * <CODE>BluePacket</CODE> is a packet that also supplies J1939 transport protocol options.
 */
public class BluePacket extends PacketImpl implements J1939TPOptions
{

    public BluePacket(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority, int len)
    {
        super(protocol, id, sourceAddress, destinationAddress, priority, len);
    }

    public BluePacket(Protocol protocol, int id, int sourceAddress, int destinationAddress, int priority, byte[] data)
    {
        super(protocol, id, sourceAddress, destinationAddress, priority, data);
    }

    @Override
    public void aborted()
    {
    }

    public int getInterpacketDelay()
    {
        return 8;
    }

}
