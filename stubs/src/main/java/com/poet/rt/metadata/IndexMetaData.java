package com.poet.rt.metadata;

/**
 * Stand-in for FastObjects' index metadata: an index's name and its fields in order.
 */
public final class IndexMetaData {

	private final String name;
	private final String[] members;

	IndexMetaData(String name, String[] members) {
		this.name = name;
		this.members = members;
	}

	public String getName() {
		return name;
	}

	public String[] getMembers() {
		return members;
	}
}
