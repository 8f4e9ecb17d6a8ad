package itec.util.EV;

/**
 * A raw value of a signal with the name it stands for.
 */
public class EVNameValueItem
{
    private final String name;
    private final int value;

    public EVNameValueItem(String name, int value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public int getValue() { return value; }
}
