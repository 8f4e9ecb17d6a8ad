package itec.util.EV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The named values of one signal, from an element with the signal's name and "item" children
 * that each give a name and a value.
 */
public class EVNameValuePair
{
    private final String signalName;
    private final List<EVNameValueItem> items = new ArrayList<EVNameValueItem>();

    public EVNameValuePair(Element e)
    {
        this.signalName = e.getAttribute("signalName");
        NodeList children = e.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node n = children.item(i);
            if (n instanceof Element && "item".equals(n.getNodeName()))
            {
                Element item = (Element) n;
                items.add(new EVNameValueItem(item.getAttribute("name"), Integer.decode(item.getAttribute("value"))));
            }
        }
    }

    public String getSignalName() { return signalName; }
    public List<EVNameValueItem> getItems() { return Collections.unmodifiableList(items); }
}
