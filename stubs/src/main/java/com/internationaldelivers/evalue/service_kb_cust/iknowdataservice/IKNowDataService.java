package com.internationaldelivers.evalue.service_kb_cust.iknowdataservice;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Stand-in for the JAX-WS client of the warranty data service (the class a WSDL import would
 * make). It builds its port from IKNowDataServiceSoap's annotations, without a WSDL; the caller
 * sets the address on the port.
 */
@WebServiceClient(name = "iKNowDataService", targetNamespace = IKNowDataService.NAMESPACE)
public class IKNowDataService extends Service {

	public static final String NAMESPACE = "http://evalue.internationaldelivers.com/service_kb_cust/iKNowDataService";

	public IKNowDataService() {
		super(null, new QName(NAMESPACE, "iKNowDataService"));
	}

	@WebEndpoint(name = "iKNowDataServiceSoap")
	public IKNowDataServiceSoap getIKNowDataServiceSoap() {
		return getPort(new QName(NAMESPACE, "iKNowDataServiceSoap"), IKNowDataServiceSoap.class);
	}
}
