package com.torriza.vei.gordon.nav;

import com.torriza.vei.gordon.DEngine;

import itec.util.adapter.Bus;

/**
 * Programs the dosing control unit, at J1939 address 0x3D.
 */
public class DCUFlasher extends NavFlasher {

	public DCUFlasher(Bus bus) {
		super(bus, DEngine.ModuleType.DCU, 0x3D);
	}
}
