package itec.xml;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads beans from XML, the form that {@link ObjectReader} writes:
 * <pre>
 * &lt;tag simpleProperty="text" beanProperty="name of another object in the file"&gt;
 *   &lt;property&gt; one object element, several for a collection or an array,
 *             or &lt;entry&gt;key object, value object&lt;/entry&gt; for a map &lt;/property&gt;
 * &lt;/tag&gt;
 * &lt;java.lang.String&gt;a value is written as its text&lt;/java.lang.String&gt;
 * </pre>
 * A tag is a name given to {@link #addClass(String, Class)} or the class's full name ('$' written
 * as '-'). Simple types (strings, numbers, booleans, enums by constant name, classes without a
 * no-argument constructor, such as Locale) are read from text, first through the resolvers. An
 * enum element gives the constant of its text or its "name" attribute. A bean made from an element
 * with a "name" attribute can be named by an attribute of a bean-typed property anywhere in the
 * same file; those references are set once the whole file is read. A resolver may hand an
 * existing object for an element, which is then updated. When strict, a name that matches no
 * class or property fails the read; otherwise it is logged and skipped.
 */
public class XMLObjectUpdater {

	/**
	 * Gives the object an element stands for, or null when the class is not its business.
	 */
	public interface Resolver {
		Object resolve(Class<?> cls, Attributes attributes, String text) throws ObjectMissingException;
	}

	/** The attribute that names an object. */
	static final String KEY = "name";

	static final String ENTRY = "entry";

	private static final Logger logger = Logger.getLogger(XMLObjectUpdater.class);

	private static final int OBJECT = 0, PROPERTY = 1, ENTRY_FRAME = 2, CONTAINER = 3, SKIP = 4;

	private final boolean strict;

	private final Map<String, Class<?>> classes = new HashMap<String, Class<?>>();

	private final List<Resolver> resolvers = new ArrayList<Resolver>();

	public XMLObjectUpdater(boolean strict) {
		this.strict = strict;
	}

	public void addClass(String tag, Class<?> cls) {
		classes.put(tag, cls);
	}

	public void addResolver(Resolver resolver) {
		resolvers.add(resolver);
	}

	/**
	 * Reads the one object that the document's root element stands for.
	 */
	public Object parse(InputStream in) throws SAXException, IOException {
		List<Object> items = read(in, false);
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * Reads every object under the root element and returns those of the class, in file order.
	 */
	public <T> List<T> parseMultiple(InputStream in, Class<T> cls) throws SAXException, IOException {
		List<T> l = new ArrayList<T>();
		for (Object o : read(in, true)) {
			if (cls.isInstance(o)) l.add(cls.cast(o));
		}
		return l;
	}

	private List<Object> read(InputStream in, boolean multiple) throws SAXException, IOException {
		Handler h = new Handler(multiple);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, h);
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		return h.result;
	}

	private final class Frame {
		final int kind;
		final String tag;
		final Class<?> cls;
		final Attributes attributes;
		final StringBuilder text = new StringBuilder();
		final List<Object> items = new ArrayList<Object>();
		final List<Frame> properties = new ArrayList<Frame>();

		Frame(int kind, String tag, Class<?> cls, Attributes attributes) {
			this.kind = kind;
			this.tag = tag;
			this.cls = cls;
			this.attributes = new AttributesImpl(attributes);
		}
	}

	private final class Handler extends DefaultHandler {
		final boolean multiple;
		final List<Object> result = new ArrayList<Object>();
		final List<Frame> stack = new ArrayList<Frame>();
		final Map<String, List<Object>> named = new HashMap<String, List<Object>>();
		final List<Object[]> references = new ArrayList<Object[]>();

