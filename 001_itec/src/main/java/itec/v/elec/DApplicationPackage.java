package itec.v.elec;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An application package (licence level) as the data store knows it; engine tasks name the
 * packages they are offered in.
 */
@Entity
@Table(name = "APPLICATION_PACKAGE")
public class DApplicationPackage {

	@Id
	private String name;

	/**
	 * @return the package of that name, or null
	 */
	public static DApplicationPackage find(EntityManager em, String name) {
		return name == null ? null : em.find(DApplicationPackage.class, name);
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
