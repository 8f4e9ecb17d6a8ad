/*
 * Translates KWP2000 messages between the framed bytes an RP1210A device exchanges and Packet
 * objects, and drives that device for this protocol. Outgoing packets go through encodeMessage.
 * They are then either sent to the device as they are or, for fast-init packets, passed through an
 * Ioctl exchange whose reply (or a synthesized 0x7F reply on failure) is parked in extraReadQueue.
 * readMessage drains that queue before reading the device, and decodes raw frames with
 * decodeMessage. postConnectInitialize pushes a fixed parameter list, two entries of which come
 * from the overridable P3/P4 minimum fields, and helper methods format packets as text and
 * classify them by their first data byte.
 */
package itec.util.adapter;

import com.torriza.vei.adapter.Resources;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import itec.util.Hex;
import itec.util.Messages;
import itec.util.adapter.Keyword2000.Keyword2000Options;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class Keyword2000Protocol implements Protocol {

    public static final Keyword2000Protocol PROTOCOL = new Keyword2000Protocol();

    protected Keyword2000Protocol() {
        // no more instances
    }

    private final Messages msg = Messages.getMessages(Resources.class);

    /**
     * Returns the given bus unchanged; the address is not used.
     */
    public Bus Packetize(Bus unpacketizedBus, int address) {
        return unpacketizedBus;
    }

    public Packet decodeMessage(byte[] message, int offset, int len) {
        // Bytes 0-3 are a big-endian timestamp and byte 4 is skipped, so the KWP format byte is at
        // offset 5. The first byte is widened to long before the shift, so the timestamp stays
        // unsigned.
        long timestamp = (long) (0xff & message[offset + 0]) << (byte) 24 | (0xff & message[offset + 1]) << (byte) 16 | (0xff & message[offset + 2]) << (byte) 8 | (0xff & message[offset + 3]); // first four bytes are the timestamp
        // Format byte 0x83 gives 2 + 0 + 1 = 3 header bytes; format byte 0x00 gives 0 + 1 + 1 = 2.
        int headerLength = ((message[5 + offset] & 0x80) != 0 ? 2 : 0)   // target and source bytes present
                + (((message[5 + offset] & 0x3F) == 0) ? 1 : 0)   // separate length byte present
                + 1; // format byte
        // A len of -1 asks for the total to be derived from the format byte's low six bits, e.g.
        // 0x83 gives 3 + 3 + 5 = 11 bytes; readMessage passes the device's byte count instead,
        // while sendMessage passes -1.
        if (len == -1) {
            len = (message[5 + offset] & 0x3F) + headerLength + 5; // data length + header + timestamp and leading byte
        }
        int target = 0, source = 0;
        // Target and source are present only when bit 0x80 of the format byte is set. A header of
        // 2 is only the format byte plus a length byte and carries no addresses.
        if ((message[5 + offset] & 0x80) != 0) {
            target = message[6 + offset] & 0xFF;
            source = message[7 + offset] & 0xFF;
        }
        // The data is whatever remains after the timestamp, the skipped byte and the header, so
        // with len 11 and a 3-byte header it is 3 bytes starting at offset + 8.
        byte[] data = new byte[len - 5 - headerLength];
        System.arraycopy(message, 5 + offset + headerLength, data, 0, data.length);
        // Source comes before target in this factory's argument list.
        return PacketImpl.newKWP2000(false, source, target, timestamp, data);
    }

    /**
     * Output byte 0 holds the number of header bytes that follow it (format byte, optional target
     * and source, optional length byte), so data starts at 1 + outgoingData[0]. For source 0xF1,
     * destination 0x10 and 3 data bytes the result is 3, 0x83, 0x10, 0xF1 followed by the data, 7
     * bytes in all.
     */
    public byte[] encodeMessage(Packet p) throws BusException {
        // The limit matches what a single separate length byte can carry.
        if (p.getLength() > 255) {
            throw new BusException(msg.msg("Keyword2000Protocol.Invalid_data_length._Data_too_long"));
        }
        // Addresses are written only when both source and destination are nonzero. A separate
        // length byte is added only for more than 63 data bytes, since the format byte holds
        // lengths up to 0x3F in its low six bits.
        byte outgoingData[] = new byte[2 + ((p.getSourceAddress() != 0 && p.getDestinationAddress() != 0) ? 2 : 0) + ((p.getData().length > 63) ? 1 : 0) + p.getData().length];
        outgoingData[0] =
                (byte) ((p.getSourceAddress() != 0 && p.getDestinationAddress() != 0 ? 2 : 0)
                + ((p.getData().length <= 63) ? 0 : 1)
                + 1);
        outgoingData[1] = (byte)
                ((p.getSourceAddress() != 0 && p.getDestinationAddress() != 0 ? 0x80 : 0)
                + ((p.getData().length <= 63) ? p.getData().length : 0));
        // Byte 0 exceeds 2 only when addresses are present: it is 1 or 2 without them and 3 or 4
        // with them.
        if (outgoingData[0] > 2) {
            outgoingData[2] = (byte) p.getDestinationAddress();
            outgoingData[3] = (byte) p.getSourceAddress();
        }
        if (p.getData().length > 63) {
            // The length byte sits last in the header, at index outgoingData[0]; with addresses
            // and 70 data bytes that is index 4, and the data begins at 5.
            outgoingData[outgoingData[0]] = (byte) p.getData().length;
        }
        System.arraycopy(p.getData(), 0, outgoingData, 1 + outgoingData[0], p.getData().length);
        return outgoingData;
    }

    public String toString() {
        return "KWP2000";
    }

    public String getProtocolConnectionString() {
        return toString();
    }

    public int getServiceToolAddress() {
        return -1;
    }

    /**
     * Header mode rebuilds the format byte the same way encodeMessage does. It then always prints
     * destination and source, even when they are zero, and adds the length only above 0x3F; in hex
     * mode the header fields are not separated.
     */
    public String toShortString(Packet packet, boolean header, boolean hex) {
        String format = (hex ? "%02X" : "%3d");
        StringBuilder sb = new StringBuilder();

        if (header) {
            int formatbyte = 0;
            if (packet.getSourceAddress() != 0 && packet.getDestinationAddress() != 0) {
                formatbyte = 0x80;
            }
            if (packet.getData().length <= 0x3F) {
                formatbyte += packet.getData().length;
            }
            sb.append(String.format(format, formatbyte));
            if (!hex) {
                sb.append(" ");
            }
            sb.append(String.format(format, (byte) packet.getDestinationAddress() & 0xFF));
            if (!hex) {
                sb.append(" ");
            }
            sb.append(String.format(format, (byte) packet.getSourceAddress() & 0xFF));
            if (packet.getData().length > 0x3F) {
                if (!hex) {
                    sb.append(" ");
                }
                sb.append(String.format(format, packet.getData().length));
            }
            sb.append(", ");
        }

        for (int i = 0; i < packet.getData().length; i++) {
            sb.append(String.format(format, 0xFF & packet.getData()[i]));
            if (i != packet.getData().length - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public Packet fromTokenizedShortString(List<String> tokens, boolean header, boolean hex) {
        // Parsing the short string form back into a packet is not supported, so this always
        // throws.
        throw new Error(msg.msg("Protocol.Playback_not_supported", "Keyword2000"));
    }

    public String toLongString(Packet packet) {
        StringWriter writer = new StringWriter();
        writer.write(toString());
        writer.write(" " + packet.getTimestamp() + " ("); 
        try {
            writer.write(" [");
            for (int i = 0; i < packet.getData().length; i++) {
                Hex.encodeToWriter(packet.getData()[i], writer);
                if (i != packet.getData().length - 1) {
                    writer.write(", ");
                }
            }
        } catch (IOException ioe) {
            // can't write to string
        }
        writer.write("])");

        return writer.toString();
    }

    /**
     * The switch compares signed bytes, so constants above 0x7F must be cast to byte to match.
     * Most pairs are a request ID and that ID plus 0x40. 0x21 and 0x61 map to separate request and
     * response types, and 0x7F maps to KWP_NACK, which is also what sendMessage synthesizes when a
     * fast-init exchange fails.
     */
    public PacketTyper.PacketTypes getPacketType(Packet packet) {
        if (packet.getLength() > 0) {
            switch (packet.getData()[0]) {
                case (byte)0x81: case (byte)0xC1: return PacketTyper.PacketTypes.KWP_STRT_COMM;
                case (byte)0x82: case (byte)0xC2: return PacketTyper.PacketTypes.KWP_STOP_COMM;
                case (byte)0x10: case (byte)0x50: return PacketTyper.PacketTypes.KWP_STRT_DIAG;
                case (byte)0x11: case (byte)0x51: return PacketTyper.PacketTypes.KWP_RESET_ECU;
                case (byte)0x17: case (byte)0x18: return PacketTyper.PacketTypes.KWP_DTC_RQST;
                case (byte)0x21:                  return PacketTyper.PacketTypes.KWP_DATA_RQST;
                case (byte)0x27: case (byte)0x67: return PacketTyper.PacketTypes.KWP_SCRTY;
                case (byte)0x3B: case (byte)0x7B: return PacketTyper.PacketTypes.KWP_DATA_WRTE;
                case (byte)0x3E: case (byte)0x7E: return PacketTyper.PacketTypes.KWP_TSTR_PING;
                case (byte)0x57: case (byte)0x58: return PacketTyper.PacketTypes.KWP_DTC;
                case (byte)0x61:                  return PacketTyper.PacketTypes.KWP_DATA_RESP;
                case (byte)0x7F:                  return PacketTyper.PacketTypes.KWP_NACK;
            }
        }
        return PacketTyper.PacketTypes.UNKNOWN;
    }

    public String getModuleName(int id) {
        // Only bit 0x40 decides: 0x10 yields the service tool name, 0xF1 the engine name.
        return ((id & 0x40) == 0 ? msg.msg("Keyword2000Protocol.Service_Tool") : msg.msg("Keyword2000Protocol.Engine"));
    }

    public boolean implementsProtocol(Protocol p) {
        // No equals override exists here, so this is Object identity: only this same instance
        // matches.
        return equals(p);
    }

    /**
     * Sent as the value for parameter 0x0A in postConnectInitialize; subclasses can change it
     * through setP3Min before that call.
     */
    private int p3Min = 110;

    /**
     * Sent as the value for parameter 0x0C, in the same way as p3Min.
     */
    private int p4Min = 10;

    public void postConnectInitialize(RP1210A device) {
        // The block is 96 bytes: an 8-byte header (pair count, then the address of the pairs)
        // followed by 11 pairs of 4-byte ints, 11 * 8 = 88 bytes, ending exactly at 96.
        Memory sConfigList = new Memory(24*4);
        int i=0;
        sConfigList.setInt(0, 11);  // number of parameter/value pairs
        // The pointer field holds the block's own native address plus 8, cast to int, which is
        // where the pairs begin.
        sConfigList.setInt(4, (int)(Pointer.nativeValue(sConfigList)+8));
        i += 8;
        // parameter id / value pairs
        sConfigList.setInt(i, 0x07);
        i += 4;
        sConfigList.setInt(i, 40);
        i += 4;
        sConfigList.setInt(i, 0x0A);
        i += 4;
        // Unlike the other fixed values, this value and the 0x0C value come from overridable
        // getters.
        sConfigList.setInt(i, getP3Min());
        i += 4;
        sConfigList.setInt(i, 0x0C);
        i += 4;
        sConfigList.setInt(i, getP4Min());
        i += 4;
        sConfigList.setInt(i, 0x19);
        i += 4;
        sConfigList.setInt(i, 300);
        i += 4;
        sConfigList.setInt(i, 0x0F);
        i += 4;
        sConfigList.setInt(i, 20);
        i += 4;
        sConfigList.setInt(i, 0x10);
        i += 4;
        sConfigList.setInt(i, 20);
        i += 4;
        sConfigList.setInt(i, 0x13);
        i += 4;
        sConfigList.setInt(i, 300);
        i += 4;
        sConfigList.setInt(i, 0x14);
        i += 4;
        sConfigList.setInt(i, 25);
        i += 4;
        sConfigList.setInt(i, 0x15);
        i += 4;
        sConfigList.setInt(i, 50);
        i += 4;
        sConfigList.setInt(i, 0x16);
        i += 4;
        sConfigList.setInt(i, 0);
        i += 4;
        sConfigList.setInt(i, 0x20);
        i += 4;
        sConfigList.setInt(i, 0);
        i += 4;
        device.Ioctl(0x02, sConfigList, null);
    }

    /**
     * Holds replies produced by fast-init sends; readMessage returns these before touching the
     * device. It is a plain LinkedList with no locking.
     */
    protected Queue<Packet> extraReadQueue = new LinkedList<Packet>();

    public short sendMessage(RP1210A device, Packet p) throws BusException {
        byte[] encodedMessage = encodeMessage(p);
        if (p.isFastInit()) {
            // Input block layout: an int length at 0, an int address of the message at 4, and the
            // message bytes from 8.
            Memory dataIn = new Memory(encodedMessage.length + 8);
            dataIn.write(8, encodedMessage, 0, encodedMessage.length);
            dataIn.setInt(0, encodedMessage.length);
            dataIn.setInt(4, (int)(Pointer.nativeValue(dataIn) + 8) );
            // The output block is 108 bytes; its first int is that total size and its second
            // points at offset 8, where the reply is written.
            Memory dataout = new Memory(96+3*4);
            dataout.clear();
            dataout.setInt(0, (int) dataout.size());
            dataout.setInt(4, (int)(Pointer.nativeValue(dataout) + 8) );
            short stat = device.Ioctl(0x05, dataIn, dataout);
            // On failure a reply is built instead: a 0x7F packet carrying p.get8(0), with source
            // and destination swapped so it is addressed back to the sender, and the caller sees
            // status 0.
            if (stat != 0) {
                extraReadQueue.add(PacketImpl.newKWP2000(false, p.getDestinationAddress(), p.getSourceAddress(), 0, new byte[] { 0x7F, (byte) p.get8(0) }));
                stat = 0;
            } else {
                // 100 bytes is the output block's size less its 8-byte header; decodeMessage is
                // given -1 so it sizes the frame from the format byte.
                byte[] outbuff = new byte[100];
                dataout.read(8, outbuff, 0, outbuff.length);
                extraReadQueue.add(decodeMessage(outbuff, 0, -1));
            }
            return stat;
        } else {
            return device.SendMessage(encodedMessage);
        }
    }

    public Packet readMessage(RP1210A device) throws BusException {
        if (extraReadQueue.isEmpty()) {
            byte message[] = new byte[2048];
            // A zero count means nothing was read, and null is returned; otherwise the count is
            // the full frame length decodeMessage expects, timestamp included.
            short len = device.readMessage(message);
            if (len != 0) {
                return decodeMessage(message, 0, len);
            }
        } else {
            return extraReadQueue.remove();
        }
        return null;
    }

    protected int getP3Min() {
        return p3Min;
    }

    protected void setP3Min(int p3Min) {
        this.p3Min = p3Min;
    }

    protected int getP4Min() {
        return p4Min;
    }

    protected void setP4Min(int p4Min) {
        this.p4Min = p4Min;
    }

    /**
     * An empty, unaddressed KWP2000 packet used only to carry option values: a maximum baud rate,
     * with P3 and P4 minimums reported as 0 and isRequest false.
     */
    protected static class KWP2KOptionPacket extends PacketImpl
            implements Keyword2000Options {

        private int baudRate;

        public KWP2KOptionPacket(int maxBaudRate) {
            super(newKWP2000(false, 0,0,0,new byte[0]));
            baudRate = maxBaudRate;
        }

        @Override
        public boolean isRequest() {
            return false;
        }

        public int getBaudRate() {
            return baudRate;
        }

        public int getP3Min() {
            return 0;
        }

        public int getP4Min() {
            return 0;
        }
    }

}
