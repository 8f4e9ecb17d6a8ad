/*
 * Stores a DBM database in a file mapped read-write into memory through a FileChannel. length
 * holds the bytes actually used, while the mapping can be larger because verify grows it with
 * headroom. A new or empty file is set up through initNew and an existing one through
 * initExisting. close forces changes to disk, drops the mapping, then polls the garbage collector
 * until the buffer is collected, so that the file can be truncated to length and closed. commit
 * does the same flush, then remaps exactly length bytes and reinitializes from them.
 */
package itec.pos.dbm;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class DBMMemoryMapped extends DBM {

    private static final Log logger = LogFactory.getLog(DBM.class);

    /**
     * Logical data size; the mapped limit can exceed it after growth.
     */
    private int length;
    private File fileName;
    private RandomAccessFile file;
    private MappedByteBuffer map;
    
    public DBMMemoryMapped(File f) throws IOException {
        this(f, false);
    }
    public DBMMemoryMapped(File f, boolean readonly) throws IOException {
        // 1024 is the index size used if the file turns out to be new.
        this(1024, f, readonly);
    }
    
    public DBMMemoryMapped(int indexSize, File f, boolean readonly) throws IOException {
    	super(readonly);
    	init(indexSize, f);
    }
    
    protected void init(int defaultSize, File f) throws IOException {
        if (logger.isDebugEnabled()) {
            logger.debug("dbm.init(" + f + ", " + isReadOnly() + ")");
        }
        try {
            // A missing or zero-length file counts as new; mode "rw" creates a missing file.
            boolean neww = !f.exists() || f.length()==0;
            this.fileName = f;
            this.file = new RandomAccessFile(f, "rw");
            this.length = (int) file.length();
            
            // Maps exactly the current file length; a new file starts with an empty mapping that
            // initNew grows through verify.
            remap(0, length, 0);
            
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
    
    private boolean dirty = false;
    public boolean isDirty() {
		return dirty;
	}

    protected synchronized void seek(int l) throws IOException {
        map.position(l);
    }
   
    /**
     * Writes a reorganized copy with the new index size to a temp file, closes both stores, and
     * replaces the original file with it. If renameTo returns false, Files.move with
     * REPLACE_EXISTING is tried. The file is then reopened, as an existing database when it holds
     * data.
     */
    public synchronized void reorgIndexSize(int size) throws IOException {
        if (isReadOnly()) throw new IOException("readonly DBM");
        File temp = File.createTempFile("DBM-", "-reog");
        DBM n = new DBMMemoryMapped(size, temp, false);
        try {
            reorgInto(n);
        } finally {
            n.close();
        }
        close();
        fileName.delete();
        if (!temp.renameTo(fileName)) {
            Files.move(temp.toPath(), fileName.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        init(0, fileName);
    }
    
    private synchronized void verify(int size) throws IOException {
        if (isReadOnly()) throw new IOException("readonly DBM");
        int p = map.position();
        int l = map.limit();
        // Growth example: position 39998, limit 40000, size 4, length 40000 gives a new mapping of
        // max(32768, max(40002, 80000)) = 80000 bytes, keeping the position.
        if (l-p < size) {
            // Flushes the current mapping before it is replaced; an empty mapping has nothing to
            // flush.
            if (l > 0) {
                map.force();
            }
            remap(0, Math.max(1024 * 32, Math.max(p + size, length * 2)), p);
        }
        // Set after the remap because remap clears the flag.
        dirty=true;
    }

    private synchronized void remap(int start, int end, int p) throws IOException {
        // A READ_WRITE mapping past the end of the file enlarges the file, so on disk it can be
        // longer than length until close truncates it.
        map  = file.getChannel().map(FileChannel.MapMode.READ_WRITE, start, end);
        if (map == null) {
            throw new NullPointerException("Failed to map database into memory.");
        }
        map.position(p);
        dirty = false;
    }
    
    /**
     * ByteBuffer defaults to big-endian, so longs and ints get the same byte layout as the
     * in-memory store.
     */
    protected synchronized void writeLong(long l) throws IOException {
        verify(8);
        map.putLong(l);
        length = Math.max(length, map.position());
    }

    protected synchronized void writeInt(int l) throws IOException  
    {
        verify(4);
        map.putInt(l);
        length = Math.max(length, map.position());
    }

    protected synchronized void write(byte[] buf, int offset, int l) throws IOException {
        verify(l);
        map.put(buf, offset, l);
        length = Math.max(length, map.position());
    }
    
    protected int getLength() throws IOException {
        return length;
    }
    
    protected int getPosition() throws IOException {
        return map.position();
    }
    
    protected long readLong() throws IOException {
        return map.getLong();
    }
    
    protected int readInt() throws IOException  
    {
        return map.getInt();
    }

    /**
     * map.get throws BufferUnderflowException instead of reading part, so a normal return always
     * equals the requested length.
     */
    protected int readFully(byte[] buf, int offset, int length) throws IOException {
        int start = map.position();
        map.get(buf, offset, length);
        return map.position() - start;
    }
    
    public synchronized void close() throws IOException {
        // A mapping is only released once its buffer is collected, so a weak reference is kept to
        // detect that after the strong field is cleared.
        Reference<MappedByteBuffer> old = new WeakReference<>(map);
        if (map != null) {
            super.close();
            if (dirty) {
                map.force();
            }
            map = null;
        } 
        long end = System.currentTimeMillis() + 10000;
        // Requests GC every 100 ms for up to 10 seconds; an interrupt ends the wait early.
        while (file != null && System.currentTimeMillis() < end) {
            Runtime.getRuntime().gc();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                break;
            }
            if (old.get() == null) {
                try {
                    if (dirty) {
                        // Cuts off the headroom added by verify, leaving the file exactly length
                        // bytes long.
                        file.setLength(length);
                    }
                    file.close();
                    file = null;
                } catch (IOException e) {
                    logger.warn("Failed to truncate and close file.  Will try again.");
                }
            }
        }
        // If the buffer was never collected, the file is closed without truncation.
        if (file != null) {
            logger.warn("Failed to close file, due to GC not collecting memory map.");
            file.close();
            file = null;
        }
    }
    
    public synchronized void export(OutputStream out) throws IOException {
    	// Streams the used bytes in 1024-byte chunks from the start, then restores the position so
    	// later reads and writes are unaffected.
    	int save = map.position();
    	map.rewind();
    	byte [] buf = new byte[1024];
    	int l;
    	
    	while ((l = Math.min(buf.length, length - map.position()))>0) {
    		map.get(buf, 0, l);
    		out.write(buf,0, l);
    	}
    	map.position(save);
    }
    
    /**
     * Flushes like close but keeps the file open, then maps exactly length bytes again and calls
     * initExisting on the new mapping.
     */
    public synchronized void commit() throws IOException {
        if (map != null) {
            super.close();
            if (dirty) {
                map.force();
            }
            map = null;
        }
        remap(0, length, 0);
        initExisting();
    }
    
    public String getDescription() {
    	return "DBMMemoryMapped:" + file;
    }
}
