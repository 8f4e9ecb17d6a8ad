/*
 * Acts as the single root of the document's element tree, with one LineElement child per line.
 * Lines are found by index or by byte offset, starting from the nearest line held in a Cache keyed
 * by line index and then stepping through neighbours. Each line reached by index is put back into
 * the cache. The line count is recomputed at most once per FileDocument.PERIOD, and each recount
 * also resizes the cache.
 */
package itec.util.filearea;

import java.util.Comparator;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

public final class RootElement implements Element {
	
	private FileDocument doc;
		
	RootElement(final FileDocument fd)
	{
		doc=fd;
		// doc must be set first, because the LineElement constructor scans the file through it;
		// the cache field's initializer has already run before this body.
		cache.put(0,new LineElement(this,0,0,null,null));
	}

	public AttributeSet getAttributes() {
		return null;
	}

	public Document getDocument() {
		return getFileDocument();
	}

	public FileDocument getFileDocument() {
		return doc;
	}
	private int count=1;

	public Element getElement(final int index) {
		return getLineElement(index);
	}
	private Cache<Integer,LineElement> cache = new Cache<Integer, LineElement>(LRU_MAX_SIZE,new Comparator<Integer>(){
		public int compare(final Integer o1, final Integer o2) {
			return o1 - o2;
		}			
	});
	public LineElement getLineElement(final int index) {
		LineElement current = cache.find(index);
		while (current.getIndex()<index && !current.isLast()) {
			current = current.next();
		}
		while (current.getIndex()>index && current.getIndex()>0) {
			current = current.previous();
		}
		cache.put(current.getIndex(), current);
		return current;
	}

	public int getElementCount() {
		// The walk starts from the previous count, so a recount after the file grows only visits
		// the new lines.
		if (System.currentTimeMillis()>countTomeout) {
			while (true) {
				final LineElement l = getLineElement(count);
				if (l.isLast()) {
					count=l.getIndex();
					countTomeout=System.currentTimeMillis()+FileDocument.PERIOD;
					// The cache limit grows with the logarithm of the count: 999 lines give 10 +
					// 72 = 82 entries.
					cache.setMaxSize(10 + (int)(Math.log(count+1)/L1_1));
					break;
				} else if (!l.isValid()) {
					count--;
				} else {
					count++;					
				}
			}
		}
		return count+1;
	}
	final static private double L1_1 = Math.log(1.1);
	private long countTomeout;
	
	public int getElementIndex(final int offset) {
		if (offset<=0) {
			return 0;
		}
		int bestDiff = Integer.MAX_VALUE;
		LineElement best=null;
		for (final LineElement le : cache.values()) {
			final int d = Math.abs(le.getStartOffset()-offset);
			if (d<bestDiff) {
				best=le;
				bestDiff=d;
			}
		}		
		// Stepping back while start >= offset and then forward while end <= offset lands on the
		// line that contains offset. An offset at a line start first moves one line back, then
		// forward again.
		while (best.getStartOffset()>=offset) {
			best=best.previous();
		}
		while (best.getEndOffset()<=offset && !best.isLast()) {
			best=best.next();
		}
		return best.getIndex();
	}

	public int getEndOffset() {
		return doc.getFileLength()-1;
	}

	public String getName() {
		return "root";
	}

	public Element getParentElement() {
		return null;
	}

	public int getStartOffset() {
		return 0;
	}

	public boolean isLeaf() {
		return false;
	}
	
	///////////////////////
	// Constants
	
	final static int LRU_MAX_SIZE=256;
	

	
}
