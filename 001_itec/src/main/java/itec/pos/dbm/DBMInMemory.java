/*
 * Keeps a whole DBM database in one growable byte array, loaded from a file, a stream or a byte
 * array, and optionally BZip2-decompressed first. Input streams are peeked for the two-byte "BZ"
 * header. The result goes to the byte-array init, which creates a new database when the data is
 * empty and otherwise opens the existing one. Writes go through verify, which checks read-only
 * mode, marks the store dirty and grows the array. commit does nothing, so changes reach the file
 * only when close exports the used bytes back to it.
 */
package itec.pos.dbm;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.bzip2.CBZip2InputStream;

/**
 * Allows a database to be located in memory.  Input
 * starting with "BZ" is read as BZip2 compressed data.
 */
public final class DBMInMemory extends DBM {


    private static final Log logger = LogFactory.getLog(DBMInMemory.class);

    /**
     * Smallest capacity a grown array gets, so early small writes don't reallocate repeatedly.
     */
    private static final int MIN_SIZE = 4096;
    private DBMInMemory(boolean readOnly) {
    	super(readOnly);
    	
    }
    
    /**
     * The file is remembered so that close can write changes back; the input stream is closed as
     * soon as loading ends, even on failure.
     */
    public DBMInMemory(int size, File file, boolean readOnly) throws IOException {
    	this(readOnly);
    	this.file = file;
		InputStream is = file==null ? null : new FileInputStream(file);
		try {
			init(size, is);
		} finally {
			if (is != null) is.close();
		}
	}
	
	public DBMInMemory(int size, InputStream is, boolean readOnly) throws IOException {
    	this(readOnly);
		init(size, is);
	}
	
    public DBMInMemory(int indexSize, byte[] buf, boolean readOnly) throws IOException {
    	this(readOnly);
        // Null, empty, one-byte or non-"BZ" arrays are used directly; a "BZ" prefix is sent
        // through the stream path to be decompressed.
        if (buf==null || buf.length <= 1 || buf[0]!=(byte)'B' || buf[1]!=(byte)'Z') {
        	init(indexSize, buf);
        } else {
            init(indexSize, new ByteArrayInputStream(buf));
        }
    }
    
    /**
     * A null stream yields an empty array and thus a new database of defaultSize.
     */
    private synchronized void init(int defaultSize, InputStream rawIs) throws IOException {
    	if (rawIs == null) {
    		init(defaultSize, new byte[0]);
    	} else {
    		InputStream is;
    		// mark/reset needs mark support, so other streams are wrapped in a BufferedInputStream
    		// before peeking.
    		if (rawIs.markSupported()) {
    			is = rawIs;
    		} else {
    			is = new BufferedInputStream(rawIs);
    		}
    		is.mark(2);
    		// On a match the two header bytes are already consumed, and the bzip2 reader continues
    		// from the byte after them.
    		if (is.read()!='B' || is.read()!='Z') {
    			is.reset();
    		} else {
    			is = new CBZip2InputStream(is);
    		}
    		
    		// available() is only a sizing hint; the loop copies until read returns zero or -1.
    		ByteArrayOutputStream out = new ByteArrayOutputStream(is.available());
    		byte [] b = new byte[1024];
    		int len;
    		while ((len = is.read(b)) > 0) {
    			out.write(b, 0, len);
    		}
    		init(defaultSize, out.toByteArray());
    	}
    }
    
    /**
     * Any failure closes this instance; IOException, RuntimeException and Error are rethrown
     * unchanged, and any other Throwable is wrapped in DBMRuntimeException.
     */
    private synchronized void init(int defaultSize, byte[] buf) throws IOException {
    	logger.debug("DBMInMemory.init()");
        try {
            if (buf==null) buf = new byte[0];
            boolean neww = buf.length==0;
            this.buf = buf;
            this.position = 0;
            this.length = buf.length;
            
            if (neww) {
                initNew(defaultSize);
            } else {
                initExisting();
            }
        } catch (Throwable t) {
        	try { close(); } catch (Throwable t2) {}
        	if (t instanceof IOException) {
        		throw (IOException)t;
        	} else if (t instanceof RuntimeException) {
        		throw (RuntimeException)t;
        	} else if (t instanceof Error) {
        		throw (Error)t;
        	} else {
        		throw new DBMRuntimeException(t);
        	}
        }
    }
    
