package com.torriza.vei.gordon.mwm;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.EngineFlasher;

import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.ISO15765Translator;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.SAEString;
import itec.util.mem.MemoryChunk;
import itec.util.mem.MemoryReader;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Programs the after-treatment control module (J1939 address 0x55) with UDS services on ISO 15765
 * (PGN 0xDA00): programming session (0x10 0x02), request download (0x34), transfer data (0x36),
 * request transfer exit (0x37), the check of programming dependencies (routine 0xFF01) and a reset
 * (0x11). Identification and state are data identifiers read with 0x22 and written with 0x2E.
 */
public class UDSFlasher extends EngineFlasher<KWP2kState> {
	private static final Logger logger = Logger.getLogger(UDSFlasher.class);
	private static final int ADDRESS = 0x55;
	private static final int TOOL = 0xF9;
	private static final int RESPONSE_PENDING = 0x78;
	private static final int TIMEOUT = 3000;
	private static final int SOFTWARE_ID_DID = 0xF195;
	private static final int SERIAL_NUMBER_DID = 0xF18C;

	private final ISO15765Translator translator;
	private List<MWMParameter> parameters = Collections.emptyList();

	public UDSFlasher(Bus bus) {
		super(bus, DEngine.ModuleType.ACM);
		translator = new ISO15765Translator(bus, ADDRESS, TOOL, TIMEOUT, RESPONSE_PENDING);
	}

	/**
	 * @param parameters the data identifiers readState saves
	 */
	public void setParameters(List<MWMParameter> parameters) {
		this.parameters = parameters;
	}

	/**
	 * @return the positive answer, or null
	 */
	private Packet request(byte... data) {
		Packet reply = translator.sendAndWait(PacketImpl.newKWP2000(false, TOOL, ADDRESS, 0, data), TIMEOUT);
		if (reply == null || reply.getLength() == 0 || reply.get8(0) != (data[0] & 0xFF) + 0x40) {
			logger.info(moduleType + " refused service " + Integer.toHexString(data[0] & 0xFF) + ": " + reply);
			return null;
		}
		return reply;
	}

	private Packet required(String step, byte... data) throws ProgrammingException {
		Packet reply = request(data);
		if (reply == null) {
			throw new ProgrammingException(moduleType + " refused the " + step);
		}
		return reply;
	}

	private byte[] readDid(int did) {
		Packet reply = request((byte) 0x22, (byte) (did >> 8), (byte) did);
		return reply == null || reply.getLength() < 3 ? null : reply.getData(3, reply.getLength() - 3);
	}

	private String readText(int did) {
		byte[] value = readDid(did);
		return value == null ? null : SAEString.filter(new String(value, StandardCharsets.ISO_8859_1)).trim();
	}

	@Override
	public String getSoftwareID() {
		return readText(SOFTWARE_ID_DID);
	}

	@Override
	public String getSerialNumber() {
		return readText(SERIAL_NUMBER_DID);
	}

	@Override
	public void program(ProgressListener pl, MemoryReader image) throws ProgrammingException {
		long total = 0;
		for (MemoryChunk chunk : image) {
			total += chunk.getSize();
		}
		if (total == 0) {
			throw new ProgrammingException("No data to program into " + moduleType);
		}
		required("programming session", (byte) 0x10, (byte) 0x02);
		long done = 0;
		for (MemoryChunk chunk : image) {
			byte[] data = chunk.getData();
			int a = chunk.getAddress(), n = data.length;
			Packet reply = required("request download", (byte) 0x34, (byte) 0x00, (byte) 0x44, (byte) (a >> 24), (byte) (a >> 16),
					(byte) (a >> 8), (byte) a, (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n);
			int lengths = reply.getLength() > 1 ? reply.get8(1) >> 4 : 0;
			int maxBlock = 0;
			for (int i = 0; i < lengths && 2 + i < reply.getLength(); i++) {
				maxBlock = maxBlock << 8 | reply.get8(2 + i);
			}
			int block = Math.min(maxBlock > 2 ? maxBlock - 2 : 256, 4093);
			for (int offset = 0, sequence = 1; offset < n; sequence++) {
				if (pl.isCanceled()) {
					throw new ProgrammingException("Programming of " + moduleType + " cancelled");
				}
				int size = Math.min(block, n - offset);
				byte[] transfer = new byte[2 + size];
				transfer[0] = 0x36;
				transfer[1] = (byte) sequence;
				System.arraycopy(data, offset, transfer, 2, size);
				required("transfer data", transfer);
				offset += size;
				done += size;
				pl.setProgress(null, (double) done / total);
			}
			required("request transfer exit", (byte) 0x37);
		}
		required("check of programming dependencies", (byte) 0x31, (byte) 0x01, (byte) 0xFF, (byte) 0x01);
		required("reset", (byte) 0x11, (byte) 0x01);
	}

	@Override
	public KWP2kState readState(ProgressListener pl) throws ProgrammingException {
		KWP2kState state = new KWP2kState();
		for (MWMParameter p : parameters) {
			byte[] value = readDid(p.getDid());
			if (value == null) {
				throw new ProgrammingException(moduleType + " did not give data identifier " + Integer.toHexString(p.getDid()));
			}
			state.parameters.add(new MWMParameter(p.getDid(), value));
			pl.setProgress(null, (double) state.parameters.size() / parameters.size());
		}
		return state;
	}

	@Override
	public void writeState(ProgressListener pl, KWP2kState state) throws ProgrammingException {
		required("extended session", (byte) 0x10, (byte) 0x03);
		int done = 0;
		for (MWMParameter p : state.parameters) {
			byte[] write = new byte[3 + p.getValue().length];
			write[0] = 0x2E;
			write[1] = (byte) (p.getDid() >> 8);
			write[2] = (byte) p.getDid();
			System.arraycopy(p.getValue(), 0, write, 3, p.getValue().length);
			required("write of data identifier " + Integer.toHexString(p.getDid()), write);
			pl.setProgress(null, (double) ++done / state.parameters.size());
		}
	}
}
