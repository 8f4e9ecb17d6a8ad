package itec.randomaccess;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds the DataRandomAccess reads and writes to any RandomAccess.
 */
public class DataRandomAccessImpl implements DataRandomAccess {

    private RandomAccess ra;

    public DataRandomAccessImpl(RandomAccess ra) {
        this.ra = ra;
    }

    @Override
    public long readLong() throws IOException {
        InputStream in = ra.inputStream();
        byte[] b = new byte[8];
        // A read may stop at a page end, so the eight bytes are gathered in a loop.
        for (int n = 0; n < 8;) {
            int d = in.read(b, n, 8 - n);
            if (d < 0) {
                throw new EOFException("End of data at " + ra.getPosition());
            }
            n += d;
        }
        long v = 0;
        for (byte x : b) {
            v = (v << 8) | (x & 0xff);
        }
        return v;
    }

    @Override
    public void writeLong(long v) throws IOException {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--, v >>>= 8) {
            b[i] = (byte) v;
        }
        OutputStream out = ra.outputStream();
        out.write(b, 0, 8);
        out.flush();
    }

    @Override
    public String readLine() throws IOException {
        InputStream in = ra.inputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = in.read();
        if (c < 0) {
            return null;
        }
        while (c >= 0 && c != '\n') {
            line.write(c);
            c = in.read();
        }
        String s = line.toString();
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    @Override
    public DataRandomAccessImpl clone() {
        return new DataRandomAccessImpl(ra.clone());
    }

    @Override
    public void close() throws IOException {
        ra.close();
    }

    @Override
    public String getDescription() {
        return "DataRandomAccess:(" + ra.getDescription() + ")";
    }

    @Override
    public long getPosition() {
        return ra.getPosition();
    }

    @Override
    public void setPosition(long p) throws IOException {
        ra.setPosition(p);
    }

    @Override
    public InputStream inputStream() {
        return ra.inputStream();
    }

    @Override
    public OutputStream outputStream() {
        return ra.outputStream();
    }

    @Override
    public long size() throws IOException {
        return ra.size();
    }

    @Override
    public boolean isReadOnly() {
        return ra.isReadOnly();
    }

    @Override
    public RandomAccess getBase() {
        return ra.getBase();
    }

    @Override
    public void flush() throws IOException {
        ra.flush();
    }

    @Override
    public void truncate() throws IOException {
        ra.truncate();
    }

}
