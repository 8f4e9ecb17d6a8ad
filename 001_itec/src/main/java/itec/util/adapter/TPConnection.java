package itec.util.adapter;

import java.util.Collection;

/**
 * <CODE>TPConnection</CODE> is one transfer of a transport protocol, in either direction.
 */
public interface TPConnection
{
    /**
     * Hands a transport packet of this transfer to the connection.
     * 
     * @param p a transport packet.
     * @return true once the transfer is finished.
     */
    boolean process(Packet p);

    /**
     * @return the reassembled packet, or null when there is none.
     */
    Packet getPacket();

    /**
     * @return true once the transfer is finished.
     */
    boolean isDone();

    /**
     * @return the packets held back until this transfer ends.
     */
    Collection<Packet> getQueue();
}
