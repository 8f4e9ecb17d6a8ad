package com.poet.jdo.cluster;

import java.util.Date;

/**
 * Stand-in for FastObjects' database information. The stand-in does no replication.
 */
public final class DatabaseInfo {

	private final Date created;
	private final Date modified;
	private final long highestObjectId;

	public DatabaseInfo(Date created, Date modified, long highestObjectId) {
		this.created = created;
		this.modified = modified;
		this.highestObjectId = highestObjectId;
	}

	public Date getCreationTimeStamp() {
		return created;
	}

	public Date getModificationTimeStamp() {
		return modified;
	}

	public long getHighestObjectId() {
		return highestObjectId;
	}

	public boolean isReplicationEnabled() {
		return false;
	}
}
