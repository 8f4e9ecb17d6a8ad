package itec.v.elec;

/**
 * A task whose completion dialog can be switched off, so that it can run unattended.
 */
public interface CancelableTask extends STask {

	void setShowCompletionDialog(boolean show);

}
