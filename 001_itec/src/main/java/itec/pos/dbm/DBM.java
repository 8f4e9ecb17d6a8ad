package itec.pos.dbm;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

/**
 * A hashed record store of byte values by long key, laid out in one array of big-endian ints and
 * longs. The header holds a magic number, the number of buckets and the number of records,
 * followed by the offset of each bucket's first record (0 when empty). A record holds the offset
 * of the next one in its bucket, its key, the length of its value and the value. A record that is
 * replaced or removed is unlinked and left in place until the store is reorganised.
 */
public abstract class DBM {

	private static final int MAGIC = 0x44424D31;
	private static final int HEADER = 12;

	private final boolean readOnly;
	private int indexSize;
	private int count;

	protected DBM(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	protected synchronized void initNew(int indexSize) throws IOException {
		this.indexSize = Math.max(1, indexSize);
		this.count = 0;
		seek(0);
		writeInt(MAGIC);
		writeInt(this.indexSize);
		writeInt(0);
		write(new byte[4 * this.indexSize], 0, 4 * this.indexSize);
	}

	protected synchronized void initExisting() throws IOException {
		if (getLength() < HEADER) {
			throw new IOException("Not a DBM store: " + getDescription());
		}
		seek(0);
		if (readInt() != MAGIC) {
			throw new IOException("Not a DBM store: " + getDescription());
		}
		indexSize = readInt();
		count = readInt();
	}

	private int bucket(long key) {
		return HEADER + 4 * (int)(((key ^ (key >>> 32)) & 0x7fffffffL) % indexSize);
	}

	/**
	 * The offset of the link (a bucket head or a record's next field) that leads to the record of
	 * key, or -1 when there is none.
	 */
	private int find(long key) throws IOException {
		int link = bucket(key);
		while (true) {
			seek(link);
			int record = readInt();
			if (record == 0) {
				return -1;
			}
			seek(record + 4);
			if (readLong() == key) {
				return link;
			}
			link = record;
		}
	}

	public synchronized int size() {
		return count;
	}

	public synchronized byte[] get(long key) throws IOException {
		int link = find(key);
		if (link < 0) {
			return null;
		}
		seek(link);
		seek(readInt() + 12);
		byte[] value = new byte[readInt()];
		if (readFully(value, 0, value.length) != value.length) {
			throw new IOException("Truncated record " + key + " in " + getDescription());
		}
		return value;
	}

	public synchronized void put(long key, byte[] value) throws IOException {
		remove(key);
		int head = bucket(key);
		seek(head);
		int first = readInt();
		int record = getLength();
		seek(record);
		writeInt(first);
		writeLong(key);
		writeInt(value.length);
		write(value, 0, value.length);
		seek(head);
		writeInt(record);
		setCount(count + 1);
	}

	public synchronized boolean remove(long key) throws IOException {
		int link = find(key);
		if (link < 0) {
			return false;
		}
		seek(link);
		int record = readInt();
		seek(record);
		int next = readInt();
		seek(link);
		writeInt(next);
		setCount(count - 1);
		return true;
	}

	private void setCount(int count) throws IOException {
		this.count = count;
		seek(8);
		writeInt(count);
	}

	public synchronized long[] keys() throws IOException {
		long[] keys = new long[count];
		int k = 0;
		for (int b = 0; b < indexSize; b++) {
			seek(HEADER + 4 * b);
			for (int record = readInt(); record != 0; ) {
				seek(record);
				record = readInt();
				keys[k++] = readLong();
			}
		}
		return keys;
	}

	/**
	 * Copies every record into target, which then holds them without the unlinked ones.
	 */
	public synchronized void reorgInto(DBM target) throws IOException {
		for (long key : keys()) {
			target.put(key, get(key));
		}
	}

	public synchronized void close() throws IOException {
	}

	public abstract void commit() throws IOException;

	protected abstract void seek(int position) throws IOException;

	protected abstract int getLength() throws IOException;

	protected abstract int getPosition() throws IOException;

	protected abstract int readInt() throws IOException;

	protected abstract void writeInt(int v) throws IOException;

	protected abstract long readLong() throws IOException;

	protected abstract void writeLong(long v) throws IOException;

	protected abstract void write(byte[] b, int offset, int length) throws IOException;

	protected abstract int readFully(byte[] b, int offset, int length) throws IOException;

	public abstract void export(OutputStream out) throws IOException;

	public abstract String getDescription();

	/**
	 * A CRC-32 of the store's bytes.
	 */
	public long getFileSum() throws IOException {
		CRC32 crc = new CRC32();
		export(new CheckedOutputStream(OutputStream.nullOutputStream(), crc));
		return crc.getValue();
	}

	public abstract boolean isDirty();

	public abstract void reorgIndexSize(int size) throws IOException;
}
