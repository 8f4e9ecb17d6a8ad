package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.SParameter;

/**
 * A parameter of a Torriza engine, addressed by block and level, with its tattletale (the count
 * of times it was programmed).
 */
public interface ITorrizaParameter extends SParameter {

	public int getBlock();

	public int getLevel();

	/**
	 * @return the tattletale, or -1 while it is unknown
	 */
	public int getTattleTale();

	public boolean isHasTattleTale();

	/**
	 * Waits up to timeout ms for a value when none is cached.
	 */
	public Object getSyncValue(long timeout);

	public ITorrizaEngine getEngine();

	public boolean isCustomerProgrammable();

}
