package com.torriza.vei.blue.wac;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A WAC data file waiting to be submitted to the warranty data service, with the id the service
 * gave it once it is.
 */
@XmlRootElement(name = "WacRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class WacRequest {

	@XmlAttribute(name = "Id")
	private String id;

	@XmlElement(name = "WacDataFile")
	private WacDataFile wacDataFile;

	WacRequest() {
	}

	public WacRequest(WacDataFile wacDataFile) {
		this.wacDataFile = wacDataFile;
	}

	public WacDataFile getWacDataFile() {
		return wacDataFile;
	}

	/**
	 * @return the service's id of the request, null until it is submitted
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sends the data file to the service as XML and keeps the id it answers.
	 */
	public void submit() throws IOException {
		StringWriter xml = new StringWriter();
		try {
			JAXBContext.newInstance(WacDataFile.class).createMarshaller().marshal(wacDataFile, xml);
		} catch (JAXBException e) {
			throw new IOException(e);
		}
		id = WacProcessor.getInstance().getIKNowDataService().submitWac(xml.toString());
	}
}
