package com.internationaldelivers.evalue.service_kb_cust.iknowdataservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Stand-in for the SOAP port of the warranty data service (the interface a WSDL import would
 * make), with the one operation the WAC submission calls: it takes a WAC data file as XML text and
 * answers the id the service files it under.
 */
@WebService(name = "iKNowDataServiceSoap", targetNamespace = IKNowDataService.NAMESPACE)
public interface IKNowDataServiceSoap {

	@WebMethod(operationName = "SubmitWac")
	@WebResult(name = "SubmitWacResult", targetNamespace = IKNowDataService.NAMESPACE)
	String submitWac(@WebParam(name = "wacDataFile", targetNamespace = IKNowDataService.NAMESPACE) String wacDataFile);
}
