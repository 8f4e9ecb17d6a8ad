package com.torriza.vei.permission;

/**
 * The access levels that values and packages ask for.
 */
public enum AccessLevels implements AccessLevel {

	LIMITED(Access.LIMITED),
	DEALERS(Access.DEALER),
	ENGINEERING(Access.ENGINEERING),
	SOFTWARE(Access.SOFTWARE),
	UNAVAILABLE(Access.UNAVAILABLE);

	private final int level;

	private AccessLevels(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

}
