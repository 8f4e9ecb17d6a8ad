package com.torriza.vei.permission;

/**
 * A right that a user or role holds.
 */
public interface Permission {

	/**
	 * @return true when holding this permission grants the given one too
	 */
	public boolean implies(Permission permission);

}
