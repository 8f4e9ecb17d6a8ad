/*
 * Keeps a bounded, key-sorted map that returns the entry nearest to a requested key when there is
 * no exact match, and thins itself by dropping keys that sit close to a neighbour. Every public
 * accessor except the size getters and toString checks that it runs on the Swing event dispatch
 * thread, and throws Error otherwise.
 */
package itec.util.filearea;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

public class Cache<K,V> {
	private SortedMap<K,V> map;

	private int maxSize;
	public Cache(int ms,Comparator<K> c)
	{
		maxSize=ms;
		map=new TreeMap<K, V>(c);
	}
	public Collection<V> values() {
		verifyEDT();
		// The returned collection is a view backed by the map, not a copy.
		return map.values();
	}
	private void verifyEDT() {
		if (!SwingUtilities.isEventDispatchThread())
		{
			throw new Error("Cache access outside of EDT.");
		}
	}
	public Set<K> keySet() {
		verifyEDT();
		return map.keySet();
	}
	public V find(K k)
	{
		verifyEDT();
		V v=map.get(k);
		// Nearness is the size of the comparator's result, and a tie goes to the lower key: with
		// keys 0 and 10, find(5) gives 0 and find(7) gives 10. An empty cache throws
		// NoSuchElementException from lastKey.
		if (v==null) // no exact match - must find closest
		{
			SortedMap<K, V> tailMap = map.tailMap(k); 
			if (tailMap.isEmpty())
			{
				v=map.get(map.lastKey());			
			}
			else
			{
				K tailKey = tailMap.firstKey();
				SortedMap<K, V> headMap = map.headMap(k);
				if (headMap.isEmpty())
				{
					v=tailMap.get(tailKey);					
				}
				else
				{
					K headKey = headMap.lastKey();
					int tailComp = Math.abs(map.comparator().compare(tailKey,k));
					int headComp = Math.abs(map.comparator().compare(headKey,k));
					v=tailComp<headComp ? tailMap.get(tailKey) : headMap.get(headKey);
				}
			}	
		}
		return v;
	}
	public void put(K k,V v)
	{
		verifyEDT();
		// Trimming runs before the insert, so the map can hold maxSize+1 entries afterwards.
		constrainSize();
		map.put(k,v);
	}
	protected void constrainSize() {
		verifyEDT();
		// Removes the key nearest to its predecessor, comparing the first key with the last; with
		// keys 0, 5, 6, 20 the gaps are 20, 5 and 1, so 6 goes. A gap of 1 ends the scan, since
		// integer keys can have no smaller nonzero gap.
		while (map.size()>maxSize)
		{
			K last=map.lastKey();
			K b=last;
			int best=Integer.MAX_VALUE;
			for (K i : map.keySet())
			{
				int d=Math.abs(map.comparator().compare(last,i));
				if (d<best)
				{
					best=d;
					b=i;
					if (d==1)
					{
						break;
					}
				}
				last=i;
			}
			map.remove(b);
		}
			
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	public String toString()
	{
		return "Cache maxsize="+maxSize+" mapsize="+map.size()+" map="+map;		
	}
}
