package com.poet.jdo.event;

import java.util.EventListener;

/**
 * Stand-in for FastObjects' object listener: told before a persistent object is changed.
 */
public interface PersistentObjectListener extends EventListener {

	void preModify(PersistentObjectEvent e);
}
