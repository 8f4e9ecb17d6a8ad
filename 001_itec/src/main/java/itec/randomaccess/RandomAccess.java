package itec.randomaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A store of bytes read and written at a position that both streams share and move. Closing a
 * stream does not close the store: callers close the streams after each write.
 */
public interface RandomAccess extends Cloneable {

    RandomAccess clone();

    void close() throws IOException;

    String getDescription();

    long getPosition();

    void setPosition(long p) throws IOException;

    InputStream inputStream();

    OutputStream outputStream();

    long size() throws IOException;

    boolean isReadOnly();

    /**
     * The store at the bottom of a chain of wrappers.
     */
    RandomAccess getBase();

    void flush() throws IOException;

    /**
     * Cuts the store at the current position.
     */
    void truncate() throws IOException;

}
