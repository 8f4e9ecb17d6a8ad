package itec.xml;

import org.xml.sax.Attributes;

/**
 * Thrown by a resolver when the object that an element names by its keys does not exist. The
 * reader then calls the class's static objectMissing(ObjectMissingException, Attributes attrs,
 * Attributes keys), which may find or make the object.
 */
public class ObjectMissingException extends Exception {

	private static final long serialVersionUID = 1L;

	private final XMLObjectUpdater.Resolver resolver;

	private final Attributes keys;

	public ObjectMissingException(XMLObjectUpdater.Resolver resolver, Class<?> cls, Attributes keys) {
		super("No " + cls.getName() + " for " + keys.getValue(0));
		this.resolver = resolver;
		this.keys = keys;
	}

	public XMLObjectUpdater.Resolver getResolver() {
		return resolver;
	}

	public Attributes getKeys() {
		return keys;
	}

}
