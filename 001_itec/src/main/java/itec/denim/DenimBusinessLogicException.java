package itec.denim;

import itec.v.ConstraintException;

/**
 * A write to the engine data store breaks one of its business rules.
 */
public class DenimBusinessLogicException extends ConstraintException {

	private static final long serialVersionUID = 1L;

	public DenimBusinessLogicException(String message) {
		super(message);
	}

}
