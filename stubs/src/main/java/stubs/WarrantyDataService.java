package stubs;

import com.internationaldelivers.evalue.service_kb_cust.iknowdataservice.IKNowDataService;
import com.internationaldelivers.evalue.service_kb_cust.iknowdataservice.IKNowDataServiceSoap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the warranty data service that takes WAC data files (SOAP 1.1, on JAX-WS's own
 * HTTP server): a file whose root is WacDataFile and that holds its WAC code is kept in a folder
 * as &lt;id&gt;-&lt;WAC&gt;.xml, and its new id is answered; anything else is a SOAP fault.
 * Usage: WarrantyDataService [port [folder]]; port 8089 and the folder wac-received by default.
 * The address is then http://localhost:PORT/service_kb_cust/iKNowDataService/iKNowDataService.asmx
 */
@WebService(endpointInterface = "com.internationaldelivers.evalue.service_kb_cust.iknowdataservice.IKNowDataServiceSoap",
		serviceName = "iKNowDataService", portName = "iKNowDataServiceSoap", targetNamespace = IKNowDataService.NAMESPACE)
public class WarrantyDataService implements IKNowDataServiceSoap {

	public static final String PATH = "/service_kb_cust/iKNowDataService/iKNowDataService.asmx";

	private final File folder;

	public WarrantyDataService(File folder) {
		this.folder = folder;
	}

	public String submitWac(String wacDataFile) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(wacDataFile.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			NodeList wac = root.getElementsByTagName("WAC");
			if (!"WacDataFile".equals(root.getTagName()) || wac.getLength() == 0 || wac.item(0).getTextContent().isEmpty()) {
				throw new IllegalArgumentException("Not a WAC data file");
			}
			String id = UUID.randomUUID().toString();
			folder.mkdirs();
			Files.write(new File(folder, id + "-" + wac.item(0).getTextContent() + ".xml").toPath(),
					wacDataFile.getBytes(StandardCharsets.UTF_8));
			return id;
		} catch (IOException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
			throw new IllegalArgumentException("Not a WAC data file", e);
		}
	}

	public static Endpoint start(int port, File folder) {
		return Endpoint.publish("http://localhost:" + port + PATH, new WarrantyDataService(folder));
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, new File(args.length > 1 ? args[1] : "wac-received"));
		System.out.println("http://localhost:" + (args.length > 0 ? args[0] : "8089") + PATH);
	}
}
