package itec.util.adapter;

/**
 * <CODE>SAEString</CODE> cleans the ASCII text that SAE messages carry.
 */
public class SAEString
{
    /**
     * Drops every character that is not printable ASCII (the NULs and 0xFF padding of SAE text).
     * 
     * @param s the raw text.
     * @return the printable characters of <CODE>s</CODE>, in order.
     */
    public static String filter(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c >= 0x20 && c < 0x7F)
                sb.append(c);
        }
        return sb.toString();
    }
}
