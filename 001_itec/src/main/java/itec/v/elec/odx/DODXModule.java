package itec.v.elec.odx;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * A UDS module as its ODX description defines it: the diagnostic services it offers.
 */
@Entity
@Table(name = "ODX_MODULE")
public class DODXModule {

	@Id
	private String name;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@OrderColumn
	private List<DODXService> services = new ArrayList<DODXService>();

	/**
	 * @return the module of that name, or null
	 */
	public static DODXModule find(EntityManager em, String name) {
		return name == null ? null : em.find(DODXModule.class, name);
	}

	public String getName() {
		return name;
	}

	public List<DODXService> getServices() {
		return services;
	}
}
