package com.torriza.vei.vehicle.elec;

/**
 * A named value of a vehicle module that listeners can follow.
 */
public interface IGlobal {

	public interface Listener {
		public void update(IGlobal global);
	}

	public int getId();

	public String getName();

	public Object getValue();

	/**
	 * Change listeners are told when the value differs from the one before.
	 */
	public void addChangeListener(Listener listener);

	public void removeChangeListener(Listener listener);

	/**
	 * Update listeners are told each time the value is read, changed or not.
	 */
	public void addUpdateListener(Listener listener);

	public void removeUpdateListener(Listener listener);

}
