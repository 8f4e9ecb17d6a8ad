package itec.v.elec.engine;

import com.torriza.util.ManyToManySet;

import itec.v.elec.J1939DataFault;
import itec.v.elec.SignalPoint;
import itec.v.elec.data.contract.HasFaults;
import itec.v.elec.data.contract.HasParameters;
import itec.v.elec.data.contract.HasSignalPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A J1939 engine definition: the parameters it can be programmed with, the signals it sends and
 * the texts of its faults.
 */
@Entity
@Table(name = "ENGINE_TYPE")
public class EngineType extends DEngine implements HasParameters<DataEngineParameter>, HasSignalPoints<SignalPoint>,
		HasFaults<J1939DataFault> {

	/**
	 * DataEngineParameter.supportedEngineTypes owns this link; edit it through
	 * {@link #getParameters()}, which keeps both sides in step.
	 */
	@ManyToMany(mappedBy = "supportedEngineTypes", fetch = FetchType.LAZY)
	private Set<DataEngineParameter> parameters = new HashSet<DataEngineParameter>();

	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "ENGINE_TYPE_SIGNAL_POINT")
	private Set<SignalPoint> signalPoints = new HashSet<SignalPoint>();

	@OneToMany(mappedBy = "engine", fetch = FetchType.LAZY)
	private Collection<J1939DataFault> faults = new ArrayList<J1939DataFault>();

	public EngineType() {
	}

	@XmlTransient
	public Collection<DataEngineParameter> getParameters() {
		return ManyToManySet.create(this, parameters, "parameters",
				new ManyToManySet.Wrapper<EngineType, DataEngineParameter>() {
					@Override
					public Collection<EngineType> getCollection(DataEngineParameter that) {
						return that.getSupportedEngines();
					}
				});
	}

	@XmlTransient
	public Collection<SignalPoint> getSignalPoints() {
		return signalPoints;
	}

	@XmlTransient
	public Collection<J1939DataFault> getFaults() {
		return faults;
	}

	/**
	 * @return the text of the fault of that SPN and FMI sent from that source address, or null
	 */
	public J1939DataFault getJ1939Fault(int sourceAddress, int spn, int fmi) {
		for (J1939DataFault fault : getFaults()) {
			if (fault.getSpn() == spn && fault.getFmi() == fmi && fault.getSourceAddress() == sourceAddress) {
				return fault;
			}
		}
		return null;
	}
}
