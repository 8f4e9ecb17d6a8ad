package itec.xml;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.jdo.spi.PersistenceCapable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Finds the stored object that an element of a persistent class names by its "name" attribute,
 * so that the reader updates it instead of making a new one.
 */
public class JDOResolver implements XMLObjectUpdater.Resolver {

	private final PersistenceManager persistenceManager;

	public JDOResolver(PersistenceManager persistenceManager) {
		this.persistenceManager = persistenceManager;
	}

	public PersistenceManager getPersistenceManager() {
		return persistenceManager;
	}

	public Object resolve(Class<?> cls, Attributes attributes, String text) throws ObjectMissingException {
		String name = attributes.getValue(XMLObjectUpdater.KEY);
		if (!PersistenceCapable.class.isAssignableFrom(cls) || name == null) return null;
		Query q = persistenceManager.newQuery(cls, XMLObjectUpdater.KEY + " == key");
		q.declareParameters("String key");
		q.setUnique(true);
		Object o = q.execute(name);
		if (o == null) {
			AttributesImpl keys = new AttributesImpl();
			keys.addAttribute("", "", XMLObjectUpdater.KEY, "CDATA", name);
			throw new ObjectMissingException(this, cls, keys);
		}
		return o;
	}

}
