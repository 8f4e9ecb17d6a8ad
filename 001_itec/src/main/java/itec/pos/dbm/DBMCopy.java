/*
 * Copies persistent objects of the listed classes from a source store, opened by URL, into a
 * target DBM store, either from the command line or through the copy overloads. Arguments are read
 * as source URL, target URL, then class names up to the first dash-prefixed argument, then an
 * optional -null list and an optional -exclude list. The overloads chain inward: the URL form
 * opens the source in a read-only transaction, the next opens the target and commits, and the
 * innermost walks each class extent. Each object is skipped, stored as a null entry by its id, or
 * copied whole, and the target's last-modified time is set last.
 */
package itec.pos.dbm;

import itec.pos.Pos;
import itec.pos.PosFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.jdo.Extent;
import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class DBMCopy {

	private static Log logger = LogFactory.getLog(DBMCopy.class);
	
    public static void main(String[] args) throws Exception {

		// At least one class name is required besides the two URLs.
		if (args.length < 3) {
			System.err.println("Usage: DBMCopy sourceUrl targetUrl class+ [-null nullclasses+] [-exclude nullclasses+]");
			System.exit(1);
		}
		
		int i;
		List<Class> clist = new ArrayList<Class>();
		// Class.forName throws ClassNotFoundException for an unknown name, so a typo aborts before
		// any store is opened; for "a b X Y -null Z", classes becomes {X, Y} and i stops at
		// "-null".
		for (i = 2; i < args.length; i++) {
			if (args[i].startsWith("-")) {
				break;
			}
			clist.add(Class.forName(args[i]));
		}
		Class [] classes = clist.toArray(new Class[clist.size()]);
		clist.clear();
		
		// -null is only recognised directly after the class list, so "-exclude A -null B" would
		// treat "-null" and "B" as excluded class names.
		if (i < args.length && args[i].equals("-null")) {
			i++;
			while (i < args.length) {
				if (args[i].startsWith("-")) {
					break;
				}
				clist.add(Class.forName(args[i]));
				i++;
			}
		}
		Class [] nullClasses = clist.toArray(new Class[clist.size()]);
		clist.clear();
		
		// Every argument after -exclude is taken as a class name, including any that start with a
		// dash.
		if (i < args.length && args[i].equals("-exclude")) {
			i++;
			while (i < args.length) {
				clist.add(Class.forName(args[i]));
				i++;
			}
		}
		Class [] exClasses = clist.toArray(new Class[clist.size()]);
 		
    	copy(args[0], args[1], classes, nullClasses, exClasses);
    }
           
    public static void copy(String fromUrl, String toUrl, Class [] classes, Class[] nullClassesArray, Class[] excludeClassesArray) throws IOException {
       	Properties properties = new Properties();
       	properties.put("javax.jdo.option.ConnectionURL", fromUrl);
       	// Nothing is written to the source, so its transaction is rolled back rather than
       	// committed.
       	properties.put("fastobjects.transaction.readOnly", "true");   	
    	PersistenceManager source = PosFactory.getPersistenceManagerFactory(properties).getPersistenceManager();
    	try {
	        source.currentTransaction().begin();
	        copy(source, toUrl, classes, nullClassesArray, excludeClassesArray);
	        source.currentTransaction().rollback();
    	} finally {
    		source.close();
    	}
    }
    
    /**
     * Matching uses isAssignableFrom, so listing a superclass also matches all its subclasses; an
     * empty array matches nothing.
     */
    static boolean oneOf(Class [] classes, Class cls) {
    	for (int i = 0; i < classes.length; i++) {
    		if (classes[i].isAssignableFrom(cls)) {
    			return true;
    		}
    	}
    	return false;
    }
    
    public static void copy(PersistenceManager source, String toUrl, Class [] classes, Class [] nullClassesArray, Class[] excludeClassesArray) throws IOException {
    	// -1 makes the innermost copy fall back to the source's own last-modified time.
    	copy(source, toUrl, classes, nullClassesArray, excludeClassesArray, -1);
    }
            
    public static void copy(PersistenceManager source, String toUrl, Class [] classes, Class [] nullClassesArray, Class[] excludeClassesArray, long lastModifiedTimestamp) throws IOException {
       	Properties properties = new Properties();
       	properties.put("javax.jdo.option.ConnectionURL", toUrl);
    	DBMPersistenceManager target = (DBMPersistenceManager) Pos.getPos(PosFactory.getPersistenceManagerFactory(properties).getPersistenceManager()).getRealPersistenceManager();
      	try {
	        target.currentTransaction().begin();	    	
	    	copy(source, target, classes, nullClassesArray, excludeClassesArray, lastModifiedTimestamp);
	        // The target transaction commits only if every object was copied; on an exception,
	        // close runs without a commit.
	        target.currentTransaction().commit();
      	} finally {
      		target.close();
      	}
    }
    
    public static void copy(PersistenceManager source, DBMPersistenceManager target, Class [] classes, Class [] nullClassesArray, Class[] excludeClassesArray, long lastModifiedTimestamp) throws IOException {
    	Pos sourcePos = Pos.getPos(source);
    	int count = 0;
    	for (int i = 0; i < classes.length; i++) {
    		logger.debug("copying " + classes[i].getName());
    		// The extent includes subclasses, so an object whose class and a superclass are both
    		// listed is visited once per listing.
    		Extent e = source.getExtent(classes[i], true);
    		Iterator iter = e.iterator();
    		while (iter.hasNext()) {
    			// The log fires before the increment, at 0, 1000, 2000 and so on; count includes
    			// excluded objects.
    			if (count % 1000 == 0) {
    				logger.debug("copied " + count + " objects.");
    			}
    			count++;
    			Object o = iter.next();
    			Class cls = o.getClass();
    			// Exclusion is tested first, so a class in both lists is skipped rather than
    			// nulled.
    			if (!oneOf(excludeClassesArray, cls)) {
	    			if (oneOf(nullClassesArray, cls)) {
	    				// Long.parseLong throws NumberFormatException if the source id's string
	    				// form is not a decimal long.
	    				target.putNull(Long.parseLong(sourcePos.objectIdToString(JDOHelper.getObjectId(o))), cls);
	    				continue;
	    			}
	    			target.put(o);
    			}
    		}
    		e.close(iter);
    	}
    	// Any timestamp of zero or less, including the -1 default, is replaced by the source's
    	// lastModified().
    	target.setLastModified(lastModifiedTimestamp>0 ? lastModifiedTimestamp : sourcePos.lastModified());
    	logger.debug("DBMCopy count=" + count);
    }
}
