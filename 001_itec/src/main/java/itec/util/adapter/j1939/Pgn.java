package itec.util.adapter.j1939;

import itec.util.Hex;
import itec.util.NodeListIterator;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

/**
 * The primary unit of information that is communicated over CAN.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Pgn {
	/** Logger. */
	private static Log logger = LogFactory.getLog(Pgn.class);
    /**
     * Fields are read from the DOM or set through setters; XML access type NONE leaves binding to
     * annotations.
     */
    private String acronym;
    private int id;
    private String name;
    private Collection<Spn> spns = new ArrayList<Spn>();
    
    
    
    /**
     * Create an empty PGN object.
     */
    public Pgn() {
    	
    }
    
    
    
    /**
	 * Create a PGN from a DOM node. Errors while reading the node are
	 * logged and leave the object partially filled.
	 * 
	 * @param pgnNode
	 *            a DOM node with the pgn data
	 */
    public Pgn(Element pgnNode) {
    	// Any failure, including a missing or non-numeric id, is logged and swallowed, so callers
    	// can get a Pgn with default fields or a partial SPN list.
    	try {
			name = pgnNode.getAttribute("name");
			id = Integer.parseInt(pgnNode.getAttribute("id"));
			acronym = pgnNode.getAttribute("acronym");

			// create spns.
			for (Element spnNode : new NodeListIterator<Element>(pgnNode.getElementsByTagName("spn"))) {
				// Each SPN is given this PGN during its construction.
				spns.add(new Spn(spnNode, this));
			}
    	}
    	catch (Throwable t) {
    		// getId() here returns 0 if the failure happened while the id was being parsed.
    		logger.debug("Object invalid for ID " + getId() + ": " + pgnNode, t);
    	}
    }


    
    /**
     * Create a new PGN object.
     *
     * @param acronym The acronym for this PGN.
     * @param pgnId The official transport_interface ID number for this PGN.
     * @param pgnName The name of this PGN.
     */
    public Pgn(String acronym, int pgnId, String pgnName) {
        this.acronym = acronym;
        this.id = pgnId;
        this.name = pgnName;
    }
    
    
    
    /**
     * Add an SPN to the Spns listed by this PGN.
     *
     * @param spn The SPN to add.
     */
    public void addSpn(Spn spn) {
        spns.add(spn);
    }
    
    
    
    public String getAcronym() {
        return acronym;
    }
    
    
    
    public int getId() {
        return id;
    }
    
    
    
    public String getName() {
        return name;
    }
    
    
    
    public Collection<Spn> getSpns() {
        return spns;
    }
    
    
    
    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }
    
    
    
    public void setId(int id) {
        this.id = id;
    }
    
    
    
    public void setName(String name) {
        this.name = name;
    }
    
    
    
    public void setSpns(Collection<Spn> spns) {
        this.spns = spns;
    }
    
    
    
    @Override public String toString() {
        // The id is cast to short, so only its low 16 bits appear in the hex text.
        return Hex.encodeToString(new short[]{((short) getId())}) + "(" + getId() + ")";
    }

}
