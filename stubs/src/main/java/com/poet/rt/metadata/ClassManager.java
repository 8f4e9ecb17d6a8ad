package com.poet.rt.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the FastObjects class dictionary. The indexes of a class come from the factory
 * property "fastobjects.index.&lt;class name&gt;", written "name:field,field;name:field".
 */
public final class ClassManager {

	private final Properties properties;

	public ClassManager(Properties properties) {
		this.properties = properties;
	}

	public ClassMetaData getClassMetaData(String className) {
		List<IndexMetaData> indexes = new ArrayList<IndexMetaData>();
		String spec = properties.getProperty("fastobjects.index." + className);
		if (spec != null) {
			for (String index : spec.split(";")) {
				int colon = index.indexOf(':');
				indexes.add(new IndexMetaData(index.substring(0, colon).trim(), index.substring(colon + 1).trim().split("\\s*,\\s*")));
			}
		}
		return new ClassMetaData(className, indexes);
	}
}
