package itec.pos.dbm;

/**
 * A failure of a DBM store where no IOException can be thrown.
 */
public class DBMRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DBMRuntimeException(Throwable cause) {
		super(cause);
	}
}
