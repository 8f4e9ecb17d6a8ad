package itec.util.adapter.j1939;

/**
 * <CODE>J1939TPOptions</CODE> is implemented by packets that tell the J1939 transport protocol how to send them.
 */
public interface J1939TPOptions
{
    /**
     * @return the delay in ms between the data packets of a transfer.
     */
    int getInterpacketDelay();

    /**
     * Called when the receiver aborts the transfer.
     */
    void aborted();
}
