package com.torriza.vei.gordon.nav;

import com.torriza.vei.gordon.DEngine;

import itec.util.adapter.Bus;

/**
 * Programs the injector drive module, the engine's second controller (J1939 address 1).
 */
public class IDMFlasher extends NavFlasher {

	public IDMFlasher(Bus bus) {
		super(bus, DEngine.ModuleType.IDM2, 0x01);
	}
}
