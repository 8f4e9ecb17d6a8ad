package itec.util.adapter;

/**
 * <CODE>BusException</CODE> reports a failure to talk to a bus or its adapter.
 */
public class BusException extends Exception
{
    private static final long serialVersionUID = 1L;

    public BusException(String message)
    {
        super(message);
    }
}
