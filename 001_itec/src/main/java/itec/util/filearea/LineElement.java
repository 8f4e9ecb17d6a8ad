/*
 * Represents one line of the file as the byte range from its start to just past its newline, or to
 * the end of file for the last line. Lines are built on demand from a known line: next starts at
 * this line's end, and previous scans backwards for the newline before the prior line. Neighbours
 * are held through soft references, so the collector may drop them, and they are rebuilt when
 * asked for again.
 */
package itec.util.filearea;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

final class LineElement implements Element {

	private final RootElement root;

	private final int offset;

	private final int end;

	private final int index;

	private Reference<LineElement> next;

	private Reference<LineElement> previous;

	@Override
	public String toString() {
		return "LineElement(index:" + index + " start:" + offset + " end:" + end
		+ ")";
	}

	LineElement(final RootElement r, final int ix, final int o, final LineElement p,
			final LineElement n) {
		root = r;
		index = ix;
		offset = o;
		end = findNextBreak(o);
		if (p != null) {
			previous = new SoftReference<LineElement>(p);
		}
		if (n != null) {
			next = new SoftReference<LineElement>(n);
		}
	}

	public int getIndex() {
		return index;
	}

	private int findNextBreak(int o) {
		final int len = getFileDocument().getFileLength();
		while (o < len) {
			if (getFileDocument().getByte(o++) == 0x0a) {
				return o;
			}
		}
		return o;
	}

	private int findPreviousBreak(int o) {
		while (o >= 0) {
			if (getFileDocument().getByte(o) == 0x0a) {
				return o + 1;
			}
			o--;
		}
		return 0;
	}

	public LineElement next() {
		if (next == null || next.get() == null) {
			// The last line returns itself, so a forward walk stops at the end of the file.
			if (isLast()) {
				return this;
			}
			next = new SoftReference<LineElement>(new LineElement(root, index + 1,
					getEndOffset(), this, null));
		}
		return next.get();
	}

	public LineElement previous() {
		if (previous == null || previous.get() == null) {
			if (getStartOffset() == 0) {
				return this;
			}
			// Starting at getStartOffset()-2 skips the newline that ends the previous line and
			// begins on its last byte. For start 3 in "ab\ncd" the scan reaches 0 without finding
			// a newline, so the previous line starts at 0; an empty previous line is found at
			// once.
			previous = new SoftReference<LineElement>(new LineElement(root, index - 1,
					findPreviousBreak(getStartOffset() - 2), null, this));
		}
		return previous.get();
	}

	public AttributeSet getAttributes() {
		return null;
	}

	public boolean isLast() {
		return getFileDocument().getLength() <= end;
	}

	public Document getDocument() {
		return getFileDocument();
	}

	public FileDocument getFileDocument() {
		return root.getFileDocument();
	}

	public Element getElement(final int index) {
		return null;
	}

	public int getElementCount() {
		return 0;
	}

	public int getElementIndex(final int offset) {
		return 0;
	}

	public int getEndOffset() {
		return end;
	}

	public String getName() {
		return "leaf";
	}

	public Element getParentElement() {
		return root;
	}

	public int getStartOffset() {
		return offset;
	}

	public boolean isLeaf() {
		return true;
	}

	public boolean isValid() {
		// True only when the line ends before the end of file, so the last line reports false.
		return end < getFileDocument().getFileLength() && offset >= 0;
	}
}
