package itec.v;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * The history of an entity's changes: each setter asks {@link #update} before it stores a value.
 */
@Entity
@Table(name = "CHANGE_LOG")
public class ChangeLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * While false, changes are applied without being recorded, as when seed data is loaded.
	 */
	public static boolean enabled = true;

	public interface HasChangeLog {
		public ChangeLog getLog();
	}

	@Id
	@GeneratedValue
	private long id;

	@Lob
	private String log;

	/**
	 * Records a change of the field from oldValue to newValue by the current user.
	 * 
	 * @return true when the new value is to be stored, false when it equals the old one
	 */
	public boolean update(String field, Object oldValue, Object newValue) {
		if (oldValue == null ? newValue == null : oldValue.equals(newValue)) {
			return false;
		}
		if (enabled) {
			log = (log == null ? "" : log) + String.format("%tF %<tT %s %s: %s -> %s%n", new Date(),
					System.getProperty("user.name"), field, oldValue, newValue);
		}
		return true;
	}

}
