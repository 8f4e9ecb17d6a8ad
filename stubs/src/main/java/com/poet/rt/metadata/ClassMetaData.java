package com.poet.rt.metadata;

import java.util.Collection;

/**
 * Stand-in for FastObjects' class metadata: the indexes kept for a class.
 */
public final class ClassMetaData {

	private final String name;
	private final Collection<IndexMetaData> indexes;

	ClassMetaData(String name, Collection<IndexMetaData> indexes) {
		this.name = name;
		this.indexes = indexes;
	}

	public String getName() {
		return name;
	}

	public Collection<IndexMetaData> getUsedIndexes() {
		return indexes;
	}

	public IndexMetaData getIndex(String indexName) {
		for (IndexMetaData i : indexes) {
			if (i.getName().equals(indexName)) {
				return i;
			}
		}
		return null;
	}
}
