package itec.v.elec.engine;

import itec.v.elec.DApplicationPackage;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * Something that can be done with an engine, such as opening a session, and the application
 * packages that offer it.
 */
@Entity
@Table(name = "ENGINE_TASKS")
public class DEngineTask {

	public static enum TaskType {
		SESSION
	}

	@Id
	@GeneratedValue
	private long id;

	private String name;

	@Enumerated(EnumType.STRING)
	private TaskType type;

	@ManyToMany(fetch = FetchType.EAGER)
	private Set<DApplicationPackage> packages = new HashSet<DApplicationPackage>();

	/**
	 * For a session, the engineering name of the session.
	 */
	public String getName() {
		return name;
	}

	public TaskType getType() {
		return type;
	}

	public Set<DApplicationPackage> getPackages() {
		return packages;
	}

	@Override
	public String toString() {
		return name;
	}
}
