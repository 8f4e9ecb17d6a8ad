package com.torriza.vei.gordon.nav;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.EngineFlasher;

import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.SAEString;
import itec.util.mem.MemoryChunk;
import itec.util.mem.MemoryReader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Programs a Torriza module over J1939. A download goes to the module on Proprietary A (PGN 0xEF00
 * with the module's address), one command a message, and the module answers each the same way to
 * the tool, echoing the command's first four bytes with its return code (0 done) at byte 4:
 * erase 'y'; request download '{' '0' 0xFF 0xFF, address and size (4 bytes each, big-endian);
 * transfer data 0x81, sequence number (2, from 1), 0xFF, byte count (2), the bytes; end download
 * '{' '1' 0xFF 0xFF and the sum of the chunk's bytes (4). Software id (PGN 0xFEDA) and VIN (0xFEEC)
 * are requested; serial number and state are parameters of the proprietary PGN 0xFFDD.
 */
public class NavFlasher extends EngineFlasher<List<NavParameter>> {
	private static final Logger logger = Logger.getLogger(NavFlasher.class);
	private static final int TOOL = 0xF9;
	private static final int DOWNLOAD_PGN = 0xEF00;
	private static final int PARAMETER_PGN = 0xFFDD;
	private static final int BLOCK_SIZE = 256;
	private static final int TIMEOUT = 2000;
	private static final byte[] TOOL_SN = "Blue".getBytes(StandardCharsets.US_ASCII);

	private final int address;
	private int eraseRequestTimeout = 20000;
	private List<NavParameter> parameters = Collections.emptyList();

	public NavFlasher(Bus bus, DEngine.ModuleType moduleType) {
		this(bus, moduleType, 0x00);
	}

	protected NavFlasher(Bus bus, DEngine.ModuleType moduleType, int address) {
		super(bus, moduleType);
		this.address = address;
	}

	public void setEraseRequestTimeout(int eraseRequestTimeout) {
		this.eraseRequestTimeout = eraseRequestTimeout;
	}

	/**
	 * @param parameters the parameters readState saves
	 */
	public void setParameters(List<NavParameter> parameters) {
		this.parameters = parameters;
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
		command(new byte[] { 'y', -1, -1, -1, -1, -1, -1, -1 }, eraseRequestTimeout, "erase");
		long done = 0;
		for (MemoryChunk chunk : image) {
			byte[] data = chunk.getData();
			byte[] request = { '{', '0', -1, -1, 0, 0, 0, 0, 0, 0, 0, 0 };
			putInt(request, 4, chunk.getAddress());
			putInt(request, 8, data.length);
			command(request, TIMEOUT, "request download");
			int sum = 0;
			for (int offset = 0, sequence = 1; offset < data.length; sequence++) {
				if (pl.isCanceled()) {
					throw new ProgrammingException("Programming of " + moduleType + " cancelled");
				}
				int n = Math.min(BLOCK_SIZE, data.length - offset);
				byte[] transfer = new byte[6 + n];
				transfer[0] = (byte) 0x81;
				transfer[1] = (byte) (sequence >> 8);
				transfer[2] = (byte) sequence;
				transfer[3] = -1;
				transfer[4] = (byte) (n >> 8);
				transfer[5] = (byte) n;
				System.arraycopy(data, offset, transfer, 6, n);
				for (int i = 0; i < n; i++) {
					sum += data[offset + i] & 0xFF;
				}
				command(transfer, TIMEOUT, "transfer data");
				offset += n;
				done += n;
				pl.setProgress(null, (double) done / total);
			}
			byte[] end = { '{', '1', -1, -1, 0, 0, 0, 0 };
			putInt(end, 4, sum);
			command(end, TIMEOUT, "checksum");
		}
	}

	private static void putInt(byte[] b, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			b[offset + i] = (byte) (value >> (24 - 8 * i));
		}
	}

	private void command(byte[] data, int timeout, String step) throws ProgrammingException {
		final Packet request = PacketImpl.newJ1939(false, DOWNLOAD_PGN | address, TOOL, address, 6, 0, data);
		Packet reply = bus.sendAndWait(request, new Bus.Filter() {
			@Override
			public boolean matches(Packet p) {
				return (p.getId() & 0xFF00) == DOWNLOAD_PGN && p.getSourceAddress() == address && p.getLength() >= 5
						&& p.get32(0) == request.get32(0);
			}
		}, timeout, 1);
		if (reply == null) {
			throw new ProgrammingException(moduleType + " did not answer the " + step);
		}
		if (reply.get8(4) != 0) {
			throw new ProgrammingException(moduleType + " refused the " + step + " (code " + reply.get8(4) + ")");
		}
	}

	private String[] requestText(int pgn) {
		Packet request = PacketImpl.newJ1939(true, 0xEA00 | address, TOOL, address, 6, 0, new byte[] { (byte) pgn, (byte) (pgn >> 8), (byte) (pgn >> 16) });
		Packet reply = bus.sendAndWait(request, p -> p.getId() == pgn && p.getSourceAddress() == address, TIMEOUT, 2);
		if (reply == null) {
			logger.info(moduleType + " did not answer the request for PGN " + pgn);
			return null;
		}
		return SAEString.filter(new String(reply.getData(), StandardCharsets.ISO_8859_1)).split("\\*");
	}

	/**
	 * @param module the module whose ids are wanted, for the log
	 * @return the '*'-separated fields of the module's software identification, or null
	 */
	public String[] getSoftwareIDs(String module) {
		String[] ids = requestText(0xFEDA);
		logger.info("Software ids of " + module + ": " + (ids == null ? null : Arrays.asList(ids)));
		return ids;
	}

	@Override
	public String getSoftwareID() {
		String[] ids = requestText(0xFEDA);
		return ids == null || ids.length == 0 ? null : ids[0].trim();
	}

	public String getVIN() {
		String[] fields = requestText(0xFEEC);
		return fields == null || fields.length == 0 ? null : fields[0].trim();
	}

	/**
	 * The ECM serial number, block 0x52 level 0.
	 */
	@Override
	public String getSerialNumber() {
		byte[] value = read(0x52, 0);
		return value == null ? null : SAEString.filter(new String(value, StandardCharsets.ISO_8859_1)).trim();
	}

	/**
	 * @param echoed how many of the request's first bytes the reply repeats
	 */
	private Packet parameterRequest(byte[] data, int echoed) {
		final Packet request = PacketImpl.newJ1939(false, PARAMETER_PGN, TOOL, address, 6, 0, data);
		return bus.sendAndWait(request, p -> p.getId() == PARAMETER_PGN && p.getSourceAddress() == address && p.getLength() >= 5
				&& Arrays.equals(p.getData(0, echoed), request.getData(0, echoed)), TIMEOUT, 2);
	}

	private byte[] read(int block, int level) {
		Packet reply = parameterRequest(new byte[] { 'r', (byte) block, (byte) level, (byte) level, -1, -1, -1, -1 }, 4);
		return reply == null || reply.get8(4) != 0 ? null : reply.getData(7, reply.getLength() - 7);
	}

	@Override
	public List<NavParameter> readState(ProgressListener pl) throws ProgrammingException {
		List<NavParameter> state = new ArrayList<NavParameter>();
		for (NavParameter p : parameters) {
			byte[] value = read(p.getBlock(), p.getLevel());
			if (value == null) {
				throw new ProgrammingException(moduleType + " did not give parameter " + p.getBlock() + "/" + p.getLevel());
			}
			state.add(new NavParameter(p.getBlock(), p.getLevel(), value));
			pl.setProgress(null, (double) state.size() / parameters.size());
		}
		return state;
	}

	/**
	 * Writes each value back with the protected password (the ECM serial number), in programming
	 * mode.
	 */
	@Override
	public void writeState(ProgressListener pl, List<NavParameter> state) throws ProgrammingException {
		byte[] password = read(0x52, 0);
		if (password == null) {
			throw new ProgrammingException(moduleType + " did not give its serial number");
		}
		password = Arrays.copyOf(password, 8);
		programmingMode(true);
		try {
			int done = 0;
			for (NavParameter p : state) {
				byte[] value = p.getValue();
				byte[] write = new byte[17 + value.length];
				write[0] = 'w';
				write[1] = (byte) p.getBlock();
				write[2] = write[3] = (byte) p.getLevel();
				write[4] = -1;
				System.arraycopy(TOOL_SN, 0, write, 5, 4);
				System.arraycopy(password, 0, write, 9, 8);
				System.arraycopy(value, 0, write, 17, value.length);
				Packet reply = parameterRequest(write, 4);
				if (reply == null || reply.get8(4) != 0) {
					throw new ProgrammingException(moduleType + " did not take parameter " + p.getBlock() + "/" + p.getLevel()
							+ (reply == null ? "" : " (code " + reply.get8(4) + ")"));
				}
				pl.setProgress(null, (double) ++done / state.size());
			}
		} finally {
			programmingMode(false);
		}
	}

	private void programmingMode(boolean start) throws ProgrammingException {
		Packet reply = parameterRequest(new byte[] { 0x6D, (byte) (start ? 0x30 : 0x31), 'I', 'N', 'T', 0x14, -1, -1 }, 2);
		if (start && (reply == null || reply.get8(3) != 0)) {
			throw new ProgrammingException(moduleType + " did not enter programming mode");
		}
	}
}
