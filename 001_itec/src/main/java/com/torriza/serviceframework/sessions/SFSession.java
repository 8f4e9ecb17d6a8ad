/*
 * Holds a session as a tree of Element objects plus a name-keyed property map, and moves it to and
 * from XML. A Swing component becomes an Element either by asking it for its own element, when it
 * is an Element.Provider, or by wrapping it in an SFPanel. load parses a stream into a separate
 * SFSession and copies that object's element and properties into this one, while store serializes
 * this object back out.
 */
package com.torriza.serviceframework.sessions;

import com.torriza.serviceframework.Resources;
import com.torriza.vei.util.LocaleResolver;

import itec.util.Messages;
import itec.xml.IXSimpleInfo;
import itec.xml.ObjectReader;
import itec.xml.XMLObjectUpdater;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class SFSession {

	private static final String SESSION_NAME = "sessionName";

	private static Messages msg = Messages.getMessages(Resources.class);

	/**
	 * Returns null for a null component; a provider's element is returned as it is, with no
	 * SFPanel wrapped around it.
	 */
	public static <C extends Component, T extends Element.Provider<C>> Element<C> parseCompenent(C obj) {
		if (obj == null) return null;
		Element<C> element = null;
		if (obj instanceof Element.Provider)
			element = ((T) obj).getElement();
		else
			element = new SFPanel<C>(obj);
		return element;
	}

	private static final Logger logger = Logger.getLogger(SFSession.class);

	private Element<Component> element;

	private Map<String, Object> properties = new HashMap<String, Object>();

	public Element<Component> getElement() {
		return element;
	}

	public String getName() {
		return getProperty(SESSION_NAME, msg.msg("SFSession.no_session_name"));
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	/**
	 * Returns defaultValue both when the key is absent and when it maps to null; the cast is
	 * unchecked, so a stored value of another type is not caught here.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getProperty(String name, T defaultValue) {
		T v = (T) getProperties().get(name);
		return v == null ? defaultValue : v;
	}

	/**
	 * Any failure, including a parse result that is not an SFSession, is only logged and leaves
	 * the current element and properties as they were.
	 */
	public void load(InputStream in) {
		try {
			XMLObjectUpdater objectUpdater = new XMLObjectUpdater(false);
			objectUpdater.addResolver(new LocaleResolver());
			SFSession s = loadSession(in, objectUpdater);
			element = s.element;
			properties = s.properties;
		} catch (Exception e) {
			logger.warn("Could not load.", e);
		}
	}

	protected SFSession loadSession(InputStream in, XMLObjectUpdater objectUpdater) throws SAXException, IOException {
		return (SFSession) objectUpdater.parse(in);
	}

	public void parse(Component c) {
		element = parseCompenent(c);
	}

	public void setElement(Element<Component> element) {
		this.element = element;
	}

	public void setName(String n) {
		setProperty(SESSION_NAME, n);
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}

	public void setProperty(String name, Object o) {
		getProperties().put(name, o);
	}

	/**
	 * Only SAXException is caught and logged here; any other exception from the serializer reaches
	 * the caller.
	 */
	public void store(OutputStream out) {
		try {
			new ObjectReader(null, new IXSimpleInfo(), false).serialize(out, this, true);
		} catch (SAXException e) {
			logger.warn("Could not store", e);
		}
	}

}
