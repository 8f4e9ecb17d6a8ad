package itec.util.adapter;

/**
 * <CODE>Bus</CODE> represents a communication bus, and provides methods for sending and receiving data.
 */
public interface Bus
{
    /**
     * <CODE>Filter</CODE> filters packets as they are read off the bus.
     *
     */
    public interface Filter
    {
        /**
         * Determines whether a packet should be filtered.
         * 
         * @param p a <CODE>Packet</CODE> containing packet data.
         * @return true if this is a filter-matching packet.
         */
        boolean matches(Packet p);
    }
    
    /**
     * <CODE>DelayAndRetryFilter</CODE> filters packets as they are read off the bus. If a packet matches, the <CODE>delayAndRetry</CODE>  method is called with that packet to see if the caller would like to delay or retry.
     *
     */
    public interface DelayAndRetryFilter extends Filter
    {
        /**
         * Determines whether a packet should be filtered.
         * 
         * @param p a <CODE>Packet</CODE> containing packet data.
         * @return the number of milliseconds to delay, or 0 for positive decision,  -1 for no new delay, and -2 for a retry.
         */
        int delayAndRetry(Packet p);
    }

    /**
     * Opens a duplicate bus connection on the same communication device as this one. This is so you can have a different 
     * bus connection for different threads.
     * 
     * @return the (opened) duplicate <CODE>Bus</CODE>
     */
    Bus clone();

    /**
     * Send a packet on the bus.
     * 
     * @param p a <CODE>Packet</CODE> to transmit.
     */
    void send(Packet p);

    /**
     * Send a packet on the bus and wait for a filter-matching response. Discards any other received packets.
     * 
     * @param p a <CODE>Packet</CODE> to transmit.
     * @param f a <CODE>Filter</CODE>.
     * @param timeout a timeout in ms.
     * @return the filter-matching <CODE>Packet</CODE>, or <CODE>null</CODE> if one was not received in a timely manner.
     */
    Packet sendAndWait(Packet p, Filter f, int timeout, int recursionCount);

    /**
     * Read a packet from the bus, waiting no longer than timeout ms.
     * 
     * @param timeout  a <CODE>timeout</CODE> in ms.
     * @return a <CODE>Packet</CODE>, or <CODE>null</CODE> if one was not received in a timely manner.
     */
    Packet read(int timeout);

    /**
     * Read packets from the bus until a filter-matching packet is read, waiting no longer than timeout ms. Discards any other received packets.
     * 
     * @param f a <CODE>Filter</CODE>.
     * @param timeout timeout in ms.
     * @return a <CODE>Packet</CODE>, or <CODE>null</CODE> if one was not received in a timely manner.
     */
    Packet wait(Filter f, int timeout);

    /** 
     * Set this <CODE>Bus</CODE> as running or not.
     * 
     * @param running true if this Bus should run.
     */
    void setRunning(boolean running);

    /**
     * Returns whether this <CODE>Bus</CODE> is running.
     * 
     * @returns true if this <CODE>Bus</CODE> is currently running.
     */
    boolean isRunning();
}
