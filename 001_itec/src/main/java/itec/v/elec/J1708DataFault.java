package itec.v.elec;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The stored text of a J1708 fault: a PID or SID of a module (MID) with its FMI.
 */
@Entity
@Table(name = "J1708_FAULT")
public class J1708DataFault implements DFault {

	@Id
	private int id;

	private int mid;

	private int pid;

	private int fmi;

	@Column(length = 1024)
	private String message;

	public String getMessage() {
		return message;
	}
}
