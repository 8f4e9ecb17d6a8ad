package itec.util.adapter;

/**
 * <CODE>NexiqKeyword2000Protocol</CODE> is the Keyword 2000 behaviour used with the Nexiq and Dearborn drivers.
 */
public class NexiqKeyword2000Protocol extends Keyword2000Protocol
{
    public static final NexiqKeyword2000Protocol PROTOCOL = new NexiqKeyword2000Protocol();

    protected NexiqKeyword2000Protocol()
    {
    }
}
