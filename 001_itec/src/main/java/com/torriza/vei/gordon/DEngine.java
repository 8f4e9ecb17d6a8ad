package com.torriza.vei.gordon;

/**
 * The flash back end's view of an engine; here only the kinds of module it programs.
 */
public class DEngine {

	public enum ModuleType {
		NECM2, IDM2, S4I60, S4I61, DCU, EDC17, ACM
	}

}
