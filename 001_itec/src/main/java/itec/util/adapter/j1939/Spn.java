package itec.util.adapter.j1939;

import com.torriza.vei.adapter.Resources;

import itec.util.BitUtils;
import itec.util.Hex;
import itec.util.Messages;
import itec.util.adapter.Packet;
import itec.util.adapter.SAEString;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.w3c.dom.Element;

/**
 * {@link Spn}s are used to define each piece of data in a PGN.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Spn implements Comparable<Spn> {
	/** Cached message provider. */
	private static final Messages msg = Messages.getMessages(Resources.class);
	/** Logger. */
	final static Logger logger = Logger.getLogger(Spn.class.getName()); 

    private int command;
    private int commandBitLength;
    private int commandStartBit;
    private int commandStartByte;
    private int dataPage;
    private String description;
    private int id;
    /** This value is for those Spns that can be the same. An example
     * is the position data. It forces each entry to be different. */
    @Deprecated private int subId = 0;
    private int length;
    private String name;
    private int startBit;
    private int startByte;
    private String transmissionRate;
    /** The endian-ness of this packet's rawValue data. */
    @Deprecated private boolean reverseEndianess;
    
    
	public Spn() {
		
	}


	
	/** The endian-ness of this packet's rawValue data.
	 * @return The endian-ness of this packet's rawValue data.
	 */
    @Deprecated public boolean isReverseEndianess() {
		return reverseEndianess;
	}

    
    
    /**
	 * Create an {@link Spn} from a DOM node. The input DOM is assumed to be
	 * validated with the schema.
	 * 
	 * @param spnNode
	 *            a DOM node with the pgn data
	 * @param pgn
	 *            particular PGN this SPN came from.
	 */
    public Spn(Element spnNode, Pgn pgn) {
		// A missing or empty id throws NumberFormatException, unlike the optional attributes read
		// through parseInt.
		id = Integer.parseInt(spnNode.getAttribute("id"));
		String subIdStr = spnNode.getAttribute("subId");
		if (subIdStr != null && subIdStr.length() > 0) {
			this.subId = Integer.parseInt(subIdStr);
		}
		else {
			this.subId = 0;
		}

		int packetStartBit = Integer.parseInt(spnNode.getAttribute("bitStartPosition"));
		// The absolute bit position is split into a byte and a bit within it; for example, 19
		// gives byte 2, bit 3.
		startByte = packetStartBit / 8;
		startBit  = packetStartBit % 8;
		reverseEndianess = "big".equals(spnNode.getAttribute("endian"));
		String l = spnNode.getAttribute("bitLength");
		length = Integer.parseInt(l != null && l.length() != 0
					? l
					: "0");
		// Values wider than one byte must start on a byte boundary; otherwise the SPN is reduced
		// to a single bit rather than rejected.
		if (length > 8 && startBit % 8 != 0) {
			logger.fine("multibyte value must be byte aligned: " + spnNode.getAttribute("name")
					+ ", " + toString() + " start=" + startBit + " len="
					+ length + ".  Assuming 1 bit length.");
			length = 1;
		}
		name = spnNode.getAttribute("name");
		description = spnNode.getAttribute("description");
		command = parseInt(spnNode.getAttribute("command"));
		int comstartpos = parseInt(spnNode.getAttribute("commandStartPos"));
		commandStartByte = comstartpos / 8;
		commandStartBit = comstartpos % 8;
		commandBitLength = parseInt(spnNode.getAttribute("commandBitLength"));
		if (commandBitLength > 8 && commandStartBit != 0) {
			logger.fine("multibyte commands must be byte aligned: " + getName()
					+ ", " + toString() + " start=" + commandStartBit
					+ " len=" + commandBitLength + ".  Assuming 1 bit length.");
			commandBitLength = 1;
		}
		transmissionRate = spnNode.getAttribute("transmissionRate");
	}
    
    
    
    /** Parses an int, treating null or empty text as 0. */
    private int parseInt(String text) {
		return (text != null && text.length() > 0)
				? Integer.parseInt(text)
				: 0;
	}



	@Override
    public int compareTo(Spn o) {
        // This sorts in descending order by id, then by subId. Subtraction can overflow for ids of
        // opposite sign far apart.
        if (o.id - this.id == 0) {
            return o.subId - this.subId;
        } else {
            return o.id - this.id;
        }
    }
    
    
    
    /**
     * Gets this value from a packet.
     * @param packet The packet to get the value from.
     * @return the value contained within the packet.
     */
    private long decodeRaw(Packet packet, int sbit, int sbyte, int len) {
    	// A field past the end of the packet reads as all ones, the same as "not available".
    	if (sbyte >= packet.getLength()) {
    		return 0xffffFFFFffffFFFFL;
    	}

		if (len >= 8) {// if byte aligned...
			if (sbit != 0) { // byte aligned data MUST start on a byte boundry
				throw new IllegalArgumentException(
						"Cross byte values must be byte aligned: " + this.toString() +
						" has len " + len + " and bit offset of " + sbit);
			}

			// only works on byte aligned data
			int size = Math.min(len/8, packet.getLength() - sbyte);

			// Only the last byte of the field is tested: 0xFE and 0xFF there are mapped to the
			// error and not-available sentinels.
			switch(packet.get8(sbyte + size -1)) {
				case 0x00FE: return 0xffffFFFFffffFFFEL;
				case 0x00FF: return 0xffffFFFFffffFFFFL;
			}
		}

    	return BitUtils.getValue(packet.getData(), sbit + 8*sbyte, len);
    }
    
    
    
    /**
	 * Gets a command value from a packet.
	 * 
	 * @param packet
	 *            The packet to get the value from.
	 * @return the value contained within the packet.
	 */
    public long decodeCommand(Packet packet) {
    	return decodeRaw(packet, commandStartBit, commandStartByte, commandBitLength);
    }
	
	
	/** Reads a filtered SAE string from the frame. */
    private String getString(byte[] frame, int sb, int byteLength) {
		return SAEString.filter(new String(
				frame,																// bytes frame[sb .. sb+le-1]
				sb < 0 
						? 0 
						: sb,
				byteLength <= 0
						? frame.length - startByte 
						: byteLength));
	}
    
    
    
	public long decodeRaw(Packet packet) {
		Object o = decodeValue(packet);
		// Non-numeric results, such as strings, map to the sentinel ...FFFD. BigInteger values are
		// truncated to a long.
		return o instanceof Number
				? ((Number)o).longValue()
				: 0xffffFFFFffffFFFDL;
	}

	
	
	public Object decodeValue(Packet packet) {
		return decodeValue(packet.getData(), getStartByte()*8+getStartBit(), length);
	}
	
	
	
	public Object decodeValue(byte[] frame, int bitOffset, int bitLength) {
		Object rtn;
		int sb = bitOffset/8;
		int sm = bitOffset%8;
		if (sb >= frame.length) { // off end of frame.
			// Here, and in cases 630 and 631, the int constants are -1 and -2, boxed as an
			// Integer.
			rtn = 0xFFFFFFFF;
		}
		else {
			// This counts whole bytes, clipped to the frame; a bitLength under 8 gives 0, which is
			// the bit-field path.
			int le = Math.min(frame.length - sb, bitLength/8); 
			// This is reached only with a negative bitLength, which selects a '*'-separated string
			// read.
			if (le < 0) { // ASCII
				String[] s = getString(frame, sb , bitLength).split("\\*");
				int pos = (sb < 0) ? (-sb) -1 : 0;
				rtn = pos < s.length
						? s[pos].trim()
						: "";
			}
			else if (le > 0) { // 1.. Integer
				if (sm != 0) { // byte aligned data MUST start on a byte boundry
					throw new IllegalArgumentException(
							"Cross byte values must be byte aligned: " + this.toString() +
							" has bit length " + bitLength + " and bit offset of " + sm);
				}

				// The sentinel check looks at the last byte of the field, and happens before any
				// byte swap.
				switch (frame[sb + le-1]) {
					case (byte)0xFF: rtn = 0xFFFFffff; break;
					case (byte)0xFE: rtn = 0xFFFFfffe; break;
					default: {
						byte[] buf = Arrays.copyOfRange(frame, sb, sb+le);

						// The default is little-endian, so the copy is reversed before being read
						// as an unsigned big-endian BigInteger. For example, bytes 34 12 give
						// 0x1234.
						if (!reverseEndianess) { // swap bytes for little-endian (Intel) data
					        for(int i = le/2 -1; i >= 0; i--) {
					        	byte c = buf[i];
					        	buf[i] = buf[buf.length - i -1];
					        	buf[buf.length - i -1] = c;
					        }
						}
						rtn = new BigInteger(1, buf);
						break; }
				}
			} else { // 0.. booleans;
				rtn = BitUtils.getValue(frame, bitOffset, bitLength);
			}
		}
		return rtn;
	}



    /**
     * Returns the position of this SPN within the data section of the 
     * declaring PGN.
     *
     * @return The absolute bit location where this field starts in the PGN.
     */
	public int getBitStartPosition() {
		// This joins the 0-based startByte and startBit split done in the constructor and in
		// setBitStartPosition.
		return startByte*8 + startBit;		
	}

    
    
    public int getCommand() {
        return command;
    }
    
    
    
    public int getCommandBitLength() {
		return commandBitLength;
	}

	
	
	public int getCommandStartPosition() {
		// This reverses the 0-based byte and bit split done in the constructor and in
		// setCommandStartPosition.
		return commandStartByte*8 + commandStartBit;
	}



    public int getDataPage() {
        return dataPage;
    }
    
    
    
    public String getDescription() {
        return description;
    }
   


	public int getId() {
        return id;
    }

    
	@Deprecated
    public int getSubId() {
        return subId;
    }

    
	
    public int getLength() {
        return length;
    }
    

    
    /**
     * Gets the max value for this object, as specified by the manufacturer.
     *
     * @return the max value per the specification.
     */
    public double getMax() {
        // For example, a length of 8 gives 255. A length of 64 or more wraps, because the shift
        // count is taken mod 64.
        return (1L << getLength()) - 1;
    }
    
    
    
    /**
     * Returns the correct bytes of a command for a given message ID.
     * @param messageID The Message ID of the command.
     * @param p the packet holding the command.
     * @return The correct bytes of the packet for the message ID.
     */
    public byte[] getMessage(int messageID, Packet p) {
        int startByte = 3;
        // For source 0, command 6 and message 0x17, the payload starts one byte later.
        if (p.getSourceAddress() == 0x00 && command == 0x6 && messageID == 0x17) {
            startByte = 4;
        }

        if (messageID == 0x1) {
            return null;
        } else {
            // The length passed extends one byte past the end of the packet.
            return p.getData(startByte, p.getLength() - startByte + 1);
        }
    }


    
    /**
     * Gets the min value for this object, as specified by the manufacturer.
     *
     * @return the min value per the specification.
     */
    public double getMin() {
        return 0.0;
    }

    
    
    public String getName() {
        return name;
    }
    
    
    
    public void setName(String name) {
        this.name = name;
    }
    
    
    
    public long getRawValue(Packet p) {
        return decodeRaw(p);
    }



	public int getStartBit() {
		return startBit;
	}



	public int getStartByte() {
		return startByte;
	}



	public String getTransmissionRate() {
		return transmissionRate;
	}


	
	public void setBitStartPosition(int bitStartPosition) {
		startByte = bitStartPosition / 8; 
		startBit  = bitStartPosition % 8;
	}



    public void setCommandBitLength(int commandBitLength) {
        this.commandBitLength = commandBitLength;
    }



    public void setCommandStartPosition(int commandStartPosition) {
		// This is stored 0-based, to match getCommandStartPosition and the constructor's split.
		commandStartByte = commandStartPosition/8;
		commandStartBit = commandStartPosition%8;
    }




    public void setDataPage(int dataPage) {
        this.dataPage = dataPage;
    }
    
    
    
    public void setTransmissionRate(String transmissionRate) {
        this.transmissionRate = transmissionRate;
    }
    
    
    
    @Override
    public String toString() {
        return Hex.encodeToString(new short[]{(short) getId()}) + "(" + getId() + ")";
    }

    
    
    public void setCommand(int command) {
        this.command = command;
    }
    
    
    
    public void setDescription(String description) {
        this.description = description;
    }
    

    
    public void setId(int id) {
        this.id = id;
    }

    
	@Deprecated
    public void setSubId(int subId) {
        this.subId = subId;
    }

    
    
    public void setLength(int length) {
        this.length = length;
    }
    
    
    
    public void setReverseEndianess(boolean reverseEndianess) {
		this.reverseEndianess = reverseEndianess;
	}

    
	
	public boolean getReverseEndianess() {
		return reverseEndianess;
	}
}
