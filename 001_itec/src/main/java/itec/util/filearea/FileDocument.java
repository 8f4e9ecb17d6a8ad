/*
 * Presents a read-only file as a Swing Document whose offsets are byte offsets, so a text
 * component can show a file without loading all of it. RootElement and LineElement find lines
 * through getByte, which keeps one 4096-byte segment of the file in buffer, while getText seeks
 * and reads directly. Both share the file pointer under the object lock. The length is re-read at
 * most once per PERIOD, and a change is reported to document listeners as an insert or a remove at
 * the old end. Editing methods throw Error.
 */
package itec.util.filearea;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileDocument implements Document {
	
	protected static Log logger=LogFactory.getLog(FileDocument.class);
	
	/**
	 * RootElement uses the same period to decide how often it recounts lines.
	 */
	final static long PERIOD=200; // milliseconds to cache file length and other expensive operations
	private final byte[] buffer = new byte[4096];
	private Collection<UndoableEditListener> editListeners=new ArrayList<UndoableEditListener>();
	private RandomAccessFile file;
	private long fileLengthTimeOut;
	private int fileLength;
	private Collection<DocumentListener> listeners=new ArrayList<DocumentListener>();
	private Map<Object,Object> props = new HashMap<Object,Object>();
	private RootElement root;
	/**
	 * Index of the segment held in buffer, -1 until the first read; bufLen is how many of its
	 * bytes were filled.
	 */
	private int segment=-1;
	private int bufLen=-1;
	
	
	public FileDocument(File f) throws FileNotFoundException
	{
		file = new RandomAccessFile(f,"r");
		root = new RootElement(this);
	}
	
	public void addDocumentListener(DocumentListener listener) {
		listeners.add(listener);
		
	}

	public void addUndoableEditListener(UndoableEditListener listener) {
		editListeners.add(listener);
		
	}

	/**
	 * The offset is fixed at creation and does not move when the file changes.
	 */
	public Position createPosition(final int offs) {
		return new Position()
		{
			public boolean equals(final Object o) {
				return offs==((Position)o).getOffset();
			}

			public int getOffset() {
				return offs;
			}
		};
	}

	synchronized byte getByte(final int offset) {
		
		// Example: offset 5000 gives segment 1 and position 904, read from base 4096.
		final int s = offset/buffer.length;
		final int o=offset%buffer.length;
		// Also reloads when o lies past the bytes filled last time, so a short final segment is
		// read again after the file grows.
		if (segment!=s || o>=bufLen)
		{
			try {
				final int base = s*buffer.length;
				file.seek(base);
				bufLen =  Math.min(buffer.length,(int)file.length()-base);
				// A negative count means the segment base lies beyond the end of the file.
				if (bufLen<0)
					throw new IOException("Offset beyond end of file");
				file.readFully(buffer,0,bufLen);
				segment=s;
			} catch (final IOException e) {
				logger.debug(e);
				// -1 is returned for read errors and for offsets past the end.
				return -1;
			}			
		}
		return buffer[o];
	}

	public Element getDefaultRootElement() {
		return root;
	}

	public Position getEndPosition() {
		return createPosition(getFileLength()-1);

	}
	public int getFileLength() {
		// This method is not synchronized; it only calls file.length and never moves the file
		// pointer.
		if (fileLengthTimeOut<System.currentTimeMillis())
		{
			try {
				final int newFL = (int)file.length();
				final int oldFL = fileLength;
				fileLength=newFL;
				if (newFL!=oldFL)
				{
					// The offset is the old length and the length is the signed difference, e.g.
					// growing from 100 to 150 bytes reports an insert of 50 at offset 100.
					DocumentEvent de = new DocumentEvent() {
						public ElementChange getChange(Element elem) {
							return null;
						}

						public Document getDocument() {
							return FileDocument.this;
						}

						public int getLength() {
							return newFL-oldFL;
						}

						public int getOffset() {
							return oldFL;
						}

						public EventType getType() {
							return getLength()>0 ? EventType.INSERT : EventType.REMOVE; 
						}
					};	
					
					// Listeners run inline on whichever thread asked for the length.
					for (DocumentListener l:listeners) {
						if (de.getType()==DocumentEvent.EventType.INSERT) {
							l.insertUpdate(de);
						} else {
							l.removeUpdate(de);
						}
					}					
				}
			} catch (IOException e) {
				logger.debug(e);
				// -1 marks the length as unknown until the next refresh after PERIOD.
				fileLength=-1;
			}
			fileLengthTimeOut=System.currentTimeMillis()+PERIOD;
		}		
		return fileLength;
	}

	public int getLength() {
		return getFileLength();
	}

	public Object getProperty(Object key) {
		return props.get(key);
	}

	public Element[] getRootElements() {
		return new Element[] {root};
	}

	public Position getStartPosition() {
		return createPosition(0);
	}

	public synchronized String getText(final int offset, final int length) {
		String str;
		if (offset<0 || length <=0)
		{
			str="";
		}
		else
		{
			final byte[] buf = new byte[length];	
			int n = 0;
			try {
					file.seek(offset);
					// Clamps to the bytes present: offset 100, length 50 and file length 120 give
					// n=20, and offsets past the end give n=0 and an empty string.
					n = (int)Math.max(0, Math.min(length, file.length()-offset));
					file.readFully(buf,0,n);
			} catch (final Exception e) {
				logger.fatal(e);
				n = 0;
			}
			// Bytes are decoded with the platform default charset, so the number of chars returned
			// can differ from the number of bytes requested.
			str=new String(buf,0,n);
		} 
		return str;
	}

	public void getText(final int offset, final int length, final Segment txt) {
		// A new array is built on each call, so the segment never points into the document's
		// buffer.
		txt.array=getText(offset,length).toCharArray();
		txt.count=txt.array.length;
		txt.offset=0;
	}

	public void insertString(final int offset, final String str, final AttributeSet a)
	{
		throw new Error("Not implemented");
	}

	public void putProperty(final Object key, final Object value) {
		props.put(key,value);
		
	}

	public void remove(final int offs, final int len) {
		throw new Error("Not implemented.");
	}

	public void removeDocumentListener(final DocumentListener listener) {
		listeners.remove(listener);
		
	}

	public void removeUndoableEditListener(final UndoableEditListener listener) {
		editListeners.remove(listener);
	}

	/**
	 * Runs the task directly without a read lock; only getText and getByte take the object lock.
	 */
	public void render(final Runnable r) {
		r.run();
		
	}
}
