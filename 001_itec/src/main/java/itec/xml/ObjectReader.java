package itec.xml;

import java.beans.PropertyDescriptor;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Reads a tree of beans into SAX events and so writes it as XML in the form that
 * {@link XMLObjectUpdater} reads. Properties with a getter and a setter are written: those of a
 * simple type as attributes, others as child elements; null values are left out. The flags of an
 * IXAware bean come from the bean, the flags of the root object that is not IXAware from the info
 * given here.
 */
public class ObjectReader {

	private static final Logger logger = Logger.getLogger(ObjectReader.class);

	private final Map<Class<?>, String> tags;

	private final IXInfo info;

	private final boolean strict;

	/**
	 * @param tags the tag of each class named here; others are written under their full name
	 * @param strict when false, a property whose getter fails is logged and left out
	 */
	public ObjectReader(Map<Class<?>, String> tags, IXInfo info, boolean strict) {
		this.tags = tags;
		this.info = info;
		this.strict = strict;
	}

	public void serialize(OutputStream out, Object o, boolean indent) throws SAXException {
		TransformerHandler h;
		try {
			h = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
		} catch (TransformerConfigurationException e) {
			throw new SAXException(e);
		}
		h.getTransformer().setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
		h.getTransformer().setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		h.setResult(new StreamResult(out));
		h.startDocument();
		write(h, o, info);
		h.endDocument();
	}

	private void write(ContentHandler h, Object o, IXInfo info) throws SAXException {
		Class<?> c = o instanceof Enum ? ((Enum<?>) o).getDeclaringClass() : o.getClass();
		String tag = tags != null && tags.containsKey(c) ? tags.get(c) : c.getName().replace('$', '-');
		AttributesImpl attributes = new AttributesImpl();
		if (XMLObjectUpdater.isValue(c)) {
			h.startElement("", "", tag, attributes);
			text(h, o);
		} else if (o instanceof Collection || o instanceof Map) {
			h.startElement("", "", tag, attributes);
			items(h, o);
		} else {
			List<Object[]> children = new ArrayList<Object[]>();
			for (PropertyDescriptor pd : XMLObjectUpdater.properties(c).values()) {
				if (pd.getReadMethod() == null || pd.getWriteMethod() == null
						|| (XMLObjectUpdater.flags(o, info, pd.getName()) & IXInfo.IGNORE) != 0) continue;
				Object v;
				try {
					v = pd.getReadMethod().invoke(o);
				} catch (Exception e) {
					if (strict) throw new SAXException("Cannot read " + c.getName() + "." + pd.getName(), e);
					logger.warn("Left out " + c.getName() + "." + pd.getName(), e);
					continue;
				}
				if (v == null) continue;
				if (XMLObjectUpdater.isValue(pd.getPropertyType())) {
					attributes.addAttribute("", "", pd.getName(), "CDATA", v instanceof Enum ? ((Enum<?>) v).name() : v.toString());
				} else {
					children.add(new Object[] { pd.getName(), v });
				}
			}
			h.startElement("", "", tag, attributes);
			for (Object[] p : children) {
				h.startElement("", "", (String) p[0], new AttributesImpl());
				items(h, p[1]);
				h.endElement("", "", (String) p[0]);
			}
		}
		h.endElement("", "", tag);
	}

	private void text(ContentHandler h, Object o) throws SAXException {
		char[] t = (o instanceof Enum ? ((Enum<?>) o).name() : o.toString()).toCharArray();
		h.characters(t, 0, t.length);
	}

	/**
	 * A collection or array as its elements, a map as entries of key and value, anything else as
	 * one object.
	 */
	private void items(ContentHandler h, Object v) throws SAXException {
		if (v instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				h.startElement("", "", XMLObjectUpdater.ENTRY, new AttributesImpl());
				write(h, e.getKey(), null);
				if (e.getValue() != null) write(h, e.getValue(), null);
				h.endElement("", "", XMLObjectUpdater.ENTRY);
			}
		} else if (v instanceof Collection) {
			for (Object i : (Collection<?>) v) if (i != null) write(h, i, null);
		} else if (v.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(v); i++) if (Array.get(v, i) != null) write(h, Array.get(v, i), null);
		} else {
			write(h, v, null);
		}
	}

}