		Handler(boolean multiple) {
			this.multiple = multiple;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
			Frame parent = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			int kind;
			if (parent == null) {
				kind = multiple ? CONTAINER : OBJECT;
			} else if (parent.kind == SKIP) {
				kind = SKIP;
			} else if (ENTRY.equals(qName) && (parent.kind == PROPERTY || parent.kind == OBJECT && Map.class.isAssignableFrom(parent.cls))) {
				kind = ENTRY_FRAME;
			} else if (parent.kind == OBJECT && !Collection.class.isAssignableFrom(parent.cls)) {
				kind = PROPERTY;
			} else {
				kind = OBJECT;
			}
			Class<?> cls = null;
			if (kind == OBJECT) {
				cls = classes.get(qName);
				if (cls == null) {
					try {
						cls = Class.forName(qName.replace('-', '$'));
					} catch (ClassNotFoundException e) {
						unknown("class " + qName, e);
						kind = SKIP;
					}
				}
			}
			stack.add(new Frame(kind, qName, cls, attrs));
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			stack.get(stack.size() - 1).text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			Frame f = stack.remove(stack.size() - 1);
			Frame parent = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			switch (f.kind) {
			case OBJECT:
				Object o = build(f);
				if (parent == null) result.add(o);
				else parent.items.add(o);
				break;
			case PROPERTY:
				parent.properties.add(f);
				break;
			case ENTRY_FRAME:
				parent.items.add(new AbstractMap.SimpleEntry<Object, Object>(f.items.get(0), f.items.size() > 1 ? f.items.get(1) : null));
				break;
			case CONTAINER:
				result.addAll(f.items);
				break;
			}
		}

		@Override
		public void endDocument() throws SAXException {
			for (Object[] r : references) {
				PropertyDescriptor pd = (PropertyDescriptor) r[1];
				Object target = null;
				List<Object> l = named.get(r[2]);
				for (Object o : l == null ? new ArrayList<Object>() : l) {
					if (pd.getPropertyType().isInstance(o)) {
						target = o;
						break;
					}
				}
				if (target == null) unknown(pd.getPropertyType().getName() + " named " + r[2], null);
				else set(r[0], pd, target);
			}
		}

		private Object build(Frame f) throws SAXException {
			Class<?> c = f.cls;
			String text = f.text.toString();
			if (isValue(c)) return fromText(c, Enum.class.isAssignableFrom(c) && f.attributes.getValue(KEY) != null ? f.attributes.getValue(KEY) : text);
			Object o = null;
			for (Resolver r : resolvers) {
				try {
					o = r.resolve(c, f.attributes, text);
				} catch (ObjectMissingException ome) {
					o = objectMissing(c, ome, f.attributes);
				}
				if (o != null) break;
			}
			if (o == null) o = newInstance(c, c);
			if (o instanceof Collection) {
				for (Object i : f.items) ((Collection<Object>) o).add(i);
				return o;
			}
			if (o instanceof Map) {
				for (Object i : f.items) ((Map<Object, Object>) o).put(((Map.Entry<?, ?>) i).getKey(), ((Map.Entry<?, ?>) i).getValue());
				return o;
			}
			Map<String, PropertyDescriptor> props = properties(o.getClass());
			for (int i = 0; i < f.attributes.getLength(); i++) {
				String name = f.attributes.getQName(i), value = f.attributes.getValue(i);
				if (KEY.equals(name) && (props.get(name) == null || props.get(name).getWriteMethod() == null)) continue;
				PropertyDescriptor pd = writable(o, props, name);
				if (pd == null) continue;
				if (isValue(pd.getPropertyType())) set(o, pd, fromText(pd.getPropertyType(), value));
				else references.add(new Object[] { o, pd, value });
			}
			for (Frame p : f.properties) {
				PropertyDescriptor pd = writable(o, props, p.tag);
				if (pd != null) set(o, pd, fromItems(pd.getPropertyType(), p));
			}
			String name = f.attributes.getValue(KEY);
			if (name != null) {
				if (!named.containsKey(name)) named.put(name, new ArrayList<Object>());
				named.get(name).add(o);
			}
			return o;
		}

		private PropertyDescriptor writable(Object o, Map<String, PropertyDescriptor> props, String name) throws SAXException {
			if ((flags(o, null, name) & IXInfo.IGNORE) != 0) return null;
			PropertyDescriptor pd = props.get(name);
			if (pd == null || pd.getWriteMethod() == null) {
				unknown("property " + o.getClass().getName() + "." + name, null);
				return null;
			}
			return pd;
		}

