package itec.v.elec;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * A session layout, stored under its engineering name as the session XML.
 */
@Entity
@Table(name = "SESSIONS")
public class DSession {

	@Id
	private String engineeringName;

	@Lob
	@Column(length = 1048576)
	private String content;

	/**
	 * @return the session of that engineering name, or null
	 */
	public static DSession find(EntityManager em, String engineeringName) {
		return engineeringName == null ? null : em.find(DSession.class, engineeringName);
	}

	public String getEngineeringName() {
		return engineeringName;
	}

	/**
	 * @return the session XML
	 */
	public String getContent() {
		return content;
	}
}
