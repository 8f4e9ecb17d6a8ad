package itec.util.EV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One message of a group definition: its name, id (decimal or 0x hex), sending address and the
 * signal elements it holds.
 */
public class EVGroup
{
    private final String name;
    private final int id;
    private final int sourceAddress;
    private final List<EVSignal> signals = new ArrayList<EVSignal>();

    public EVGroup(Element e)
    {
        this.name = e.getAttribute("groupName");
        this.id = Integer.decode(e.getAttribute("ID"));
        this.sourceAddress = Integer.decode(e.getAttribute("sourceAddress"));
        NodeList children = e.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node n = children.item(i);
            if (n instanceof Element && "signal".equals(n.getNodeName()))
                signals.add(new EVSignal((Element) n, this));
        }
    }

    public String getName() { return name; }
    public int getID() { return id; }
    public int getSourceAddress() { return sourceAddress; }
    public List<EVSignal> getSignals() { return Collections.unmodifiableList(signals); }
}
