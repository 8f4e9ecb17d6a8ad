package com.poet.jdo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jdo.JDODataStoreException;

/**
 * Part of the FastObjects stand-in: the objects of one database by object id, with the times and
 * the highest id that the database reports. Every factory of one directory shares it.
 */
final class Store implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final Map<File, Store> open = new HashMap<File, Store>();

	transient File directory;
	transient String server;
	transient boolean inBackup;
	long highestObjectId;
	Date created = new Date();
	Date modified = created;
	final LinkedHashMap<Long, Object> objects = new LinkedHashMap<Long, Object>();

	static synchronized Store open(File directory, String server) {
		File key = directory.getAbsoluteFile();
		Store s = open.get(key);
		if (s == null) {
			File data = new File(directory, "objects.dat");
			if (data.isFile()) {
				try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(data)))) {
					s = (Store) in.readObject();
				} catch (IOException | ClassNotFoundException e) {
					throw new JDODataStoreException("Cannot read " + data, e);
				}
			} else {
				s = new Store();
			}
			s.directory = directory;
			open.put(key, s);
		}
		s.server = server;
		return s;
	}

	File dataFile() {
		return new File(directory, "objects.dat");
	}

	synchronized void save() throws IOException {
		if (inBackup) {
			return;
		}
		directory.mkdirs();
		File tmp = new File(directory, "objects.tmp");
		try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
			out.writeObject(this);
		}
		File data = dataFile();
		data.delete();
		if (!tmp.renameTo(data)) {
			throw new IOException("Cannot write " + data);
		}
	}
}