		private Object fromItems(Class<?> type, Frame p) throws SAXException {
			if (type.isArray()) {
				Object a = Array.newInstance(type.getComponentType(), p.items.size());
				for (int i = 0; i < p.items.size(); i++) Array.set(a, i, p.items.get(i));
				return a;
			}
			if (Collection.class.isAssignableFrom(type)) {
				Collection<Object> c = (Collection<Object>) newInstance(type,
						SortedSet.class.isAssignableFrom(type) ? TreeSet.class : Set.class.isAssignableFrom(type) ? LinkedHashSet.class : ArrayList.class);
				c.addAll(p.items);
				return c;
			}
			if (Map.class.isAssignableFrom(type)) {
				Map<Object, Object> m = (Map<Object, Object>) newInstance(type, SortedMap.class.isAssignableFrom(type) ? TreeMap.class : LinkedHashMap.class);
				for (Object i : p.items) m.put(((Map.Entry<?, ?>) i).getKey(), ((Map.Entry<?, ?>) i).getValue());
				return m;
			}
			if (!p.items.isEmpty()) return p.items.get(0);
			String text = p.text.toString();
			return text.trim().isEmpty() ? null : fromText(type, type == String.class ? text : text.trim());
		}

		private Object newInstance(Class<?> type, Class<?> ifAbstract) throws SAXException {
			Class<?> c = type.isInterface() || Modifier.isAbstract(type.getModifiers()) ? ifAbstract : type;
			try {
				return c.getConstructor().newInstance();
			} catch (Exception e) {
				throw new SAXException("Cannot make a " + c.getName(), e);
			}
		}

		private void unknown(String what, Exception e) throws SAXException {
			if (strict) throw new SAXException("Unknown " + what, e);
			logger.warn("Skipped unknown " + what);
		}
	}

	private Object objectMissing(Class<?> c, ObjectMissingException ome, Attributes attrs) throws SAXException {
		try {
			Method m = c.getMethod("objectMissing", ObjectMissingException.class, Attributes.class, Attributes.class);
			return m.invoke(null, ome, attrs, ome.getKeys());
		} catch (NoSuchMethodException e) {
			throw new SAXException(ome);
		} catch (Exception e) {
			throw new SAXException("objectMissing failed for " + c.getName(), e);
		}
	}

	/**
	 * Text to a simple value: the resolvers first, then enums by name, then a static
	 * valueOf(String) or a String constructor.
	 */
	Object fromText(Class<?> type, String text) throws SAXException {
		try {
			for (Resolver r : resolvers) {
				Object o = r.resolve(type, new AttributesImpl(), text);
				if (o != null) return o;
			}
			if (type.isPrimitive()) type = Array.get(Array.newInstance(type, 1), 0).getClass();
			if (type == String.class) return text;
			if (type == Character.class && !text.isEmpty() && text.trim().isEmpty()) return text.charAt(0);
			text = text.trim();
			if (type == Character.class) return text.charAt(0);
			if (Enum.class.isAssignableFrom(type)) return Enum.valueOf(type.asSubclass(Enum.class), text);
			try {
				return type.getMethod("valueOf", String.class).invoke(null, text);
			} catch (NoSuchMethodException e) {
				return type.getConstructor(String.class).newInstance(text);
			}
		} catch (Exception e) {
			throw new SAXException("Cannot read a " + type.getName() + " from '" + text + "'", e);
		}
	}

	private static void set(Object o, PropertyDescriptor pd, Object value) throws SAXException {
		try {
			pd.getWriteMethod().invoke(o, value);
		} catch (Exception e) {
			throw new SAXException("Cannot set " + o.getClass().getName() + "." + pd.getName(), e);
		}
	}

	/**
	 * The bean properties of a class by name.
	 */
	static Map<String, PropertyDescriptor> properties(Class<?> c) throws SAXException {
		Map<String, PropertyDescriptor> m = new LinkedHashMap<String, PropertyDescriptor>();
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
				m.put(pd.getName(), pd);
			}
		} catch (IntrospectionException e) {
			throw new SAXException(e);
		}
		return m;
	}

	/**
	 * The flags of a property: from the bean when it is IXAware, else from the given info.
	 */
	static int flags(Object o, IXInfo info, String property) {
		if (o instanceof IXAware) info = ((IXAware) o).ixinfo();
		return info == null ? 0 : info.getFlags(property);
	}

	/**
	 * Whether values of the type are written as text rather than as beans.
	 */
	static boolean isValue(Class<?> c) {
		if (c.isPrimitive() || c == String.class || c == Boolean.class || c == Character.class
				|| Number.class.isAssignableFrom(c) || Enum.class.isAssignableFrom(c)) return true;
		if (c.isArray() || c.isInterface() || Modifier.isAbstract(c.getModifiers())) return false;
		try {
			c.getConstructor();
			return false;
		} catch (NoSuchMethodException e) {
			return true;
		}
	}

}
