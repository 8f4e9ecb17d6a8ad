/*
 * Puts a page cache in front of another RandomAccess: the stream cursor maps to a page id and an
 * offset, pages are loaded from the base on first use, and writes change only the cached copy and
 * mark it dirty. Dirty pages reach the base when they are evicted from the least-recently-used
 * map, and on flush, close, clone and truncate. When a cache timeout is set, clean pages and the
 * cached size expire and are read from the base again.
 */
package itec.randomaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CachedRandomAccess implements RandomAccess {

    /**
     * Access-ordered map (third constructor argument true), so the eldest entry is the least
     * recently used page; once a put makes it hold more than pageCount pages, that page is written
     * back if dirty and dropped. A failed write surfaces as an Error because removeEldestEntry
     * cannot throw IOException.
     */
    private final class PageCache extends LinkedHashMap<Long, Page> {
        private PageCache() {
            super(pageCount, 0.75F, true);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Page> eldest) {
            if (size() > pageCount) {
                try {
                    writePage(eldest.getKey(), eldest.getValue());
                } catch (IOException e) {
                    throw new Error("Failed to flush page.", e);
                }
                return true;
            }
            return false;
        }
    }

    protected static class Page {

        final byte buf[];

        boolean dirty;

        /**
         * Number of bytes in buf that hold data, at most pageSize; the page holding the end of the
         * content is usually partial.
         */
        protected int size;

        long validUntil;

        Page(int s, long validUntil) {
            buf = new byte[s];
            this.validUntil = validUntil;
        }

        /**
         * A dirty page is always valid, so unsaved bytes are never replaced by a reload; a clean
         * page is valid only until validUntil.
         */
        public boolean isValid() {
            boolean valid =
                    dirty || (System.currentTimeMillis() < validUntil);
            return valid;
        }

    }

    private int cacheTimeout = Integer.MAX_VALUE;

    static final Log logger = LogFactory.getLog(CachedRandomAccess.class);

    private InputStream in;

    private OutputStream out;

    protected final int pageCount;

    private LinkedHashMap<Long, Page> pages;

    protected final int pageSize;

    private long position;

    private RandomAccess randomAccess;

    private long size = -1;

    public CachedRandomAccess(RandomAccess ra, int pageCount, int pageSize) {
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        pages = new PageCache();
        randomAccess = ra;
    }

    @Override
    public CachedRandomAccess clone() {

        try {
            // Flushing first puts every written byte into the base before the base is cloned, and
            // it resets lastPageId so the clone never uses the copied lastPage register.
            flush();
        } catch (IOException e1) {
            throw new Error("Failed to flush prior to clone:"
                    + getDescription(), e1);
        }

        CachedRandomAccess c;

        try {
            c = (CachedRandomAccess) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failure:" + getDescription(), e);
        }

        // the page cache would otherwise be shared; give the clone its own.
        c.pages = c.new PageCache();

        // The streams are inner classes bound to the original object, so the clone gets null and
        // builds its own on first use.
        c.in = null;
        c.out = null;
        c.randomAccess = this.randomAccess.clone();
        c.size = -1;

        return c;

    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            in.close();
        }
        if (out != null) {
            out.close();
        }
        flush();
        randomAccess.close();
    }

    @Override
    public synchronized void flush() throws IOException {
        // Dirty pages are written back but stay cached as clean, so later reads still hit the
        // cache.
        for (Map.Entry<Long, Page> e : pages.entrySet()) {
            writePage(e.getKey(), e.getValue());
        }
        lastPageId = -1;
    }

    @Override
    public String getDescription() {
        String str =
                "CachedRandomAccess:("
                        + randomAccess.getDescription() + " pages:" + pageCount
                        + " pageSize:" + pageSize + ")";
        try {
            str += " size:" + size();
        } catch (IOException e) {
        }
        return str;
    }

    boolean inGetPage = false;

    // we'll keep a local register of the last page,
    // to avoid querying the map each time.

    private long lastPageId = -1;

    private Page lastPage;

    /**
     * Tries the last page returned, then the map; a missing or expired page is replaced by a fresh
     * one read from the base and put into the map, and that put can evict another page.
     */
    private synchronized Page getPage(long pageId) throws IOException {

        if (lastPageId == pageId && lastPage.isValid()) {
            return lastPage;
        }

        lastPage = pages.get(pageId);
        if (lastPage == null || !lastPage.isValid()) {
            lastPage = new Page(pageSize, newPageValidUntil());
            readPage(pageId, lastPage);
            pages.put(pageId, lastPage);
        }
        lastPageId = pageId;
        return lastPage;
    }

    private long newPageValidUntil() {
        // With a 5000 ms timeout, a page read now expires 5000 ms later; Integer.MAX_VALUE gives
        // Long.MAX_VALUE, so pages never expire.
        int timeout = getCacheTimeout();
        return timeout < Integer.MAX_VALUE ? System.currentTimeMillis()
                + timeout : Long.MAX_VALUE;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public InputStream inputStream() {
        if (in == null) {
            in = new InputStream() {
                private Page getPage() throws IOException {
                    // The page id is the integer quotient: with pageSize 4096, position 5000 is
                    // page 1 at offset 904.
                    return CachedRandomAccess.this.getPage(position / pageSize);
                }

                @Override
                public int read() throws IOException {
                    return position >= CachedRandomAccess.this.size() ? -1
                            : 0xff & getPage().buf[(int) (position++ % pageSize)];
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int offset = (int) (position % pageSize);
                    Page page = getPage();
                    // Reads only up to the end of the current page, so one call may return fewer
                    // bytes than asked; callers must loop to cross pages.
                    int lenRead = Math.min(len, page.size - offset);
                    if (lenRead <= 0) {
                        // No data left in this page at the cursor counts as end of stream, unless
                        // zero bytes were asked for.
                        return len == 0 ? 0 : -1;
                    }
                    System.arraycopy(page.buf, offset, b, off, lenRead);
                    position += lenRead;
                    return lenRead;
                }
            };
        }
        return in;
    }

    @Override
    public boolean isReadOnly() {
        return randomAccess.isReadOnly();
    }

    @Override
    public OutputStream outputStream() {

        if (out == null) {
            out = new OutputStream() {

                @Override
                public void write(byte buf[], int offset, int len)
                        throws IOException {
                    // Splits the write at page borders: with pageSize 4096, position 4000 and len
                    // 200, 96 bytes go to page 0 and 104 to page 1 from offset 0.
                    while (len > 0) {
                        Page page = getPage(position / pageSize);
                        int relativePosition = (int) (position % pageSize);
                        int bytesProcessed =
                                Math.min(len, page.buf.length - relativePosition);
                        System.arraycopy(buf, offset, page.buf,
                            relativePosition, bytesProcessed);
                        offset += bytesProcessed;
                        len -= bytesProcessed;
                        page.size =
                                Math.max(page.size, relativePosition
                                        + bytesProcessed);
                        position += bytesProcessed;
                        // Size grows to cover the cursor; size() may first refresh the cached
                        // value from the base.
                        size = Math.max(size(), position);
                        page.dirty = true;
                    }
                }

                @Override
                public void write(final int b) throws IOException {
                    Page page = getPage(position / pageSize);
                    int p = (int) (position % pageSize);
                    page.buf[p] = (byte) b;
                    page.size = Math.max(page.size, p + 1);
                    position++;
                    size = Math.max(size(), position);
                    page.dirty = true;
                }
            };
        }
        return out;
    }

    protected int readPage(long pageId, Page page) throws IOException {

        if (logger.isDebugEnabled()) {
            logger.debug("ReadPage:" + pageId);
        }

        randomAccess.setPosition(pageId * pageSize);

        InputStream in = randomAccess.inputStream();

        int len = 0;

        // Caps the load at what the base holds past the page start; a page at or beyond the base's
        // end gets an end of zero or less and stays empty.
        int end =
                (int) Math.min(pageSize, randomAccess.size() - pageId
                        * pageSize);

        int d;

        // A single read may return fewer bytes, so it loops until end is reached or the stream
        // reports -1.
        while (len < end) {
            d = in.read(page.buf, len, end - len);
            if (d < 0) {
                break;
            }
            len += d;
        }

        page.dirty = false;
        page.size = len;
        return len;
    }

    @Override
    public void setPosition(long p) {
        // No range check is made here; a later write at a cursor past the end extends size to it.
        position = p;
    }

    private long sizeTimeout;

    @Override
    public long size() throws IOException {
        // Recomputed when it was never computed or when the timeout has passed.
        if (size == -1
                || (sizeTimeout != Long.MAX_VALUE && System
                        .currentTimeMillis() > sizeTimeout)) {
            sizeTimeout =
                    getCacheTimeout() == Integer.MAX_VALUE ? Long.MAX_VALUE
                            : System.currentTimeMillis() + getCacheTimeout();
            long s = randomAccess.size();
            // Unsaved pages may reach past the base's length: with base size 10000 and dirty page
            // 3 holding 100 bytes at pageSize 4096, size becomes 12388.
            for (Map.Entry<Long, Page> e : pages.entrySet()) {
                if (e.getValue().dirty) {
                    s = Math.max(s, e.getKey() * pageSize + e.getValue().size);
                }
            }
            size = s;
        }
        return size;
    }

    protected void writePage(long pageId, Page page) throws IOException {
        // Clean pages are skipped; a dirty page writes its size bytes at its offset, and the
        // base's output stream is closed after each page.
        if (page.dirty) {
            randomAccess.setPosition(pageId * pageSize);
            OutputStream out = randomAccess.outputStream();
            out.write(page.buf, 0, page.size);
            out.close();
            page.dirty = false;
        }
    }

    @Override
    public RandomAccess getBase() {
        return randomAccess.getBase();
    }

    // In milliseconds; Integer.MAX_VALUE means no timeout.

    public int getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(int cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    @Override
    public void truncate() throws IOException {
        // Unsaved writes go to the base first and the cached pages are dropped, so no page keeps
        // bytes past the new end to write back later.
        flush();
        pages.clear();
        size = position;
        // Cuts the base at the same cursor, so its length matches the cached size afterwards.
        randomAccess.setPosition(position);
        randomAccess.truncate();
    }

}
