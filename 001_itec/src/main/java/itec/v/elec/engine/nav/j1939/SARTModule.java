package itec.v.elec.engine.nav.j1939;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.feature.SART;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The real-time clock (SART) of a J1939 engine, on a bus of its own. It is read by requesting
 * Time/Date (PGN 0xFEE6) and set by Time/Date Adjust (PGN 0xD500); both lay the time out as
 * seconds (0.25 s), minutes, hours, month, day (0.25 day), years since 1985, then the local minute
 * and hour offsets (+125). A clock whose oscillator stopped answers seconds beyond a minute.
 */
public class SARTModule implements SART {
	private static final int TIME_DATE = 0xFEE6;
	private static final int TIME_DATE_ADJUST = 0xD500;
	private static final int TIMEOUT = 1000;
	private static final int TRIES = 3;
	private static final long ACCURACY = 15 * 60 * 1000L;
	private static final long SET_TOLERANCE = 5000;
	private final J1939EngineImpl engine;
	private Bus bus;

	public SARTModule(J1939EngineImpl engine) {
		this.engine = engine;
	}

	@Override
	public void setBus(Bus bus) {
		this.bus = bus;
	}

	public Bus getBus() {
		return bus;
	}

	public J1939EngineImpl getEngine() {
		return engine;
	}

	/**
	 * @return the clock's Time/Date data, or null when it does not answer
	 */
	private byte[] readTimeDate() {
		Bus b = bus;
		if (b == null) {
			return null;
		}
		final int address = engine.getAddress();
		Packet p = b.sendAndWait(new J1939EngineImpl.RequestPacket(TIME_DATE, address), new Bus.Filter() {
			@Override
			public boolean matches(Packet p) {
				return p.getId() == TIME_DATE && p.getSourceAddress() == address && p.getLength() >= 6;
			}
		}, TIMEOUT, TRIES);
		return p == null ? null : p.getData();
	}

	@Override
	public Status getSARTStatus() {
		byte[] d = readTimeDate();
		if (d == null) {
			return Status.NOT_AVAILABLE;
		}
		return (d[0] & 0xFF) >= 240 ? Status.OSCILLATOR_STOPPED : Status.ALL_OK;
	}

	@Override
	public Date getSARTDateTime(TimeZone zone) {
		byte[] d = readTimeDate();
		if (d == null || (d[0] & 0xFF) >= 240) {
			return null;
		}
		Calendar cal = Calendar.getInstance(zone);
		cal.clear();
		cal.set((d[5] & 0xFF) + 1985, (d[3] & 0xFF) - 1, (d[4] & 0xFF) / 4, d[2] & 0xFF, d[1] & 0xFF, (d[0] & 0xFF) / 4);
		return cal.getTime();
	}

	@Override
	public boolean setSARTDateTime(Date date, TimeZone zone) {
		Bus b = bus;
		if (b == null) {
			return false;
		}
		Calendar cal = Calendar.getInstance(zone);
		cal.setTime(date);
		int offset = zone.getOffset(date.getTime()) / 60000;
		int[] data = { cal.get(Calendar.SECOND) * 4, cal.get(Calendar.MINUTE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH) * 4, cal.get(Calendar.YEAR) - 1985, offset % 60 + 125, offset / 60 + 125 };
		b.send(PacketImpl.newPacket(Protocol.J1939, TIME_DATE_ADJUST | engine.getAddress(), Protocol.J1939.getServiceToolAddress(),
				engine.getAddress(), 6, data));
		Date read = getSARTDateTime(zone);
		return read != null && Math.abs(read.getTime() - date.getTime()) <= SET_TOLERANCE;
	}

	@Override
	public boolean isSARTAccurate(Date now) {
		Date sart = getSARTDateTime(TimeZone.getDefault());
		return sart != null && Math.abs(sart.getTime() - now.getTime()) <= ACCURACY;
	}

	@Override
	public String getSoftwareID() {
		return engine.getSoftwareID();
	}

	@Override
	public String getSerialNumber() {
		return engine.getECMSerialNumber();
	}
}
