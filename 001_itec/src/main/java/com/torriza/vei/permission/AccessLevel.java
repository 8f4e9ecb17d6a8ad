package com.torriza.vei.permission;

/**
 * A level of access, compared by its number against the levels in {@link Access}.
 */
public interface AccessLevel {

	public int getLevel();

}
