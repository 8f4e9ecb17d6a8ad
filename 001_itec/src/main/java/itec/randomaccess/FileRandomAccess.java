package itec.randomaccess;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * RandomAccess over a file; the file pointer is the shared position. A file that exists and
 * cannot be written is opened read-only.
 */
public class FileRandomAccess implements RandomAccess {

    private final File file;

    private final boolean readOnly;

    private RandomAccessFile raf;

    public FileRandomAccess(File file) throws IOException {
        this.file = file;
        readOnly = file.exists() && !file.canWrite();
        raf = new RandomAccessFile(file, readOnly ? "r" : "rw");
    }

    /**
     * The clone opens the file again, so it has a position of its own.
     */
    @Override
    public FileRandomAccess clone() {
        try {
            FileRandomAccess c = new FileRandomAccess(file);
            c.setPosition(getPosition());
            return c;
        } catch (IOException e) {
            throw new Error("Failed to clone:" + getDescription(), e);
        }
    }

    @Override
    public void close() throws IOException {
        raf.close();
    }

    @Override
    public String getDescription() {
        return "FileRandomAccess:" + file.getPath();
    }

    @Override
    public long getPosition() {
        try {
            return raf.getFilePointer();
        } catch (IOException e) {
            throw new Error("Failed to read position:" + getDescription(), e);
        }
    }

    @Override
    public void setPosition(long p) throws IOException {
        raf.seek(p);
    }

    @Override
    public InputStream inputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                return raf.read();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return raf.read(b, off, len);
            }
        };
    }

    @Override
    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                raf.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                raf.write(b, off, len);
            }
        };
    }

    @Override
    public long size() throws IOException {
        return raf.length();
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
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
        raf.setLength(raf.getFilePointer());
    }

}
