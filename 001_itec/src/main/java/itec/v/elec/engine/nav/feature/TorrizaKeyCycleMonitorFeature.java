package itec.v.elec.engine.nav.feature;

import com.google.common.base.Preconditions;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.nav.j1939.IJ1939Engine;

public class TorrizaKeyCycleMonitorFeature implements KeyCycleMonitorFeature
{
	/** The engine. */
	private final IJ1939Engine engine;
	
	/** The bus. */
	private final Bus bus;
	
	/**
	 * Instantiates a new torriza key cycle monitor feature.
	 *
	 * @param engine the engine
	 */
	public TorrizaKeyCycleMonitorFeature(IJ1939Engine engine)
	{
		// The bus is read once here, so a later bus change on the engine is not seen by this
		// feature.
		this.engine = Preconditions.checkNotNull(engine);
		this.bus = engine.getBus();
	}
	
	/* (non-Javadoc)
	 * @see itec.v.elec.engine.feature.KeyCycleMonitorFeature#isKeyOn()
	 */
	@Override
	public boolean isKeyOn()
	{
		// We will send out a PGN request for PGN 65242 and look for a response.
		// If we get a response, then the key is on.
		long time = java.lang.System.currentTimeMillis();
		// Request packet for PGN 0xEA00 addressed to the engine; the three data bytes carry the
		// requested PGN.
		PacketImpl packet = PacketImpl.newJ1939(true, 0x00EA00 | engine.getAddress(), 249, engine.getAddress(), 6, time, new byte[3] );
		// 0xFEDA is 65242, written as a 24-bit value into bytes 0 to 2.
		packet.set24(0, 0xFEDA);
		// Any packet from the engine's address counts as the answer; waits 300 per try, up to 3
		// tries.
		Packet response = bus.sendAndWait(packet, new Bus.Filter(){
			@Override
			public boolean matches(Packet response)
			{
				return response.getSourceAddress() == engine.getAddress();
			}
		}, 300, 3);
		// No response within the retries means the key is treated as off.
		return (response != null);
	}
}
