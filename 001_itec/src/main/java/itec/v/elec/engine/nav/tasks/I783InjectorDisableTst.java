package itec.v.elec.engine.nav.tasks;

import itec.v.elec.STask;

/**
 * The I783 cylinder cut-out: one test (37) that disables a set of cylinders at once, named by the
 * mask in its test data rather than by one injector number.
 */
public class I783InjectorDisableTst extends InjectorDisableTst {

	public I783InjectorDisableTst(STask task) {
		super(0, task);
	}
}