    private File file = null;
	private byte[] buf;
	private int position;
	private int length;
    
    /**
     * Set by verify before the first write and read by close to decide whether to save the file.
     */
    private boolean dirty;
	
    public boolean isDirty() {
		return dirty;
	}
    
    protected void seek(int position) {
        this.position = position;
    }
    
    protected int getLength() {
        return length;
    }
   
    /**
     * Builds a fresh database with the new index size, then reorganizes this one into it. Setting
     * n.file before n.close makes that close write the reorganized bytes to this file, and this
     * instance then reloads the trimmed copy as an existing database.
     */
    public synchronized void reorgIndexSize(int size) throws IOException {
        if (isReadOnly()) throw new IOException("readonly DBM");
        DBMInMemory n = new DBMInMemory(size, new byte[0], false);
        reorgInto(n);
        n.file = file;
        n.close();
    	byte[] nb = new byte[n.length];
    	System.arraycopy(n.buf, 0, nb, 0, n.length);
    	init(-1, nb);
    }
    

    /**
     * Verify the space is available and expand if necessary.
     */
    private synchronized void verify(int size) throws IOException {
    	if (isReadOnly()) throw new IOException("readonly DBM");
    	// The store becomes dirty as soon as space is requested, before the bytes are written.
    	dirty=true;
    	int p = position;
    	int l = buf.length;
    	// Grows to the largest of MIN_SIZE, the needed end and double the capacity, e.g. capacity
    	// 4096, position 4094 and size 4 give 8192; only the used length bytes are copied over.
    	if (l-p < size) {
    		byte [] b = new byte[Math.max(MIN_SIZE, Math.max(p + size, buf.length * 2))];
    		System.arraycopy(buf, 0, b, 0, length);
    		buf = b;
    	}
    }
    
    /**
     * Stored big-endian as the high int followed by the low int.
     */
    protected synchronized void writeLong(long l) throws IOException {
    	writeInt((int)(l >> 32));
    	writeInt((int)l);
    }

    protected synchronized void writeInt(int v) throws IOException {
    	verify(4);
    	
    	buf[position++] = (byte)(v >>> 24);
    	buf[position++] = (byte)(v >>> 16);
    	buf[position++] = (byte)(v >>> 8);
    	buf[position++] = (byte)(v >>> 0);
    	
    	// length is the high-water mark of written bytes, not the array capacity, so overwriting
    	// earlier bytes after a seek leaves it unchanged.
    	length = Math.max(length, position);
    }

    protected synchronized void write(byte[] b, int offset, int l) throws IOException {
        verify(l);
        System.arraycopy(b, offset, buf, position, l);
        position += l;
        length = Math.max(length, position);
    }
    
    protected int getPosition() throws IOException {
    	return position;
    }
    
    protected synchronized long readLong() throws IOException {
    	// The low int is masked to stop sign extension: a low word of -1 adds 0xffffffff rather
    	// than subtracting 1.
    	return (((long)readInt()) << 32)  + (readInt() & 0xffffffffL);
    }
    
    protected synchronized int readInt() throws IOException  
    {
        return ((buf[position++] & 0xff) << 24) + ((buf[position++] & 0xff) << 16) + ((buf[position++] & 0xff) << 8) + ((buf[position++] & 0xff) << 0);
    }

    protected synchronized int readFully(byte[] b, int offset, int bufLen) {
    	// Reads at most the bytes left before length and returns how many were copied.
    	int len = Math.min(length - position, bufLen);
        System.arraycopy(buf, position, b, offset, len);
        position += len;
        return len;
    }

	public synchronized void export(OutputStream out) throws IOException {
		// Only the used length is written, not the spare capacity.
		out.write(buf, 0, length);
	}
    
    public synchronized void close() throws IOException {
    	super.close();
    	// In-memory stores without a file, and unchanged ones, write nothing.
    	if (file!=null && dirty) {
    		OutputStream out = new FileOutputStream(file);
    		try {
    			export(out);
    		} finally {
    			out.close();
    		}
    	}
    }
    
    public String getDescription() {
    	return "DBMInMemory:" + file;
    }

    public void commit() throws IOException {
        // Do nothing.
    }
    
    public long getFileSum() throws IOException {
    	return -1;
    }
}
