/*
 * Reads framed packets from a decoded input stream and rebuilds them into memory chunks, one chunk
 * per download sequence. Each frame is a little-endian length, then a payload whose fifth byte is
 * a command, then one trailing byte. A download command allocates a chunk, numbered program
 * packets fill it in order, and an end command completes it. The iterator and nextChunk read from
 * the same stream, so each chunk is consumed once, whichever of them pulls it.
 */
package com.torriza.vei.util.mem;

import itec.util.mem.MemoryChunk;
import itec.util.mem.MemoryReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class NavFileReader implements MemoryReader {
	
	private static final Logger logger = Logger.getLogger(NavFileReader.class);
	private static final byte END_DOWNLOAD = 0x31; // '1'
	private static final byte PROG_LOG = 0x7A; // 'z'
	private static final byte ERASE = 0x79; //'y'
	private static final byte TP_MODE = 0x6C; // 'l'
	private static final byte REQUEST_TO_PROGRAM = (byte) 0x81;
	private static final byte REQUEST_TO_DOWNLOAD_CMD = 0x7b; // '{'
	private InputStream inputStream = null;

	/**
	 * All reads go through the NavFileDecoderInputStream wrapper, not through the stream that is
	 * passed in.
	 */
	public NavFileReader(InputStream is) {
		inputStream = new NavFileDecoderInputStream(is);
	}

	/**
	 * Reads the two bytes at i as a big-endian unsigned value: 0x01,0x02 gives 258. Payload fields
	 * are big-endian, unlike the frame length.
	 */
	private int get16(int i, byte[] temp) {
		return (temp[i] & 0xFF) << 8 | temp[i + 1] & 0xFF;
	}

	private static void checkLength(byte[] temp, int length) 
			throws IOException {
		if (temp.length < length) {
			throw new IOException("Packet too short.  Expected at least "
					+ length + " bytes but got " + temp.length);
		}
	}

	private int get24(int i, byte[] temp) {
		return (temp[i] & 0xFF) << 16 | (temp[i + 1] & 0xFF) << 8 | 
			temp[i + 2] & 0xFF;
	}

    /**
     * The first chunk is read when the iterator is created. hasNext is true only while that
     * prefetched chunk is non-null, and next returns it after reading the following one.
     */
    public Iterator<MemoryChunk> iterator()
    {
        return new Iterator<MemoryChunk>(){
        	private MemoryChunk next = nextChunk();
            public boolean hasNext() {return next != null;}
            public MemoryChunk next() {
            	MemoryChunk old = next; 
            	next = nextChunk();
            	return old;
            }
            public void remove() {throw new Error("Not implemented.");}
        };
    }
    
    /**
     * Returns the next complete chunk, or null at end of stream or on an unexpected command;
     * IOExceptions are logged and null is returned.
     */
    public MemoryChunk nextChunk() {
		MemoryChunkImpl chunk1 = null;
		if (inputStream == null)
			return chunk1;
		int nextSequenceNumber = -1;
		int startPos = -1;
		try {
			for (;;) {
				int sizeLSB = inputStream.read();
				if (sizeLSB == -1) {
					break;
				}
				
				int sizeMSB = inputStream.read();
				if (sizeMSB == -1) {
					break;
				}
				
				// The length comes low byte first and counts one byte more than the payload. For
				// example, bytes 0x0A,0x00 give 10, so 9 payload bytes are read.
				int size = (sizeMSB & 0xff) << 8 | sizeLSB & 0xff;
				size--;
				if (size <= 0) {
					continue;
				}
				
				byte[] dataBytes = new byte[size];
				int bytesRead = inputStream.read(dataBytes);
				if (bytesRead != size) {
					logger.error("Too few bytes were read");
				}
				
				// Reads and discards the byte after the payload so that the next read starts at
				// the following frame's length.
				inputStream.read();
				checkLength(dataBytes, 5);
				byte cmd = dataBytes[4];
				if (cmd == REQUEST_TO_DOWNLOAD_CMD) {
					checkLength(dataBytes, 6);
				}
				if (cmd == REQUEST_TO_DOWNLOAD_CMD
						&& dataBytes[5] != END_DOWNLOAD) {
					// A download header needs at least 26 bytes. Bytes 20 to 22 give the chunk's
					// first constructor argument and bytes 23 to 25 give its buffer length, both
					// 24-bit big-endian. Packet numbering restarts at 1, and a later header
					// replaces any chunk still in progress.
					checkLength(dataBytes, 26);
					byte[] chunkData = new byte[get24(23, dataBytes)];
					chunk1 = new MemoryChunkImpl(get24(20, dataBytes), 
							chunkData);
					nextSequenceNumber = 1;
					startPos = 0;
					continue;
				}

				if (cmd == REQUEST_TO_PROGRAM) {
					if (chunk1 == null) {
						throw new IOException("Data read before Download " +
								"Command.");
					}

					// A program packet carries a 16-bit sequence number at byte 5, a 16-bit data
					// count at byte 7, and the data from byte 9. The data is copied at startPos,
					// so packets must arrive in order with no gaps or repeats.
					checkLength(dataBytes, 9);
					int packetNumber = get16(5, dataBytes);
					if (packetNumber != nextSequenceNumber) {
						throw new IOException("Packets out of sequence."
								+ "  Expected "
								+ nextSequenceNumber
								+ " but got " + packetNumber);
					}
					
					nextSequenceNumber++;
					int numberOfDataBytes = get16(7, dataBytes);
					checkLength(dataBytes, 9 + numberOfDataBytes);
					if (startPos + numberOfDataBytes > chunk1.getSize()) {
						throw new IOException("Too many data bytes.  Expected "
								+ chunk1.getSize() + " but got "
								+ (startPos + numberOfDataBytes));
					}
					System.arraycopy(dataBytes, 9, chunk1.getData(), startPos, 
							numberOfDataBytes);
					startPos += numberOfDataBytes;
					continue;
				}
				if (cmd == REQUEST_TO_DOWNLOAD_CMD
						&& dataBytes[5] == END_DOWNLOAD) {
					if (chunk1 == null) {
						throw new IOException("End command read before Download"
								+ " Command");
					}
				
					if (chunk1.getSize() != startPos) {
						throw new IOException("The incorrect number of bytes "
								+ "were read.  Expected " + chunk1.getSize() + 
								" but read " + startPos);
					}
					
					break;
				}
				
				if (cmd == ERASE || cmd == TP_MODE || cmd == PROG_LOG) {
					continue;
				} else {
					logger.info("Unexpected Data read in NAV File. cmd = " + cmd);
					return null;
				}
			}
		} catch (IOException e) {
			logger.fatal(e);
			chunk1 = null;
		}

		startPos = -1;
		nextSequenceNumber = -1;
		return chunk1;
	
	}

}
