package itec.util.EV;

import itec.util.HashMapK;
import itec.util.MapK;

/**
 * The named values of the signals, by signal name.
 */
public class EVMap
{
    private static final MapK<String, Object> nameValuePairs = new HashMapK<String, Object>();

    public static MapK<String, Object> getEVNameValuePairMap() { return nameValuePairs; }

    public static void add(EVNameValuePair pair)
    {
        nameValuePairs.put(pair.getSignalName(), pair);
    }
}
