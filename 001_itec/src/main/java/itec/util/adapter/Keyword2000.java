package itec.util.adapter;

/**
 * <CODE>Keyword2000</CODE> holds the types shared by the Keyword 2000 protocols.
 */
public class Keyword2000
{
    /**
     * Timing options that a Keyword 2000 packet may carry.
     */
    public interface Keyword2000Options
    {
        int getBaudRate();

        int getP3Min();

        int getP4Min();
    }
}
