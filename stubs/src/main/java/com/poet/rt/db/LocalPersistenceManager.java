package com.poet.rt.db;

import com.poet.rt.metadata.ClassManager;

/**
 * Stand-in for the FastObjects runtime's local persistence manager type: every manager of the
 * stand-in is one, and gives the metadata of the stored classes.
 */
public interface LocalPersistenceManager {

	ClassManager getClassManager();
}
