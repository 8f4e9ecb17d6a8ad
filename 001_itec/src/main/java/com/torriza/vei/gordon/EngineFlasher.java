package com.torriza.vei.gordon;

import com.torriza.vei.gordon.mwm.UDSFlasher;
import com.torriza.vei.gordon.nav.DCUFlasher;
import com.torriza.vei.gordon.nav.IDMFlasher;
import com.torriza.vei.gordon.nav.NavFlasher;

import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.mem.MemoryReader;

import java.io.Serializable;

/**
 * Programs one module of an engine over the bus and reads what identifies it. S is the state that
 * readState saves before programming and writeState puts back after.
 */
public abstract class EngineFlasher<S> extends Flasher {

	/**
	 * One value of a module's saved state.
	 */
	public interface Parameter extends Serializable {
	}

	protected final Bus bus;
	protected final DEngine.ModuleType moduleType;

	protected EngineFlasher(Bus bus, DEngine.ModuleType moduleType) {
		this.bus = bus;
		this.moduleType = moduleType;
	}

	/**
	 * @return the flasher of the module: UDS for the ACM, the Torriza protocol for the others
	 */
	public static EngineFlasher<?> newInstance(Bus bus, DEngine.ModuleType moduleType) {
		switch (moduleType) {
		case ACM:
			return new UDSFlasher(bus);
		case DCU:
			return new DCUFlasher(bus);
		case IDM2:
			return new IDMFlasher(bus);
		default:
			return new NavFlasher(bus, moduleType);
		}
	}

	/**
	 * Downloads every chunk of the image into the module's memory.
	 */
	public abstract void program(ProgressListener pl, MemoryReader image) throws ProgrammingException;

	/**
	 * @return the calibration the module runs, or null when it does not answer
	 */
	public abstract String getSoftwareID();

	/**
	 * @return the module's serial number, or null when it does not answer
	 */
	public abstract String getSerialNumber();

	public abstract S readState(ProgressListener pl) throws ProgrammingException;

	public abstract void writeState(ProgressListener pl, S state) throws ProgrammingException;
}
