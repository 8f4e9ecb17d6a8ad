package com.internationaldelivers.evalue.service_kb_cust.iknowdataservice;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/**
 * Stand-in for the JAX-WS client of the warranty data service (the class a WSDL import would
 * make). It builds its port on JAX-WS from the service description iKNowDataService.wsdl beside
 * it; the caller sets the address on the port.
 */
public class IKNowDataService {

	public static final String NAMESPACE = "http://evalue.internationaldelivers.com/service_kb_cust/iKNowDataService";

	private final Service service = Service.create(IKNowDataService.class.getResource("iKNowDataService.wsdl"),
			new QName(NAMESPACE, "iKNowDataService"));

	public IKNowDataServiceSoap getIKNowDataServiceSoap() {
		return service.getPort(new QName(NAMESPACE, "iKNowDataServiceSoap"), IKNowDataServiceSoap.class);
	}
}
