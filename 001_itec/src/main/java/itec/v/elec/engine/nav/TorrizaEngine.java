/*
 * Abstract base for a Torriza engine. Subclasses supply packet exchange, parameter lookup, PP
 * program mode, tattletale handling and password handling, while this class adds three shared
 * helpers: a parameter comparator, a lookup from PP return codes to user text, and a big-endian
 * conversion from long to bytes. TorrizaParameterReadRequest shows one path through it. It builds
 * a packet with createParameterRequestPacket and sends it with sendAndWait using the packet's own
 * filter. It then reads the reply through getReturnCode, getTotalTattleTales and getValue, and
 * turns any other code into text with getPPMessage.
 */
package itec.v.elec.engine.nav;

import com.torriza.vei.util.Pair;

import itec.util.Messages;
import itec.util.adapter.BluePacket;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.EngineRequest;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class TorrizaEngine implements ITorrizaEngine {

	/**
	 * Packet a concrete engine builds for its requests. sendAndWait is given this packet's filter,
	 * so the filter decides which incoming packet counts as the reply.
	 */
	public abstract static class EnginePacket extends BluePacket {


		public EnginePacket(Protocol protocol, int pgn, int src, int dst,
				int priority, int length) {
			super(protocol, pgn, src, dst, priority, length);

		}

		public EnginePacket(Protocol protocol, int pgn, int src, int dst,
				int priority, byte[] data) {
			super(protocol, pgn, src, dst, priority, data);
		}

		public abstract Bus.Filter getFilter();
	}

	private static final Messages messages = Messages.getMessages(Resources.class);

	@Override
	abstract public TorrizaParameter findSParameter(int block, int level);

	abstract public byte[] getValue(Packet response);

	abstract public void setInPPProgMode(TorrizaParameter parameter,
			boolean b);

	abstract public void requestParameterTattleTale(TorrizaParameter p);

	abstract public void setTotalTattleTale(TorrizaParameter p, int totalTT);

	abstract public void removeParameterFromMap(TorrizaParameter parameter);

	abstract public TorrizaResponse programParameter(TorrizaParameter parameter,
			byte[] parameterBytes, byte[] newBytes, byte[] password);

	abstract public int getReturnCode(Packet response);

	abstract public int getTotalTattleTales(Packet response);

	abstract public boolean isRunning();

	abstract public void requestParameterValue(TorrizaParameter parameter);

	abstract public void send(Packet pgn);

	abstract public Packet sendAndWait(Packet packet, Bus.Filter filter,
			int timeout, int retries);

	abstract public boolean startPPProgMode(int program_mode);

	abstract public TorrizaParameter getECMSerialNumberParameter();

	abstract public boolean endPPProgMode();

	abstract public byte[] getECMSerialNumberPassword();

	abstract public byte[] getCustomerPassword();

	abstract public void delayPPProgCommand(int block);

	abstract public void markCurrentPasswordAsUsed();

	abstract public void setNewCustomerPassword();

	abstract public void resetTotalTattleTale();

	abstract public byte[] getTotalTattleTale();

	abstract public TorrizaParameter getEFRCParameter();

	abstract public EnginePacket createParameterRequestPacket(TorrizaParameter parameter, boolean isReadTattletale);

	abstract public void setLstPPModeMsgTime(int block, long currentTimeMillis);

	/**
	 * Get a comparator that uses a slightly different algorithm to compare
	 * parameters.
	 * <p>
	 * The special order is a list of parameter that should always go before standard
	 * parameters. Put parameters in the order they should appear in the list.
	 * 
	 * @return the comparator
	 */
	public Comparator<TorrizaParameter> getSpecialOrderParameterComparator() {
		// Parameters whose block and level appear in specialOrder come first, in list order, and
		// all others follow, sorted by block then level. For example, (0x52,3) against (0x10,5)
		// gives -1 because only the first is special, and (5,2) against (5,7) gives 2 - 7 = -5.
		return new Comparator<TorrizaParameter>() {
			// Matched by indexOf, so a parameter counts as special only when a pair built from its
			// block and level equals one of these entries.
			private final List<Pair<Integer, Integer>> specialOrder = Arrays.asList(
				Pair.pair(0x52, 1),
				Pair.pair(0x52, 3)
			);

			public int compareParameters(TorrizaParameter o1, TorrizaParameter o2) {
				if (o1 == null)
					return -1;
				if (o2 == null)
					return 1;
				int i1 = specialOrder.indexOf(Pair.pair(o1.getBlock(), o1.getLevel()));
				int i2 = specialOrder.indexOf(Pair.pair(o2.getBlock(), o2.getLevel()));

				if (i1 >= 0) {
					if (i2 >= 0) {
						return i1 - i2;
					} else {
						return -1;
					}
				} else {
					if (i2 >= 0) {
						return 1;
					} else {
						// The block difference gives the sign, and when blocks are equal the level
						// difference decides.
						int c = o1.getBlock() - o2.getBlock();
						return c == 0 ? o1.getLevel() - o2.getLevel() : c;
					}
				}
			}

			@Override
			public int compare(TorrizaParameter x0, TorrizaParameter x1) {
				return compareParameters(x0, x1);
			}

		};
	}

	/**
	 * Codes 0 to 16 each map to a message key, with code 3 using the shared engine-running text.
	 * Any other code yields the unknown-code message with the number filled in.
	 */
	public static String getPPMessage(int returnCode) {
		switch (returnCode) {
		case 0: return messages.msg("TorrizaEngine.case0");
		case 1: return messages.msg("TorrizaEngine.case1");
		case 2: return messages.msg("TorrizaEngine.case2");
		case 3: return messages.msg("Global.engine_running");
		case 4: return messages.msg("TorrizaEngine.case4");
		case 5: return messages.msg("TorrizaEngine.case5");
		case 6: return messages.msg("TorrizaEngine.case6");
		case 7: return messages.msg("TorrizaEngine.case7");
		case 8: return messages.msg("TorrizaEngine.case8");
		case 9: return messages.msg("TorrizaEngine.case9");
		case 10: return messages.msg("TorrizaEngine.case10");
		case 11: return messages.msg("TorrizaEngine.case11");
		case 12: return messages.msg("TorrizaEngine.case12");
		case 13: return messages.msg("TorrizaEngine.case13");
		case 14: return messages.msg("TorrizaEngine.case14");
		case 15: return messages.msg("TorrizaEngine.case15");
		case 16: return messages.msg("TorrizaEngine.case16");
		}
		return messages.msg("TorrizaEngine.unknown", returnCode);
	}

	/**
	 * Big-endian conversion of a long into a byte array.
	 * 
	 * @param input
	 *            input value
	 * @param length
	 *            the length of the resulting byte array
	 * 
	 * @return byte array of the long value
	 */
	public static byte[] convertLongToBytes(long input, int length) {

		// The length alone sets the output size: bytes of input above the top position are
		// dropped, and missing high bytes become zero.
		byte[] output = new byte[length];

		// i walks the array forward while j counts the byte position down, so output[0] holds the
		// most significant byte kept. For example, input 0x1234 with length 3 shifts by 16, 8 and
		// 0 to give 00 12 34.
		for (int i = 0, j = length - 1; i < length; i++, j--)
			output[i] = (byte) (input >> (8 * j) & 0xFF);
		return output;
	}

	@Override
	abstract public void enqueueRequest(EngineRequest engineRequest);
}
