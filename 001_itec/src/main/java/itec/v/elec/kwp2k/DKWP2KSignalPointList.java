package itec.v.elec.kwp2k;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * A named list of signal points of a KWP2000 engine, e.g. "InfoGlobals".
 */
@Entity
@Table(name = "KWP2K_SIGNAL_POINT_LIST")
public class DKWP2KSignalPointList {

	@Id
	@GeneratedValue
	private long id;

	@ManyToOne(fetch = FetchType.LAZY)
	private DKWP2KEngine engine;

	private String name;

	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "KWP2K_SIGNAL_POINT_LIST_POINTS")
	@OrderColumn
	private List<DKWP2KSignalPoint> list = new ArrayList<DKWP2KSignalPoint>();

	public DKWP2KSignalPointList() {
	}

	public DKWP2KSignalPointList(DKWP2KEngine engine, String name, List<DKWP2KSignalPoint> list) {
		this.engine = engine;
		this.name = name;
		this.list.addAll(list);
	}

	public String getName() {
		return name;
	}

	public List<DKWP2KSignalPoint> getList() {
		return list;
	}
}
