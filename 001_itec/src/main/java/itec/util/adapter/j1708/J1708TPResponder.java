package itec.util.adapter.j1708;

import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.TPConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <CODE>J1708TPResponder</CODE> reassembles a J1587 multisection transfer (PID 192) as
 * <CODE>J1708TransportProtocol</CODE> sends it. Each section's data is [length, PID, total&lt;&lt;4 | section, ...]:
 * section 0 then holds the total byte count and the first 14 bytes, sections 1 to total up to 15 bytes each.
 */
public class J1708TPResponder implements TPConnection
{
    private PacketImpl packet;
    private boolean[] sectionsReceived;
    private boolean done;
    private final Collection<Packet> queue = Collections.synchronizedCollection(new ArrayList<Packet>());

    public boolean process(Packet p)
    {
        int section = p.get8(2) & 0x0F;
        if (section == 0)
        {
            sectionsReceived = new boolean[(p.get8(2) >> 4) + 1];
            packet = PacketImpl.newFixedPacket(Protocol.J1708, p.get8(1), p.getSourceAddress(), p.getDestinationAddress(),
                p.getPriority(), p.getTimestamp(), p.get8(3));
            packet.copyData(0, p, 4, Math.min(Math.min(14, p.getLength() - 4), packet.getLength()));
        }
        else if (packet != null && section < sectionsReceived.length)
        {
            int offset = 14 + (section - 1) * 15;
            int len = Math.min(p.getLength() - 3, packet.getLength() - offset);
            if (len > 0)
                packet.copyData(offset, p, 3, len);
        }
        else
        {
            // A section without its first section, or past the announced count, ends the transfer.
            packet = null;
            return done = true;
        }
        sectionsReceived[section] = true;
        done = true;
        for (boolean b : sectionsReceived)
            done &= b;
        return done;
    }

    public Packet getPacket()
    {
        return packet;
    }

    public boolean isDone()
    {
        return done;
    }

    public Collection<Packet> getQueue()
    {
        return queue;
    }
}
