package itec.v.elec.odx;

import com.torriza.vei.odx.DIAGSERVICE;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

/**
 * A diagnostic service of a UDS module: its ODX DIAG-SERVICE element, the request it sends, the
 * responses it may get, and how often a read service is repeated (milliseconds; 0 for a service
 * that is not read periodically).
 */
@Entity
@Table(name = "ODX_SERVICE")
public class DODXService {

	@Id
	@GeneratedValue
	private long id;

	private String name;

	@Column(length = 4096)
	private String description;

	private int transmissionRate;

	/**
	 * The DIAG-SERVICE element as ODX XML.
	 */
	@Lob
	@Column(length = 65536)
	private String diagService;

	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private DODXRequest request;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@OrderColumn
	private List<DODXResponse> responses = new ArrayList<DODXResponse>();

	@Transient
	private transient DIAGSERVICE diagServiceElement;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getTransmissionRate() {
		return transmissionRate;
	}

	public synchronized DIAGSERVICE getDIAGSERVICE() {
		if (diagServiceElement == null && diagService != null) {
			try {
				diagServiceElement = JAXBContext.newInstance(DIAGSERVICE.class).createUnmarshaller()
						.unmarshal(new StreamSource(new StringReader(diagService)), DIAGSERVICE.class).getValue();
			} catch (JAXBException e) {
				throw new IllegalStateException("Unreadable DIAG-SERVICE of " + name, e);
			}
		}
		return diagServiceElement;
	}

	public DODXRequest getRequest() {
		return request;
	}

	public List<DODXResponse> getResponses() {
		return responses;
	}

	@Override
	public String toString() {
		return name;
	}
}
