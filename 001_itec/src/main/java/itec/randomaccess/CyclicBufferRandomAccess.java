package itec.randomaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * In-memory RandomAccess that keeps only the last bytes written, up to its capacity. Once full,
 * each byte appended drops the oldest one, and positions count from the oldest byte kept.
 */
public class CyclicBufferRandomAccess implements RandomAccess {

    private byte[] buffer;

    /** Index in the buffer of the oldest byte kept. */
    private int start;

    private int size;

    private int position;

    public CyclicBufferRandomAccess(int capacity) {
        buffer = new byte[capacity];
    }

    private synchronized int read() {
        if (position >= size) {
            return -1;
        }
        return 0xff & buffer[(start + position++) % buffer.length];
    }

    private synchronized void write(int b) {
        if (buffer.length == 0) {
            return;
        }
        if (position == buffer.length) {
            // Full and appending: the oldest byte goes and every position moves down by one.
            start = (start + 1) % buffer.length;
            position--;
        }
        buffer[(start + position++) % buffer.length] = (byte) b;
        size = Math.max(size, position);
    }

    @Override
    public CyclicBufferRandomAccess clone() {
        try {
            CyclicBufferRandomAccess c = (CyclicBufferRandomAccess) super.clone();
            c.buffer = buffer.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Failed to clone.", e);
        }
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public String getDescription() {
        return "CyclicBufferRandomAccess:" + buffer.length;
    }

    @Override
    public synchronized long getPosition() {
        return position;
    }

    @Override
    public synchronized void setPosition(long p) {
        if (p < 0 || p > size) {
            throw new IllegalArgumentException("Position " + p + " outside 0.." + size);
        }
        position = (int) p;
    }

    @Override
    public InputStream inputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                return CyclicBufferRandomAccess.this.read();
            }
        };
    }

    @Override
    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                CyclicBufferRandomAccess.this.write(b);
            }
        };
    }

    @Override
    public synchronized long size() {
        return size;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public RandomAccess getBase() {
        return this;
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public synchronized void truncate() {
        size = position;
    }

}
