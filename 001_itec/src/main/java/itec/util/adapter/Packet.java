package itec.util.adapter;

/**
 * <CODE>Packet</CODE> is one message on a bus. Multi-byte values are little-endian unless the method says big-endian.
 */
public interface Packet
{
    Protocol getProtocol();

    /**
     * @return the message id: the PGN (with the destination in its low byte for PDU1) for J1939, the PID for J1708,
     *         the frame id for CAN.
     */
    int getId();

    int getSourceAddress();

    int getDestinationAddress();

    int getPriority();

    /**
     * @return the adapter's timestamp.
     */
    long getTimestamp();

    /**
     * @return the wall-clock time in ms at which this packet was made.
     */
    long getSystemTime();

    int getLength();

    /**
     * @return a copy of the data.
     */
    byte[] getData();

    /**
     * @return a copy of <CODE>len</CODE> bytes from <CODE>offset</CODE>; bytes past the end read as 0.
     */
    byte[] getData(int offset, int len);

    /**
     * Copies <CODE>len</CODE> bytes from <CODE>srcOffset</CODE> into <CODE>dst</CODE> at <CODE>dstOffset</CODE>.
     */
    void getData(int srcOffset, byte[] dst, int dstOffset, int len);

    int get8(int i);

    int get16(int i);

    int get24(int i);

    int get32(int i);

    int get16BigEndian(int i);

    int get24BigEndian(int i);

    int get32BigEndian(int i);

    /**
     * @return true for a CAN frame with a 29-bit id.
     */
    boolean isExtended();

    /**
     * @return true for a Keyword 2000 request sent with a fast init.
     */
    boolean isFastInit();

    boolean isRequest();

    String toShortString(boolean header, boolean hex);
}
