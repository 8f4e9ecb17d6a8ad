package itec.v.elec.engine.global.kw2k.tasks;

import com.google.common.util.concurrent.Uninterruptibles;
import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.util.ProgressListener;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.v.elec.engine.feature.HighPressurePumpTestFeature;
import itec.v.elec.engine.global.GlobalResponse;
import itec.v.elec.engine.global.Resources;
import itec.v.elec.engine.global.kw2k.P800Engine;

import java.util.concurrent.TimeUnit;

/**
 * The P800's high pressure pump test: its routine 0x01 (KWP2000 start routine 0x31, results 0x33)
 * raises the rail pressure and reports the highest pressure (bar) and the time it took (ms).
 */
public class P800HighPressureTst implements HighPressurePumpTestFeature {
	private static final Messages messages = Messages.getMessages(Resources.class);
	private static final int ROUTINE = 0x01;

	private final P800Engine engine;

	public P800HighPressureTst(P800Engine engine) {
		this.engine = engine;
	}

	@Override
	public SResponse runTest(ProgressListener pl) {
		Packet results = runRoutine(engine, new byte[] { 0x31, ROUTINE }, pl);
		if (results == null || results.get8(0) != 0x73)
			return failure(results);
		String text = messages.msg("P800HighPressureTst.result", results.get16BigEndian(3), results.get16BigEndian(5));
		pl.setProgress(text, 1);
		return new GlobalResponse(0, text);
	}

	/**
	 * Starts a routine of the engine and asks for its results every half second until it has
	 * ended; a cancel stops it (0x32).
	 *
	 * @return the results (0x73, the routine, status 0, the values), a negative response, a packet
	 *         of the 0x7F alone when the engine did not answer, or null when the test was cancelled
	 */
	static Packet runRoutine(final P800Engine engine, final byte[] start, ProgressListener pl) {
		pl.setRange(0, 1);
		pl.setProgress(messages.msg("P800Test.running"), 0);
		Packet reply = send(engine, start);
		if (reply == null || reply.get8(0) != 0x71)
			return reply == null ? noAnswer() : reply;
		while (true) {
			Uninterruptibles.sleepUninterruptibly(500, TimeUnit.MILLISECONDS);
			if (pl.isCanceled()) {
				send(engine, new byte[] { 0x32, start[1] });
				return null;
			}
			reply = send(engine, new byte[] { 0x33, start[1] });
			if (reply == null || reply.get8(0) != 0x73 || reply.get8(2) == 0)
				return reply == null ? noAnswer() : reply;
		}
	}

	private static Packet noAnswer() {
		return PacketImpl.newKWP2000(false, 0, 0, 0, (byte) 0x7F);
	}

	/**
	 * @return the answer, or null when there is none; a timed out engine's scheduler has stopped
	 *         and would never run the request
	 */
	private static Packet send(final P800Engine engine, final byte[] request) {
		final Packet[] reply = new Packet[1];
		if (engine.isTimedOut())
			return null;
		engine.runInsideScheduler(new Runnable() {
			public void run() {
				reply[0] = engine.smartMsgSendAndWait(request);
			}
		});
		return reply[0];
	}

	static SResponse failure(Packet reply) {
		if (reply == null)
			return new GlobalResponse(1, messages.msg("P800Test.cancelled"));
		if (reply.getLength() < 3)
			return new GlobalResponse(1, messages.msg("P800Test.no_answer"));
		return new GlobalResponse(1, messages.msg("P800Test.refused", String.format("0x%02X", reply.get8(2))));
	}
}
