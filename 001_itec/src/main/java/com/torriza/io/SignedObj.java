package com.torriza.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * A JAXB object stored with a signature: the SHA-256 digest of the key name and the object's XML.
 * Reading it back checks the signature with the same key name, so a file that was changed, or
 * signed under another name, is refused.
 */
@XmlRootElement(name = "SignedObj")
@XmlAccessorType(XmlAccessType.FIELD)
public class SignedObj {

	@XmlAttribute(name = "signature")
	private String signature;

	@XmlValue
	private String content;

	public static void marshal(Object object, String keyName, OutputStream out)
			throws JAXBException, NoSuchAlgorithmException {
		StringWriter xml = new StringWriter();
		JAXBContext.newInstance(object.getClass()).createMarshaller().marshal(object, xml);
		SignedObj signed = new SignedObj();
		signed.content = xml.toString();
		signed.signature = sign(keyName, signed.content);
		JAXBContext.newInstance(SignedObj.class).createMarshaller().marshal(signed, out);
	}

	/**
	 * @throws IOException when the signature does not match
	 */
	public static <T> T unmarshal(Class<T> type, String keyName, InputStream in)
			throws IOException, JAXBException, NoSuchAlgorithmException {
		SignedObj signed = (SignedObj) JAXBContext.newInstance(SignedObj.class).createUnmarshaller().unmarshal(in);
		if (signed.content == null || !sign(keyName, signed.content).equals(signed.signature)) {
			throw new IOException("The signature does not match");
		}
		return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(signed.content)));
	}

	private static String sign(String keyName, String content) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update(keyName.getBytes(StandardCharsets.UTF_8));
		digest.update((byte) 0);
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest(content.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
