package itec.randomaccess;

import java.io.IOException;

/**
 * RandomAccess with big-endian longs and text lines.
 */
public interface DataRandomAccess extends RandomAccess {

    long readLong() throws IOException;

    void writeLong(long v) throws IOException;

    /**
     * Reads up to the next '\n' and returns the line without its end ('\r' dropped too); null at
     * the end of the data.
     */
    String readLine() throws IOException;

}
