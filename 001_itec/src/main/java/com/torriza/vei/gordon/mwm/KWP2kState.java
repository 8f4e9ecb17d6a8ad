package com.torriza.vei.gordon.mwm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved state of a diagnostic module: the values of its data identifiers.
 */
public class KWP2kState implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<MWMParameter> parameters = new ArrayList<MWMParameter>();
}
