package com.torriza.vei.odx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class OdxReadTest {

	private static final String DOCUMENT =
		"<ODX MODEL-VERSION='2.2.0' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>"
		+ "<DIAG-LAYER-CONTAINER ID='DLC_ACM'><SHORT-NAME>DLC_ACM</SHORT-NAME><BASE-VARIANTS>"
		+ "<BASE-VARIANT ID='BV_ACM'><SHORT-NAME>ACM</SHORT-NAME><LONG-NAME>Aftertreatment control</LONG-NAME>"
		+ "<DIAG-COMMS><DIAG-SERVICE ID='DS_ReadVIN' SEMANTIC='IDENTIFICATION'><SHORT-NAME>ReadVIN</SHORT-NAME>"
		+ "<REQUEST-REF ID-REF='RQ_ReadVIN'/></DIAG-SERVICE></DIAG-COMMS>"
		+ "<REQUESTS><REQUEST ID='RQ_ReadVIN'><SHORT-NAME>RQ_ReadVIN</SHORT-NAME><PARAMS>"
		+ "<PARAM xsi:type='CODED-CONST' SEMANTIC='SERVICE-ID'><SHORT-NAME>SID</SHORT-NAME><BYTE-POSITION>0</BYTE-POSITION>"
		+ "<CODED-VALUE>34</CODED-VALUE><DIAG-CODED-TYPE xsi:type='STANDARD-LENGTH-TYPE' BASE-DATA-TYPE='A_UINT32'>"
		+ "<BIT-LENGTH>8</BIT-LENGTH></DIAG-CODED-TYPE></PARAM></PARAMS></REQUEST></REQUESTS>"
		+ "</BASE-VARIANT></BASE-VARIANTS></DIAG-LAYER-CONTAINER></ODX>";

	@Test
	public void readsAServiceWithItsRequestAndWritesItBack() throws Exception {
		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName());
		ODX odx = read(context, DOCUMENT);

		BASEVARIANT variant = odx.getDIAGLAYERCONTAINER().getBASEVARIANTS().getBASEVARIANT().get(0);
		assertEquals("ACM", variant.getSHORTNAME());
		assertEquals("Aftertreatment control", variant.getLONGNAME().getValue());
		DIAGSERVICE service = (DIAGSERVICE) variant.getDIAGCOMMS().getDIAGCOMMPROXY().get(0);
		assertEquals("ReadVIN", service.getSHORTNAME());
		assertEquals("IDENTIFICATION", service.getSEMANTIC());
		REQUEST request = variant.getREQUESTS().getREQUEST().get(0);
		assertEquals(request.getID(), service.getREQUESTREF().getIDREF());
		CODEDCONST sid = (CODEDCONST) request.getPARAMS().getPARAM().get(0);
		assertEquals("34", sid.getCODEDVALUE());
		assertEquals(DATATYPE.A_UINT_32, sid.getDIAGCODEDTYPE().getBASEDATATYPE());
		assertEquals(8, ((STANDARDLENGTHTYPE) sid.getDIAGCODEDTYPE()).getBITLENGTH());

		StringWriter written = new StringWriter();
		context.createMarshaller().marshal(new ObjectFactory().createODX(odx), written);
		assertTrue(written.toString(), written.toString().contains("xsi:type=\"CODED-CONST\""));
		ODX again = read(context, written.toString());
		DIAGSERVICE back = (DIAGSERVICE) again.getDIAGLAYERCONTAINER().getBASEVARIANTS().getBASEVARIANT().get(0)
			.getDIAGCOMMS().getDIAGCOMMPROXY().get(0);
		assertEquals("RQ_ReadVIN", back.getREQUESTREF().getIDREF());
	}

	private static ODX read(JAXBContext context, String xml) throws Exception {
		Unmarshaller unmarshaller = context.createUnmarshaller();
		JAXBElement<ODX> root = unmarshaller.unmarshal(new StreamSource(new StringReader(xml)), ODX.class);
		return root.getValue();
	}
}
