package itec.v;

/**
 * Data breaks a rule of the engine data store and must not be saved.
 */
public class ConstraintException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConstraintException(String message) {
		super(message);
	}

}
