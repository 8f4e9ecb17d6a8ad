/*
 * Holds engine RPM at a setpoint by sending remote pedal position messages driven by a PID
 * controller. Calls run in order: init sets the controlled signal and the PID setpoint in standard
 * units, and store writes and programs three engine parameters, returning their old values. start
 * then runs a daemon timer that sends the pedal message on every tick and the switch message on
 * every other tick, until stop or an engine timeout. restore writes the saved values back.
 */
package itec.v.elec.engine.nav.j1939;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Uninterruptibles;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.control.PidController;
import itec.v.elec.engine.control.RpmControl;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.ITorrizaParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class RemotePedalRpmControl implements RpmControl<RemotePedalRpmControl.ParameterState> {

	static class ParameterState extends HashMap<ITorrizaParameter, Object> implements RpmControl.State {}

	private final Bus bus;
	private long lastUpdateTime = System.currentTimeMillis();
	private PidController pid;
	/**
	 * Source address of the pedal message only; the switch message uses the literal 33, so
	 * setAddress does not change it.
	 */
	private int address = 0x21;
	private Timer timer;
	private static final Logger log = Logger.getLogger(RpmControl.class);
	private final ITorrizaEngine engine;

	public RemotePedalRpmControl(final ITorrizaEngine engine) {
		this.bus = engine.getBus();
		this.engine = engine;
	}

	public int getAddress() {
		return address;
	}

	@Override
	public void init(final SGlobal global, final UnitValue setPoint, final double kp, final double ki, final double kd) {
		this.signal = global;
		pid = new PidController(standardValue(setPoint), kp, ki, kd);
	}

	/**
	 * Turns forced programming on and puts the old flag back in finally, even if programming
	 * throws. It succeeds only when every response succeeds, and an empty result list counts as
	 * success.
	 */
	private boolean programParameters(final ITorrizaEngine engine, final ProgressListener pl) {
		final boolean old = engine.isForceProgramming();
		engine.setForceProgramming(true);
		try {
			final Predicate<SResponse> successPredicate = new Predicate<SResponse>() {
				public boolean isSuccessful(final SResponse response) {
					return response.isSuccess();
				}

				@Override
				public boolean apply(final SResponse input) {
					return isSuccessful(input);
				}
			};
			final List<? extends SResponse> results = engine.programParameters(pl);
			return Iterables.all(results, successPredicate);
		} finally {
			engine.setForceProgramming(old);
		}
	}

	private void sendRemotePedalPositionMessage() {
		final IValueInfo vi = signal.getValueInfo();
		@SuppressWarnings("unchecked")
		final INumericValidator<Number, ?> iNumericValidator = (INumericValidator<Number, ?>) vi.getValidator();

		final long now = System.currentTimeMillis();
		final Object value = signal.getValue();
		if (value instanceof Number) {
			// The raw signal value goes through the validator and is converted to standard units;
			// the time step is the milliseconds since the last tick.
			final double out = pid.computeOutput(standardValue(iNumericValidator.rawToValue((Number) value)), now - lastUpdateTime);
			lastUpdateTime = now;
			// Clamped to 0 to 250 and placed in byte 3, with every other byte 0xFF; an output of
			// 312.7 sends 250, and -4 sends 0.
			final int rawPedalPosition = Math.min(250, Math.max(0, (int) out));
			final byte NA = (byte) 0xFF;
			final Packet packet = PacketImpl.newPacket(Protocol.J1939, 0xF003, address, 0, 6, new byte[] { NA, NA, NA, (byte) rawPedalPosition, NA, NA, NA, NA });
			bus.send(new PacketImpl(packet));
		} else {
			log.fatal(signal.getName() + " has value of " + value + " which is not a number.");
		}
		// Holds the single timer thread for 100 ms each tick, so the next tick has to wait for it.
		Uninterruptibles.sleepUninterruptibly(100, TimeUnit.MILLISECONDS);
	}

	private void sendSwitchMessage() {
		final byte NA = (byte) 0xFF;
		// Byte 5 is 0xDF when SWITCH_ON is true and 0xFF otherwise; all other bytes are 0xFF.
		bus.send(PacketImpl.newPacket(Protocol.J1939, 0xFEF0, 33, 0, 6, new byte[] { NA, NA, NA, NA, NA, (byte) (SWITCH_ON ? 0xDF : 0xFF), NA, NA }));
	}

	public void setAddress(final int address) {
		this.address = address;
	}

	/**
	 * Each old value is read with getSyncValue(10000) before the write. The first write ORs bit 0
	 * into the current value. The result is null when no setValue reports a change, which means
	 * nothing needs programming or restoring.
	 */
	private ParameterState setParameters(final ITorrizaEngine engine, final ProgressListener pl) {
		// set all desired parameters here, remembering the old values.
		final ParameterState oldValues = new ParameterState();
		boolean dirty = false;

		final ITorrizaParameter p = engine.findSParameter(0x4B, 0);
		oldValues.put(p, p.getSyncValue(10000));
		dirty |= p.setValue(((Number) p.getValue()).intValue() | 1);

		final ITorrizaParameter p1 = engine.findSParameter(0x4B, 4);
		oldValues.put(p1, p1.getSyncValue(10000));
		dirty |= p1.setValue(1);

		final ITorrizaParameter p2 = engine.findSParameter(0x4B, 8);
		oldValues.put(p2, p2.getSyncValue(10000));
		dirty |= p2.setValue(0x2580);

		return dirty ? oldValues : null;
	}

	private static final boolean SWITCH_ON = true;

	private double standardValue(final UnitValue setPoint) {
		return setPoint.as(setPoint.unit.getMeasure().getStandardUnit());
	}

	private SGlobal signal;

	/**
	 * Returns null when nothing changed, and throws when programming fails, so start should follow
	 * only a successful store.
	 */
	@Override
	public ParameterState store(final ProgressListener pl) {
		final ParameterState state = setParameters(engine, pl);
		if (state != null) {
			if (programParameters(engine, pl)) {
				return state;
			} else {
				throw new RuntimeException("Failed to program RPM Control parameters.");
			}
		} else {
			return null;
		}
	}

	/**
	 * Periodically sends the remote pedal position message and, on every other
	 * tick, the switch message. Stops once the engine has timed out.
	 */
	@Override
	public void start() {

		lastUpdateTime = System.currentTimeMillis();
		timer = new Timer("RemotePedalRpmControl", true);
		timer.schedule(new TimerTask() {
			// Starts true, so the switch message goes out on the first, third, fifth and later odd
			// ticks.
			private boolean sendSwitchNext = SWITCH_ON;

			@Override
			public void run() {
				// The timer cancels itself once the engine times out, so no stop call is needed in
				// that case.
				if (engine.isTimedOut()) {
					timer.cancel();
					return;
				}
				sendRemotePedalPositionMessage();
				if (sendSwitchNext) {
					sendSwitchMessage();
				}
				sendSwitchNext = !sendSwitchNext;
			}
		}, 0, 50);
	}

	@Override
	public void stop() {
		if (timer != null)
			timer.cancel();
	}

	@Override
	public boolean restore(final ProgressListener pl, final ParameterState state) {
		boolean dirty = false;
		if (state != null) {
			for (final Map.Entry<ITorrizaParameter, Object> e : state.entrySet()) {
				dirty |= engine.findSParameter(e.getKey().getBlock(), e.getKey().getLevel()).setValue(e.getValue());
			}
			if (dirty)
				dirty = programParameters(engine, pl);
		}
		return dirty;
	}

}
