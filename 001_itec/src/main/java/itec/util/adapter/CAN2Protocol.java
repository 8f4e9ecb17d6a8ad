package itec.util.adapter;

/**
 * <CODE>CAN2Protocol</CODE> represents the CAN protocol on channel 2.
 * 
 */
public class CAN2Protocol extends CANProtocol {
    /**
     * Singleton.
     */
    public static final CAN2Protocol PROTOCOL = new CAN2Protocol();

    /**
     * Protected so the singleton is the usual instance while still allowing subclasses.
     */
    protected CAN2Protocol() {
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "CAN:Channel=2";
    }
}
