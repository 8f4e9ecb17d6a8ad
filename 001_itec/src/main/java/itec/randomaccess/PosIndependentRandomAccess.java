package itec.randomaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A view with a position of its own over a store that others also move, such as a log that is
 * appended to while a viewer reads it. Each access moves the base to this view's position and puts
 * the base's position back afterwards, under the base's lock.
 */
public class PosIndependentRandomAccess implements RandomAccess {

    private final RandomAccess base;

    private long position;

    public PosIndependentRandomAccess(RandomAccess base) {
        this.base = base;
    }

    private interface Access {
        int run() throws IOException;
    }

    private int at(Access a) throws IOException {
        synchronized (base) {
            long saved = base.getPosition();
            base.setPosition(position);
            try {
                return a.run();
            } finally {
                position = base.getPosition();
                base.setPosition(Math.min(saved, base.size()));
            }
        }
    }

    @Override
    public PosIndependentRandomAccess clone() {
        PosIndependentRandomAccess c = new PosIndependentRandomAccess(base);
        c.position = position;
        return c;
    }

    /**
     * The base is shared, so closing the view leaves it open.
     */
    @Override
    public void close() throws IOException {
    }

    @Override
    public String getDescription() {
        return "PosIndependentRandomAccess:(" + base.getDescription() + ")";
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long p) {
        position = p;
    }

    @Override
    public InputStream inputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                return at(() -> base.inputStream().read());
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return at(() -> base.inputStream().read(b, off, len));
            }
        };
    }

    @Override
    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                at(() -> {
                    base.outputStream().write(b);
                    return 0;
                });
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                at(() -> {
                    base.outputStream().write(b, off, len);
                    return 0;
                });
            }
        };
    }

    @Override
    public long size() throws IOException {
        return base.size();
    }

    @Override
    public boolean isReadOnly() {
        return base.isReadOnly();
    }

    @Override
    public RandomAccess getBase() {
        return base.getBase();
    }

    @Override
    public void flush() throws IOException {
        base.flush();
    }

    @Override
    public void truncate() throws IOException {
        at(() -> {
            base.truncate();
            return 0;
        });
    }

}
