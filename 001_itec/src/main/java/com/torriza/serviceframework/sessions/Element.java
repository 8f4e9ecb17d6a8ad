package com.torriza.serviceframework.sessions;

/**
 * The saved form of one part of the workspace: a bean stored in a session that builds the part
 * again (allocate) and, once it is placed in the window, restores its layout (layout).
 */
public interface Element<C>
{
	/**
	 * Implemented by the components that save themselves with their own element.
	 */
	public interface Provider<C>
	{
		Element<C> getElement();
	}

	C allocate();

	void layout(C target);
}
