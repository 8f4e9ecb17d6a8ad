/*
 * Keeps a growable byte array as a random-access store with one shared cursor, which both the
 * reader and the writer use. The size field marks the end of valid content: reads stop there,
 * writes past it raise it, and truncate cuts it back to the cursor. The array doubles when a
 * single-byte write reaches its end, and a bulk write makes it at least twice the old length plus
 * the bytes being written.
 */
package itec.randomaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BufferRandomAccess implements RandomAccess {

    private int position;

    /**
     * Count of valid bytes, which may be less than buffer.length; it starts at zero even when the
     * constructor is given a filled array.
     */
    private int size;

    private byte[] buffer;

    private InputStream in = new InputStream() {

        @Override
        public int read() throws IOException {
            if (position >= size) {
                return -1;
            }
            return 0xff & buffer[position++];
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // Reads stop at size; -1 signals the end of the content.
            if (len == 0) {
                return 0;
            }
            if (position >= size) {
                return -1;
            }
            // Clamps the copy to the bytes left: with size 10, position 7 and len 5, three bytes
            // are copied and 3 is returned.
            len = Math.min(len, size - position);
            System.arraycopy(buffer, position, b, off, len);
            position += len;
            return len;
        }

        @Override
        public int read(byte[] b) throws IOException {
            return read(b, 0, b.length);
        }

    };

    private OutputStream out = new OutputStream() {

        @Override
        public void write(int v) throws IOException {
            // Grows by doubling; Math.max keeps a zero-length array from staying at length zero.
            if (buffer.length <= position) {
                byte[] b = new byte[Math.max(1, buffer.length * 2)];
                System.arraycopy(buffer, 0, b, 0, buffer.length);
                buffer = b;
            }
            buffer[position++] = (byte) v;
            size = Math.max(size, position);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Sizes the new array from the old length plus len, doubled: a 32-byte array at
            // position 30 writing 10 bytes gets 84 bytes.
            if (buffer.length <= position + len) {
                byte[] bf = new byte[(buffer.length + len) * 2];
                System.arraycopy(buffer, 0, bf, 0, buffer.length);
                buffer = bf;
            }
            System.arraycopy(b, off, buffer, position, len);
            position += len;
            size = Math.max(size, position);
        }

        @Override
        public void write(byte[] b) throws IOException {
            write(b, 0, b.length);
        }

    };

    /**
     * A null argument gets a 32-byte default; a given array is used in place as storage only,
     * since size still starts at zero.
     */
    public BufferRandomAccess(byte[] buf) {
        this.buffer = buf == null ? new byte[32] : buf;
    }

    /**
     * Shallow clone: the copy shares the byte array, and has its own position, size and streams.
     */
    @Override
    public BufferRandomAccess clone() {
        BufferRandomAccess c = new BufferRandomAccess(buffer);
        c.position = position;
        c.size = size;
        return c;
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public String getDescription() {
        return this.getClass().getName();
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public InputStream inputStream() {
        return in;
    }

    @Override
    public OutputStream outputStream() {
        return out;
    }

    @Override
    public void setPosition(long p) {
        if (p < 0) {
            throw new IllegalArgumentException("Negative position:" + p);
        }
        // The cursor may sit exactly at size, so appending works, but it can never move beyond it.
        if (p > size) {
            throw new IllegalArgumentException("Position " + p
                    + " > than size of " + size);
        }
        position = (int) p;
    }

    @Override
    public long size() throws IOException {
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
    public void truncate() throws IOException {
        // Only the size shrinks; bytes past it stay in the array until later writes overwrite
        // them.
        size = position;
    }

}
